/*
 * Exposes the f_2 storage as a mutable list: size reads the count c, and removeAt takes out one
 * element while touching only the head side or the tail side of it, whichever is shorter.
 */
package app.collections

import java.util.AbstractList
import app.collections.f_2
import app.collections.g_2

abstract class ArrayDequeList<E> : AbstractList<E>() {

    override val size: Int get() = (this as f_2<E>).c


    // f_2 keeps the head position in a, the backing array in b and the element count in c
    @Suppress("UNCHECKED_CAST")
    override fun removeAt(index: Int): E = (this as f_2<E>).run {
        if (index < 0 || index >= c) {
            throw IndexOutOfBoundsException("index: $index, size: $c")
        }
        when (index) {
            lastIndex -> {
                if (isEmpty()) throw NoSuchElementException("ArrayDeque is empty.")
                val internalLastIndex = d(lastIndex + a)
                val element = b[internalLastIndex]
                b[internalLastIndex] = null
                c--
                element as E
            }
            0 -> removeFirst()
            else -> {
                val internalIndex = d(a + index)
                val element = b[internalIndex]
                // Picks the shorter side: with c = 10, index 3 is below 5 and takes the head
                // branch, which ends by setting a to c(a), while index 7 takes the tail branch,
                // which keeps a.
                if (index < (c shr 1)) {
                    // internalIndex >= a means the slots from a up to the element lie in one run;
                    // otherwise the work is split around index 0 and b.lastIndex.
                    if (internalIndex >= a) {
                        g_2.y0(b, a + 1, b, a, internalIndex)
                    } else {
                        g_2.y0(b, 1, b, 0, internalIndex)
                        b[0] = b[b.lastIndex]
                        g_2.y0(b, a + 1, b, a, b.lastIndex)
                    }
                    b[a] = null // Necessary to prevent a memory leak
                    a = c(a)
                } else {
                    val tail = d(lastIndex + a)
                    // Same split on the tail side: the run from the element to tail is either one
                    // piece or wraps from b.size back to 0.
                    if (internalIndex <= tail) {
                        g_2.y0(b, internalIndex, b, internalIndex + 1, tail + 1)
                    } else {
                        g_2.y0(b, internalIndex, b, internalIndex + 1, b.size)
                        b[b.lastIndex] = b[0]
                        g_2.y0(b, 0, b, 1, tail + 1)
                    }
                    b[tail] = null
                }
                c--
                element as E
            }
        }
    }
}
