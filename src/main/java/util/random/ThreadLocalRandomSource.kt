/*
 * Supplies the calling thread's ThreadLocalRandom, fetched anew on each access of random.
 */
package util.random

import random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}
