/*
 * Handles the map-config save click. It packs the panel name, breaker name, amp total and chargers
 * into an editable BreakerGroupDetails form and logs it. It then runs MapConfigSaveClickAsync on
 * the form in viewModelScope, so the caller is not blocked.
 */
package app.dpo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.panel.model.INetworkCharger

class SaveClickHandler(private val viewModel: MapConfigViewModel) : (String, String, String, List<ChargerDetails>) -> Unit {
    override fun invoke(panelName: String, breakerName: String, totalAmps: String, chargers: List<ChargerDetails>) {
        val form = BreakerGroupDetails(
            chargers = chargers,
            panelName = panelName,
            breakerName = breakerName,
            totalAmps = totalAmps, editable = true
        )
        viewModel.logger.debugFormatted("onSaveClick $form")
        viewModel.viewModelScope.launch {
            MapConfigSaveClickAsync(viewModel, form).invoke(null)
        }
    }
}
