/*
 * Hands each artifact emission for entity.artifactId to collectAvailability, and suspends until
 * that flow completes or is cancelled.
 */
package app.fwupdate

import app.model.PendingFirmwareArtifactsEntity

internal suspend fun FwUpdateAvailabilityViewModel.refreshAvailabilityCollect(
    entity: PendingFirmwareArtifactsEntity,
    chargerId: String
) {
    deviceRepository.observeFirmwareArtifacts(entity.artifactId).collect { artifacts ->
        collectAvailability(artifacts, chargerId)
    }
}
