/*
 * Runs each task synchronously on the calling thread before execute returns.
 */
package app.executor

import java.util.concurrent.Executor

object DirectExecutor : Executor {

    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}
