/*
 * Runnable that does one of two jobs, chosen by requestDeadline. With 0, eventQueue is treated as
 * a BindingState and aborted if it is still pending. With any other value, eventQueue is treated
 * as a WorkRunner, and items are taken from it in a loop until awaitNext returns null. Each item
 * is timed and logged when FINE logging is on. If an item throws, the runnable hands itself back
 * to runner.backend.execute under the runner lock and then rethrows.
 */
package app.navigation2

import logging.WorkLog
import workers.WorkRunner
import java.util.logging.Level

class DispatchRunnable(val eventQueue: Any, val requestDeadline: Int) :
    Runnable {

    // Kind 0 aborts a binding that is still pending; any other kind drains the work runner
    override fun run() {
        when (requestDeadline) {
            0 -> {
                val switchBindingState = eventQueue as BindingState
                synchronized(switchBindingState) {
                    // The check and the abort share one lock, so a binding whose state changes
                    // concurrently is not aborted after it has left state 1.
                    if (switchBindingState.state == 1) {
                        switchBindingState.abort("Timed out while binding")
                    }
                }
                return
            }
            else -> {
                while (true) {
                    val runner = eventQueue as WorkRunner
                    // awaitNext is called while holding the runner's lock, and a null item ends
                    // the loop and the run.
                    val item = synchronized(runner) { runner.awaitNext() } ?: return
                    val logger = runner.logger
                    val queue = item.queue!!
                    // Checked once per item, so the start log and the finish log of one item agree
                    // even if the level changes.
                    val loggable = logger.isLoggable(Level.FINE)
                    val startNs: Long
                    if (loggable) {
                        startNs = System.nanoTime()
                        WorkLog.log(logger, item, queue, "starting")
                    } else {
                        // -1 marks that no start time was taken, and it is read only when loggable
                        // is true.
                        startNs = -1L
                    }
                    try {
                        try {
                            WorkRunner.runItem(runner, item)
                        } catch (e: Throwable) {
                            // Hand the runner back to its backend before propagating the failure
                            synchronized(runner) {
                                runner.backend.execute(runner, this)
                            }
                            throw e
                        }
                    } catch (e: Throwable) {
                        if (loggable) {
                            WorkLog.log(
                                logger, item, queue,
                                "failed a run in " + WorkLog.formatDuration(System.nanoTime() - startNs)
                            )
                        }
                        throw e
                    }
                    if (loggable) {
                        WorkLog.log(
                            logger, item, queue,
                            "finished run in " + WorkLog.formatDuration(System.nanoTime() - startNs)
                        )
                    }
                }
            }
        }
    }
}
