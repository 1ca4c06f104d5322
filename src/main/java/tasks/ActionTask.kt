package tasks

/**
 * Adapts an `Action` to a named `Task`.
 */
internal class ActionTask(name: String, private val block: () -> Unit): Task(name, true) {
    /**
     * Always returns -1 after one run of the block. Exceptions from the block reach the caller.
     */
    override fun runOnce(): Long {
        block()
        return -1L
    }
}
