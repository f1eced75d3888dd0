package app.dpo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.debugFormatted
import app.panel.model.INetworkCharger

class SaveClickHandler(private val viewModel: MapConfigViewModel) : (String, String, String, List<INetworkCharger>) -> Unit {
    override fun invoke(panelName: String, breakerName: String, totalAmps: String, chargers: List<INetworkCharger>) {
        val form = ChargerPanelForm(
            chargers = chargers,
            panelName = panelName,
            breakerName = breakerName,
            totalAmps = totalAmps
        )
        viewModel.logger.debugFormatted("onSaveClick $form")
        viewModel.viewModelScope.launch {
            MapConfigSaveClickAsync(viewModel, form)
        }
    }
}
