/*
 * Loads the power configuration for a location string, then turns its panels into view models in
 * which each panel holds its breakers and each breaker holds its chargers. Charger names come from
 * the schedule lookup, one charger at a time, so the whole conversion suspends once per charger. A
 * missing configuration or panel list produces null rather than an empty list.
 */
package app.powerconfig

import usecase.charging.GetUserScheduleForChargerEntityUseCase as ChargerUseCase
import com.elmetec.android.xealnfc.domain.models.PowerConfigModel
import com.elmetec.android.xealnfc.domain.models.PowerConfigPanel
import logging.EventBus
import logging.LogHelper
import app.panel.model.BreakerVM
import app.panel.model.ChargerItem
import app.panel.model.PanelInfoVM
import app.panel.model.PanelVM
import app.admin.usecase.GetPowerConfigUseCase

/**
 * Runs through the coroutine base class, with the location id as its parameter and a nullable list
 * of panel view models as its result.
 */
class GetPanelGroupsUseCase(
    private val repository: GetPowerConfigUseCase,
    private val chargerUseCase: ChargerUseCase,
    private val logger: LogHelper,
    eventBus: EventBus
) : UseCaseCoroutine<List<PanelInfoVM>?, String>(eventBus) {
    init {
        logger.setTag("[GetPowerConfigModelUC]")
    }
    override suspend fun executeAsCoroutineInternal(params: String): List<PanelInfoVM>? {
        val powerConfigModel: PowerConfigModel? = repository.executeAsCoroutine(params)
        LogHelper.debugFormatted(logger, "powerConfig - $powerConfigModel")
        // Either the model or its panel list being null makes the result null, while an empty
        // panel list gives an empty result.
        val panelGroups = powerConfigModel?.panels?.groupPanels()
        LogHelper.debugFormatted(logger, "panelGroups @ location $params - $panelGroups")
        return panelGroups
    }

    private suspend fun List<PowerConfigPanel>.groupPanels(): List<PanelInfoVM>{
        return this.map{ panel ->
            PanelInfoVM(false,
                PanelVM(panel.panelId, panel.panelName),
                panel.breakers.map { breaker ->
                    BreakerVM(breaker.breakerId, breaker.breakerName,
                        breaker.totalAmperage.toString(), breaker.chargers.size.toString(),
                        breaker.chargers.map { charger ->
                            val deviceId = charger.deviceId
                            // A missing device id or a failed lookup leaves the charger without a name
                            var name: String? = try {
                                // Each charger awaits its own lookup in order, so a breaker with
                                // five chargers makes five sequential calls.
                                val res = chargerUseCase.executeAsCoroutine(deviceId!!)
                                res?.chargerName
                            } catch (e: Exception) {
                                LogHelper.debugFormatted(
                                    logger,
                                    "No charger name found for device id $charger"
                                )
                                null
                            }
                            ChargerItem(
                                name
                            )
                        }.toMutableList())
                }.toMutableList())
        }
    }
}
