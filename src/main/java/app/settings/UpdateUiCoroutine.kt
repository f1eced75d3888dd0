/*
 * Turns a ScenarioResult into the charger info screen state. It reads the delivered energy and the
 * firmware parts from the result's service info, suspends to look up the charger by id, and then
 * replaces mutableUiState with a new ChargerInfoUiState.
 */
package app.settings

import app.selnevia.viewmodel.formatDecimalFourPlaces
import logging.LogHelper
import com.elmetec.android.xealnfc.service.ScenarioResult

internal suspend fun updateUi(
    it: ScenarioResult,
    viewModel: ChargerInfoViewModel
) {
    val energy = it.context.serviceInfo.totalEnergyDelivered
    // Each part is rendered with %d and joined by dots, so parts 1, 4 and 12 give "1.4.12".
    val fw = arrayOf(
        it.context.serviceInfo.fmwMajor,
        it.context.serviceInfo.fmwMinor,
        it.context.serviceInfo.fmwRev
    ).joinToString(".") { part -> "%d".format(part) }
    // A null charger leaves the name null in the new state.
    var charger = viewModel.chargerUseCase.executeAsCoroutine(it.context.chargerId)
    LogHelper.debugFormatted(viewModel.logger, "updateUI ${it.context.chargerId} = $charger")
    viewModel.mutableUiState.value = ChargerInfoUiState(
        charger?.chargerName,
        formatDecimalFourPlaces(energy),
        fw,
        null
    )
}
