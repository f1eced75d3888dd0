/*
 * Clears state, emits false to isChargerLoading, then runs checkFwUpdateAvailable with the bundle.
 */
package app.fwupdate

import android.os.Bundle

internal suspend fun FwUpdateAvailabilityViewModel.loadChargerInfo(bundle: Bundle?) {
    clearState()
    isChargerLoading.emit(false)
    checkFwUpdateAvailable(bundle)
}
