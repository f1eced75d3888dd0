/*
 * Collects the PriceReader's scenario results and turns each successful price scenario into a
 * PricePreview published through priceState. A failed price scenario only clears the refreshing
 * flag, and all other results are ignored. State is shared through the PriceReader: seenKeys,
 * refreshing and priceState. Collection suspends for as long as the result flow keeps emitting.
 */
package app.ble.home

import app.analytics.AnalyticsDispatcher
import util.formatPrice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.selnevia.viewmodel.buildLocalizedMessage
import analytics.events.ScreenEventMapper
import ui.base.UiText
import com.elmetec.android.xealnfc.domain.models.PriceModel
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.GetPriceScenario
import logging.LogHelper

class PriceReaderCollectJob(private val outerScope: PriceReader) {

  /**
   * One collector instance handles every emitted result in order until the flow completes.
   */
  suspend fun collectScenarioExecutorResults(
    scope: CoroutineScope
  ) {
    outerScope.scenarioExecutor.result.collect(PriceReaderCollectJob.ScenarioResultCollector(outerScope))
  }
  class ScenarioResultCollector(private val outerScope: PriceReader) : FlowCollector<ScenarioResult> {
  
  
    override suspend fun emit(result: ScenarioResult) {
      when (result) {
        is ScenarioResult.Fail -> {
          // Failures of other scenario types leave refreshing unchanged.
          if (result.scenario is GetPriceScenario) {
            outerScope.refreshing.set(false)
          }
        }
  
        is ScenarioResult.Success -> {
          if (result.scenario is GetPriceScenario) {
            // The MAC address is recorded and refreshing cleared before the two suspending lookups
            // below.
            outerScope.seenKeys.add(result.context.macAddress)
            outerScope.refreshing.set(false)
            outerScope.logger.debugFormatted("Looking up location for " + result.context.chargerId)
            // The location and the tariff are fetched one after the other for the same charger id.
            // A null location falls back to a string resource.
            val location = outerScope.settings.executeAsCoroutine(result.context.chargerId, true)
            val tariff = outerScope.priceRepository.executeAsCoroutine(result.context.chargerId)
            outerScope.logger.debugFormatted("Location for " + result.context.chargerId + " - " + location)
            val context = outerScope.application
            val locationName = location?.name ?: context.getString(2132018929)
            val formattedPrice = formatPrice(context, PriceModel(result.context.price, result.context.unit), 12)
            val priceText = formattedPrice.replace("/", " / ")
            // The subtitle is set only when a tariff exists and its minRate is nonzero; otherwise
            // it is EmptyText. vat follows the same rule on renvoTra and is otherwise null.
            val subtitle: UiText = if (tariff != null && tariff.minRate != 0.0) buildLocalizedMessage(context.getString(2132018293) + " ", tariff.minRate, tariff.maxRate) else UiText.EmptyText
            val vat: String? = if (tariff != null && tariff.renvoTra != 0.0) context.getString(2132018296, tariff.renvoTra) else null
            val evStart = ScreenEventMapper.HomeScreenEvent.PriceDisplayedEvent(priceText, locationName, result.context.chargerId)
            AnalyticsDispatcher.onResult(evStart)
            val preview = PricePreview(locationName, priceText, subtitle, vat, context.getString(2132018011))
            // Assigning value publishes the finished preview; every field is computed before this
            // single write.
            outerScope.priceState.value = preview
          }
        }
  
        else -> {
        }
      }
    }
  }
}
