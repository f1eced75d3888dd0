/*
 * A null fileName skips everything; otherwise refreshFwUpdateAvailability runs for the charger,
 * and isLoading then emits false.
 */
package app.fwupdate

import app.model.FirmwareArtifacts

internal suspend fun FwUpdateAvailabilityViewModel.collectAvailability(
    artifacts: FirmwareArtifacts,
    chargerId: String
) {
    artifacts.let {
        it.fileName ?: return@let

        refreshFwUpdateAvailability(chargerId).also {
            isLoading.emit(false)
        }

    }
}
