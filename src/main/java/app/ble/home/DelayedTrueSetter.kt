/*
 * Waits ten milliseconds, then sets the given state to true.
 */
package app.ble.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun delayedTrueSetter(visibleState: MutableState<Boolean>) {
    delay(10)
    visibleState.value = true
}
