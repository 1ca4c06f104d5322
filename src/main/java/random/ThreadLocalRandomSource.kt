/*
 * Serves random by calling get on its own RandomStorage at every read.
 */
package random

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {

    val storage = RandomStorage()

    override val random: Random get() = storage.get()

}
