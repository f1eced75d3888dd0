/*
 * Keeps a stack of ChargerEvent screens in a state flow, starting with Home, and exposes the top
 * screen as its view. Push and pop update the stack with compare-and-set retries. setScreens
 * replaces the stack outright and closes any Closeable screen that drops out of it. Push and
 * setScreens are ignored while isClosed is set.
 */
package paymentsheet

import flows.mapState
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import scope.ViewModelScope
import state.PairResult

internal class NavigationHandler(
    private val host: ViewModelScope,
    private val onPop: (ChargerEvent) -> Unit
) {

    /**
     * Checked by push and setScreens, and cleared by navigateWithDelay after its callback runs.
     */
    private val isClosed = AtomicBoolean(false)

    private val screens = MutableStateFlow<List<ChargerEvent>>(listOf(ChargerEvent.Home))

    /**
     * This is the top of the stack; last() throws if the list is ever empty.
     */
    internal val screensState: PairResult<ChargerEvent> = screens.mapState { it.last() }

    fun pop() {
        while (true) {
            val oldScreens = screens.value
            val newScreens = oldScreens.toMutableList()
                .apply {
                    // The removed top screen is closed if it is Closeable and is then reported to
                    // onPop.
                    removeLast().also { screen ->
                        if (screen is Closeable) {
                            screen.close()
                        }
                        onPop(screen)
                    }
                }
            if (screens.compareAndSet(oldScreens, newScreens.toList())) {
                break
            }
        }
    }

    fun setScreens(newScreens: List<ChargerEvent>) {
        if (isClosed.get()) return

        val oldScreens = screens.value
        screens.value = newScreens
        oldScreens.forEach {
            if (it !in newScreens && it is Closeable) {
                it.close()
            }
        }
    }

    fun push(screen: ChargerEvent) {
        if (isClosed.get()) return

        while (true) {
            val oldScreens = screens.value
            // The initial screen is dropped before the new one is appended.
            val newScreens = oldScreens - ChargerEvent.Home + screen
            if (screens.compareAndSet(oldScreens, newScreens)) {
                break
            }
        }
    }

    fun navigateWithDelay(onNavigate: () -> Unit) {
        isClosed.set(true)
        host.launch {
            delay(250.toDuration(DurationUnit.MILLISECONDS))
            onNavigate()
            isClosed.set(false)
        }
    }
}
