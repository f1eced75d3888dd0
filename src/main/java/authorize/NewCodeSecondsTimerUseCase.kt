/*
 * Builds a cold flow of remaining seconds that runs only when collected; the base use case gets IO
 * and Main dispatchers by default.
 */
package authorize

import app.powerconfig.UseCaseCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.EventBus

class NewCodeSecondsTimerUseCase(
    eventBus: EventBus,
    coroutineContext: CoroutineDispatcher = Dispatchers.IO,
    uiContext: CoroutineDispatcher = Dispatchers.Main,
) : UseCaseCoroutine<Flow<Int>, NewCodeSecondsTimerUseCase.Params>(
    eventBus,
    coroutineContext,
    uiContext
) {
    data class Params(val seconds: Int)

    // Emits the remaining seconds once per second, counting down to zero
    override suspend fun executeAsCoroutineInternal(params: Params): Flow<Int> =
        flow {
            /**
             * The inclusive range emits seconds + 1 values, so seconds = 3 gives 3, 2, 1, 0 over
             * about four seconds, and a negative value emits nothing.
             */
            for (time in params.seconds downTo 0) {
                emit(time)
                delay(1000)
            }
        }
}
