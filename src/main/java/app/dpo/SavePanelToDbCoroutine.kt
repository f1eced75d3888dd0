package app.dpo

import com.elmetec.android.xealnfc.domain.models.PowerConfigModel
import app.model.AdminMultiLocationEntity
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.LocationEntity2
import app.model.PanelEntity
import logging.LogHelper
import java.util.UUID

/**
 * Persists a [BreakerGroupDetails] (a grouping of chargers that share a panel/breaker) to
 * local storage. Inserts a ledger entry recording a "BreakerSharing" configuration change for
 * this location, reuses the panel with the given name or creates one, reuses or creates a
 * breaker (the one with the given name under the panel, or a new one), and links each charger to it.
 */
data class SavePanelToDbCoroutine(
    val viewModel : MapConfigViewModel,
    val request : BreakerGroupDetails,
) {
    suspend fun savePanelToDb() {
        val breakerGroup : BreakerGroupDetails
        try {
            // The result is cast to AdminMultiLocationEntity, so any other type throws here and
            // the whole save is skipped by the catch below.
            val userDeviceId = (viewModel.remoteDataSource.executeAsCoroutine(Unit) as AdminMultiLocationEntity)
            val chargersInBreakerGroup = request.chargers

            // We are currently adding stations to an existing breaker group
            if (!request.breakerId.isNullOrEmpty()) {
                // A non-empty breakerId means an existing group, so the request is used as is and
                // no chargers are deleted first.
                breakerGroup = request

            } else {
                // This breaker group is new according to the UI. Chargers of the group that already
                // exist are deleted first, then the group is saved under a new breaker id.
                LogHelper.debugFormatted(
                    viewModel.logger,
                    "savePanelToDB - Breaker group is new according to the UI, checking to see if it exists already"
                )

                // Each charger is removed only when the lookup returns an existing record, so a
                // charger with no record is not passed to deleteCharger.
                for (chargerInBreakerGroup in chargersInBreakerGroup) {
                    val preExistingCharger = viewModel.chargerRepository.getChargerById(
                        chargerInBreakerGroup.id,
                    )
                    LogHelper.debugFormatted(
                        viewModel.logger,
                        "savePanelToDB - preexisting charger does exist ${preExistingCharger != null}"
                    )
                    if (preExistingCharger != null) {
                        // delete the preexisting charger
                        viewModel.deleteCharger(
                            chargerInBreakerGroup.id,
                        )
                    }
                }

                // The new group keeps every field of the request but gets a freshly generated
                // breakerId.
                breakerGroup = BreakerGroupDetails(
                    chargers = chargersInBreakerGroup,
                    panelName = request.panelName,
                    breakerName = request.breakerName,
                    totalAmps = request.totalAmps,
                    breakerId = UUID.randomUUID().toString(),
                    editable = request.editable
                )
            }

            // When no PowerConfigModel is stored for the location, the version falls back to 0.
            // The ledger entry reuses this version unchanged.
            val lastVersionForLocation =
                (viewModel.dataStore.executeAsCoroutine(
                    params = userDeviceId.locationId,
                ) as PowerConfigModel?)?.version ?: 0

            viewModel.chargerRepository.insertLedger(
                LocationEntity2(
                    locationId = userDeviceId.locationId,
                    sortOrder = lastVersionForLocation,
                    dpoType = "BreakerSharing",
                    isActive = false,
                    updatedAt = System.currentTimeMillis(),
                )
            )

            // A panel with this name at this location is reused. A new one is created only when
            // none comes back. A null panelName is looked up as "".
            val panel =
                (viewModel.chargerRepository.getPanelByName(
                    panelName = breakerGroup.panelName ?: "",
                    locationId = userDeviceId.locationId
                ) as PanelEntity?) ?: run {
                    LogHelper.debugFormatted(
                        viewModel.logger,
                        "savePanelToDB - no panel existed before"
                    )
                    val newPanel = PanelEntity(
                            panelPk = (breakerGroup.totalAmps)?.toInt() ?: 0,
                            panelId = UUID.randomUUID().toString(),
                            locationId = userDeviceId.locationId,
                            panelName = if (breakerGroup.panelName?.startsWith("Panel ") == true) {
                                breakerGroup.panelName!!
                            } else {
                                "Panel ${breakerGroup.panelName}"
                            },
                            dpoType = "BreakerSharing",
                        )

                    LogHelper.debugFormatted(viewModel.logger, "savePanelToDB - saving panel $newPanel")
                    viewModel.chargerRepository.insertDpoConfiguration(
                        proxy = newPanel
                    )
                    newPanel
                }

            val previouslySavedBreaker = viewModel.chargerRepository.getBreakerByName(
                    panelId = panel.panelId,
                    breakerName = breakerGroup.breakerName ?: "",
                ) as BreakerEntity?
            LogHelper.debugFormatted(
                viewModel.logger,
                "savePanelToDB - previouslySavedBreaker: $previouslySavedBreaker"
            )

            // A breaker with this name under the panel is reused. Otherwise a new one is created
            // with a fresh id and the same prefix rule, for example "3" becomes "Breaker 3".
            val breaker = previouslySavedBreaker ?: run {
                val newBreaker = BreakerEntity(
                            breakerId = UUID.randomUUID().toString(),
                            panelId = panel.panelId,
                            breakerName = if (breakerGroup.breakerName?.startsWith("Breaker ") == true) {
                                breakerGroup.breakerName
                            } else {
                                "Breaker ${breakerGroup.breakerName}"
                            },
                            breakerIndex = (breakerGroup.totalAmps)?.toInt() ?: 0,
                        )

                    LogHelper.debugFormatted(
                        viewModel.logger,
                        "savePanelToDB - saving to db breaker: $newBreaker")
                    viewModel.chargerRepository.insertBreaker(newBreaker)
                    newBreaker
                }

            // remove the chargers previously linked to this breaker
            viewModel.chargerRepository.getChargersForBreaker(breakerId = breaker.breakerId).forEach {
                viewModel.chargerRepository.deleteChargerPhotos(it.deviceId)
            }

            // Each charger gets one link row pointing at the breaker's id, whether that breaker
            // was reused or newly created.
            breakerGroup.chargers.forEach { chargerInGroup ->
                LogHelper.debugFormatted(
                    viewModel.logger,
                    "savePanelToDB - saving charger: $chargerInGroup"
                )
                viewModel.chargerRepository.insertPanel(
                    AdminPowerGridChargerEntity(
                        breakerId = breaker.breakerId,
                        deviceId = chargerInGroup.id,
                        chargerName = "BreakerSharing",
                        slotNumber = null
                    )
                )
            }


        } catch (e: Exception) {
            // Every exception is logged and thrown on, so the caller does not go on as if saved.
            // Steps that already ran are not undone.
            LogHelper.errorFormatted(viewModel.logger, "Error saving location: ${e.message}")
            throw e
        }
    }
}
