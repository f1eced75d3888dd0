/*
 * Builds the power configuration for one id from local storage as a tree of panels, each with its
 * breakers, each with its chargers. It returns null when no configuration entity exists for the
 * id. Otherwise it makes one query per panel for breakers and one per breaker for chargers, and it
 * keeps the order in which the DAO returns rows.
 */
package app.admin.usecase

import app.data.dao.AdminDpoConfigurationDao
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.PanelEntity
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.domain.models.PowerConfigBreaker
import com.elmetec.android.xealnfc.domain.models.PowerConfigCharger
import com.elmetec.android.xealnfc.domain.models.PowerConfigModel
import com.elmetec.android.xealnfc.domain.models.PowerConfigPanel
import logging.EventBus
import java.util.LinkedList

class GetPowerConfigUseCase(
  eventBus: EventBus,
  private val configRepository: AdminDpoConfigurationDao
) : UseCaseCoroutine<PowerConfigModel?, String>(eventBus) {
  override suspend fun executeAsCoroutineInternal(params: String): PowerConfigModel? {
    // The id passed in is used both for this lookup and, below, as the model's locationId.
    return configRepository.getDpoConfigurationByCharger(params)?.let { configEntity ->

      val panels: MutableList<PowerConfigPanel> = LinkedList()
      val panelEntities: List<PanelEntity> = configRepository.getPanels(params)
      panelEntities.forEach {panelEntity:PanelEntity->
        val breakersEntities: List<BreakerEntity> = configRepository.getBreakersForPanels(listOf(panelEntity.panelId))
        val breakers: MutableList<PowerConfigBreaker> = LinkedList()
        breakersEntities.forEach { breakersEntity ->
          val chargers: MutableList<PowerConfigCharger> = mutableListOf()
          // A breaker with no chargers still gets added, with an empty charger list.
          val chargersEntities: List<AdminPowerGridChargerEntity> = configRepository.getChargersForBreaker(breakersEntity.breakerId)
          chargersEntities.forEach { chargerEntity ->
            chargers.add(
              PowerConfigCharger(
                deviceId = chargerEntity.deviceId,
                dpoConfig = chargerEntity.chargerName,
              )
            )
          }
          breakers.add(PowerConfigBreaker(
            breakerId = breakersEntity.breakerId,
            totalAmperage = breakersEntity.breakerIndex,
            breakerName = breakersEntity.breakerName,
            chargers = chargers,
          ))
        }

        panels.add(PowerConfigPanel(
          panelId = panelEntity.panelId,
          panelName = panelEntity.panelName,
          dpoType = panelEntity.dpoType,
          totalAmperage = panelEntity.panelPk,
          breakers = breakers
        ))
      }

      // The version, upload flag and type come from the location inside the configuration entity,
      // not from the panels.
      PowerConfigModel(
        locationId = params,
        panels = panels,
        versionUploaded = configEntity.location.isActive,
        version = configEntity.location.sortOrder,
        dpoType = configEntity.location.dpoType
      )
    }
  }
}
