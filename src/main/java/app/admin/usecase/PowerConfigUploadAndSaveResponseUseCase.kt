/*
 * Uploads a versioned power grid config (a list of panels) for a location, then mirrors the
 * server's answer into local storage. It writes a ledger row that holds the returned version and
 * time, and stores each returned charger's DPO configuration by device id. The result is the
 * response's own success flag, so it does not depend on whether a body came back or how many
 * chargers were saved.
 */
package app.admin.usecase

import app.data.dao.AdminDpoConfigurationDao
import app.model.LocationEntity2
import app.network.api.LocationConfigApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.PowerGridConfigRequest
import com.elmetec.android.xealnfc.repositories.network.responses.PowerGridConfigResponse
import com.elmetec.android.xealnfc.repositories.network.responses.PowerGridPanel
import logging.EventBus
import logging.LogHelper

class PowerConfigUploadAndSaveResponseUseCase(
    eventBus: EventBus,
    private val locationConfigApi: LocationConfigApi,
    private val adminDao: AdminDpoConfigurationDao,
    private val logHelper: LogHelper
) : UseCaseCoroutine<Boolean, PowerConfigUploadAndSaveResponseUseCase.Params>(
    eventBus
) {
    data class Params(
        val locationId:String,
        val version:Int,
        val panels: List<PowerGridPanel>
    )

    /**
     * The tag is set once per instance, so every call to this object logs under it.
     */
    init {
        logHelper.setTag("[PowerConfigUploadUC]")
    }

    public override suspend fun executeAsCoroutineInternal(params: Params): Boolean {
        val apiRequest = PowerGridConfigRequest(
            version = params.version,
            panels = params.panels
        )
        // The whole request, including every panel, is logged before it is sent.
        logHelper.debugFormatted("Request: $apiRequest")

        val response =
            locationConfigApi.updatePowerGridConfig(
                params.locationId,
                apiRequest
            )

        val powerGridConfigResponse: PowerGridConfigResponse? = response.responseData

        logHelper.debugFormatted("Response: $powerGridConfigResponse")

        // The version row is written only when the response has a body, falling back to version
        // 0 and addedOn 0, and versionUploaded is always true here.
        if (powerGridConfigResponse != null) {
            // The ledger row keeps the returned version in sortOrder and the returned time in
            // updatedAt, and marks the entry active with the fixed type "BreakerSharing".
            adminDao.insertLedger(
                LocationEntity2(
                    locationId = params.locationId,
                    sortOrder = powerGridConfigResponse?.version?:0,
                    dpoType = "BreakerSharing",
                    isActive = true,
                    updatedAt = powerGridConfigResponse?.addedOn?:0L
                )
            )
        }
        // When the body is missing or has no panels, charger configs are left untouched and only
        // the success flag is returned.
        val panels = powerGridConfigResponse?.panels
        if(panels==null) return response.success
        // The walk goes from panel to breaker to charger, so every charger in the returned tree is
        // visited once in server order.
        for (panel in panels) {
            for (breaker in panel.breakers) {
                for(charger in breaker.chargers){
                    logHelper.debugFormatted("Saving charger: $charger")
                    val config = charger.dpoConfig
                    val deviceId = charger.deviceId

                    // Chargers that lack a device id or a DPO config are skipped without notice.
                    // Each of the others overwrites the stored configuration for its device.
                    if (deviceId != null && config != null) {
                            adminDao.updateDpoConfiguration(config, deviceId)
                    }
                }
            }
        }
        return response.success
    }
}
