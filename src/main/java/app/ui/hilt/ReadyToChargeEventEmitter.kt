/*
 * Emits the stored event id into the popup fragment's session event stream; eventId must be
 * non-null, as !! throws otherwise.
 */
package app.ui.hilt

import com.elmetec.android.xealnfc.ui.speedOptions.ReadyToChargePopupFragment

class ReadyToChargeEventEmitter(
    private val fragment: ReadyToChargePopupFragment,
    private val eventId: String?
) {
    suspend fun run() {
        fragment.eventBus.sessionEvents.emit(eventId!!)
    }
}
