/*
 * Services task queues on a thread. Each pass takes the next task from the runner while holding
 * its lock, runs it outside the lock, and ends the loop when no task is returned. If a run throws,
 * the loop schedules itself again on the runner's backend before the exception escapes, so queue
 * servicing goes on in a new thread. At FINE level, each run's start, duration and outcome are
 * logged.
 */
package tasks

import logging.formatDuration
import logging.logElapsed
import java.util.logging.Level

internal class TaskLoop(
        private val taskRunner: TaskRunner
) : Runnable {
    override fun run() {
        while (true) {
            val task = synchronized(taskRunner) {
                taskRunner.nextTask()
            } ?: return

            val queue = task.queue!!
            var startNanos = -1L
            val loggingEnabled = TaskRunner.logger.isLoggable(Level.FINE)
            if (loggingEnabled) {
                startNanos = queue.taskRunner.backend.nanoTime()
                logElapsed(task, queue, "starting")
            }
            var completedNormally = false
            try {
                taskRunner.runTask(task)
                // Reached only if runTask returns without throwing.
                completedNormally = true

            } finally {
                try {
                    // If the task is crashing start another thread to service the queues.
                    if (!completedNormally) {
                        taskRunner.backend.execute(this)
                    }
                } finally {
                    if (loggingEnabled) {
                        val elapsed = formatDuration(queue.taskRunner.backend.nanoTime() - startNanos)
                        if (completedNormally) {
                            logElapsed(task, queue, "finished run in $elapsed")
                        } else {
                            logElapsed(task, queue, "failed a run in $elapsed")
                        }
                    }
                }
            }
        }
    }
}
