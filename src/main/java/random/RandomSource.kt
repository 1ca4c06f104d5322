package random

import java.util.Random

/**
 * Random source that delegates to a [java.util.Random].
 */
abstract class RandomSource : RandomProvider() {

    abstract val random: Random

    fun nextInt(): Int = random.nextInt()

}
