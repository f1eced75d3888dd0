/*
 * Groups shared flows that components use to broadcast lifecycle, navigation, dialog, error,
 * alert, snackbar, nav-bar and NFC state events. Each is a default MutableSharedFlow, so emit
 * waits until current collectors take the value, and a value sent with no collector is dropped.
 */
package logging

import com.elmetec.android.xealnfc.service.nfc.NfcState
import kotlinx.coroutines.flow.MutableSharedFlow

class EventBus {
    val pauseEvents = MutableSharedFlow<Unit>()
    val resumeEvents = MutableSharedFlow<Any>()
    private val extraEvents = MutableSharedFlow<Unit>()
    private val _backPressedEvents = MutableSharedFlow<ResultFlag>()

    val backPressedEvents: MutableSharedFlow<ResultFlag> = _backPressedEvents

    val navigationEvents = MutableSharedFlow<OptionalFields>()
    val dialogEvents = MutableSharedFlow<DialogEvent>()
    val sessionEvents = MutableSharedFlow<String>()
    val errorEvents = MutableSharedFlow<String>()
    val events = MutableSharedFlow<OptionalFields>()
    val alertFlow = MutableSharedFlow<OptionalFields>()
    val snackBarFlow = MutableSharedFlow<SnackBarConfig>()
    val bottomNavBarVisibility = MutableSharedFlow<Boolean>()
    val nfcState = MutableSharedFlow<NfcState>()
    /**
     * The same flow instance as resumeEvents, so emitting on either reaches both sets of
     * collectors.
     */
    val emitter = resumeEvents

    /**
     * Emits a fresh ResultFlag, waits until collectors have received it, then returns its ready
     * value, which ResultFlag always sets to true.
     */
    suspend fun sendBackPressedEvent(): Boolean {
        val result = ResultFlag()
        _backPressedEvents.emit(result)
        return result.ready
    }
}
