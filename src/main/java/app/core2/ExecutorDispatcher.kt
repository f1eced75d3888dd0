/*
 * Base for coroutine dispatchers that expose their Executor and can be closed.
 */
package app.core2

import java.io.Closeable
import java.util.concurrent.Executor

abstract class ExecutorDispatcher : CoroutineContext(), Closeable, AutoCloseable {
    abstract fun getExecutor(): Executor
}
