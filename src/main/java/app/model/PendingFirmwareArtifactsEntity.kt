/*
 * Plain data holder, not a Room entity, built from a pending-firmware network response.
 */
package app.model

import com.elmetec.android.xealnfc.repositories.network.responses.FirmwarePendingResponseModel

data class PendingFirmwareArtifactsEntity (
    val chargerId: String,
    val artifactId: String,
    val manifest: String?,
    val addedOn: Long?
) {
    /**
     * Copies each response field by name into the primary constructor.
     */
    constructor(data: FirmwarePendingResponseModel) : this(
        chargerId = data.chargerId,
        artifactId = data.artifactId,
        manifest = data.manifest,
        addedOn = data.addedOn
    )
}
