/*
 * Rebuilds the power grid for the current location from local storage and uploads it through the
 * upload-and-save use case. Panels, breakers and chargers are read level by level from the DAO and
 * turned into request objects. Chargers carry only their device id. The version sent depends on
 * whether the stored config was already uploaded. The use case returns the upload result, or false
 * when that result is null.
 */
package app.admin.usecase

import app.data.dao.AdminDpoConfigurationDao
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.PowerGridBreaker
import com.elmetec.android.xealnfc.repositories.network.responses.PowerGridCharger
import com.elmetec.android.xealnfc.repositories.network.responses.PowerGridPanel
import logging.EventBus
import logging.LogHelper

class PowerConfigUploadLocalVersionUseCase(
    eventBus: EventBus,
    private val uploadAndSaveUseCase: PowerConfigUploadAndSaveResponseUseCase,
    private val powerConfigUseCase: GetPowerConfigUseCase,
    private val locationUseCase: ExecutorRunner,
    private val adminDao: AdminDpoConfigurationDao,
    logHelper: LogHelper
) : UseCaseCoroutine<Boolean, Unit>(
    eventBus
) {
    // Next version if the stored one was already uploaded, the same one if not, 1 when none is stored
    suspend fun getIncrementedPowerConfigVersion(locationId: String): Int {
        val alreadyVersion =
            powerConfigUseCase.executeAsCoroutine(locationId, true)
        // Example: a stored version 3 that was uploaded gives 4, and a stored version 3 that was
        // not uploaded gives 3 again.
        return if (alreadyVersion != null) {
            if (alreadyVersion.versionUploaded) {
                alreadyVersion.version + 1
            } else {
                alreadyVersion.version
            }
        } else {
            1
        }
    }

    public override suspend fun executeAsCoroutineInternal(params: Unit): Boolean {
        // The location must be present: a null result throws here through the non-null assertion
        // before any DAO read.
        val locationEntity =
            locationUseCase.executeAsCoroutine(Unit, true)!!
        // Breakers are then queried per panel and chargers per breaker, so one upload makes one
        // DAO call for each panel and one for each breaker.
        val panels = adminDao.getPanels(locationEntity.locationId)
        val requestPanels = ArrayList<PowerGridPanel>(panels.size)
        (panels.forEach { panel ->
            val breakers: List<BreakerEntity> =
                adminDao.getBreakersForPanels(listOf(panel.panelId))
            // The panel's totalAmperage is the sum of its breakers' breakerIndex values, the same
            // field each breaker sends as its own totalAmperage. For example, breakers with 16 and
            // 32 give 48, and a panel with no breakers gives 0.
            val totalBreakers =
                breakers.fold(0) { sum, breaker -> sum + breaker.breakerIndex }
            val requestBreakers = ArrayList<PowerGridBreaker>(breakers.size)
            breakers.forEach { breaker ->
                val chargers: List<AdminPowerGridChargerEntity> =
                    adminDao.getChargersForBreaker(breaker.breakerId)
                val requestChargers = ArrayList<PowerGridCharger>(chargers.size)
                // Only deviceId is copied into each request charger. Any other fields come from
                // the constructor's defaults.
                chargers.forEach { charger ->
                    requestChargers.add(PowerGridCharger(charger.deviceId))
                }
                // Breakers keep the order returned by the DAO, and each one carries its id, name
                // and the chargers collected above.
                requestBreakers.add(
                    PowerGridBreaker(
                        breakerId = breaker.breakerId,
                        breakerName = breaker.breakerName,
                        totalAmperage = breaker.breakerIndex,
                        chargers = requestChargers
                    )
                )
            }
            // An empty breakers list still produces a panel with zero amperage and no breakers, so
            // every stored panel is sent.
            val requestPanel = PowerGridPanel(
                panelId = panel.panelId,
                panelName = panel.panelName,
                totalAmperage = totalBreakers,
                breakers = requestBreakers
            )
            requestPanels.add(requestPanel)
        })
        // The version is read before the upload, so it reflects the state stored before this
        // upload's response is saved.
        val version = getIncrementedPowerConfigVersion(locationEntity.locationId)

        val params = PowerConfigUploadAndSaveResponseUseCase.Params(
            locationId = locationEntity.locationId,
            version = version,
            panels = requestPanels
        )
        // A null result from the upload-and-save call is reported as false.
        return uploadAndSaveUseCase.executeAsCoroutine(params) ?: false
    }
}
