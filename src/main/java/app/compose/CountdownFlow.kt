/*
 * Emits the remaining time once per second, counting down from the given duration, then completes.
 */
package app.compose

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

fun countdownFlow(duration: Duration): Flow<Duration> = flow {
    var remaining = duration
    emit(remaining)
    if (remaining <= Duration.ZERO) return@flow
    delay(1.seconds)

    while (true) {
        remaining -= 1.seconds
        emit(remaining)
        // Ends at the first value at or below zero, so 2.5s emits 2.5, 1.5, 0.5 and then -0.5.
        if (remaining <= Duration.ZERO) break
        delay(1.seconds)
    }
}
