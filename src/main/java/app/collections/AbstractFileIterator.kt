/*
 * Hands out File values lazily. hasNext computes the next value at most once and caches it in
 * nextValue with state Ready. next then returns that value and resets state to NotReady. The walk
 * gets its data by casting this to de.a_2.b_2.
 */
package app.collections

import java.io.File

public abstract class AbstractFileIterator<T> : Iterator<T> {
    private var state = State.NotReady
    private var nextValue: T? = null

    override fun hasNext(): Boolean {
        // Only an exception inside tryToComputeNext leaves state Failed, and after that every
        // hasNext throws IllegalArgumentException.
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Ready -> true
            else -> tryToComputeNext()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        state = State.NotReady
        return nextValue as T
    }

    // Walks down the directory stack until the next file to hand out is found.
    @Suppress("UNCHECKED_CAST")
    private fun tryToComputeNext(): Boolean {
        // Set before the walk so that any throw, including a failing cast, leaves the iterator
        // Failed.
        state = State.Failed
        val walker = this as de.a_2.b_2
        var file: File?
        while (true) {
            val top = walker.c.peek()
            if (top == null) {
                file = null
                break
            }
            file = top.a()
            if (file == null) {
                walker.c.pop()
                continue
            }
            if (file == top.a || !file.isDirectory || walker.c.size >= walker.`this$0`.c) {
                break
            }
            walker.c.push(walker.a(file))
        }
        if (file != null) {
            nextValue = file as T
            state = State.Ready
        } else {
            state = State.Done
        }
        return state == State.Ready
    }

}
