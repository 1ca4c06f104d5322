/*
 * A named unit of work for a TaskQueue. nextExecuteNanos starts at -1 and queue starts null.
 */
package tasks

abstract class Task(val name: String, val cancelable: Boolean) {
    var nextExecuteNanos = -1L

    internal var queue: TaskQueue? = null

    abstract fun runOnce(): Long

    /**
     * Logs and messages show a task by its name.
     */
    override fun toString() = name
}
