/*
 * Derives the commissioning panel state from the location's stored chargers, applies the matching
 * title, subtitle, button, hint and footer to the view model, and then starts a background state
 * refresh. The state is PROGRESS when either stored charger list has entries, and INITIAL only
 * when both are null or empty.
 */
package app.commissioning

import androidx.lifecycle.viewModelScope
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch

internal object UpdateStateOnResumeCoroutine {
    /**
     * Check is the button need to be set as Pin code or submit code
     */
    internal suspend fun run(viewModel: CommissioningViewModel) {

        val moved = viewModel.serviceInfoRepository.getChargersByLocation(viewModel.locationId)
        val state: ChargerPanelForm.State = if (
            moved.isNullOrEmpty()
        ) {
            // This list is queried only when the first list is empty, because either non-empty
            // list alone is enough for PROGRESS.
            val newChargerNames = viewModel.serviceInfoRepository.getNewChargers(viewModel.locationId)
            if (newChargerNames.isNullOrEmpty()) {
                ChargerPanelForm.State.INITIAL
            } else {
                ChargerPanelForm.State.PROGRESS
            }
        } else {
            ChargerPanelForm.State.PROGRESS
        }

        viewModel.panelState.value = state

        // Each value below keys off the state just written. The else branches cover any other
        // State value and match PROGRESS, except the hint, which falls back to the INITIAL hint.
        viewModel.panelState.value?.let {
            viewModel.title.value = when (it) {
                ChargerPanelForm.State.INITIAL -> viewModel.context.getString(R.string.commissioning_header_before)
                ChargerPanelForm.State.PROGRESS -> viewModel.context.getString(R.string.commissioning_header_after)
                else -> viewModel.context.getString(R.string.commissioning_header_after)
            }

            viewModel.subtitle.value = when (it) {
                ChargerPanelForm.State.INITIAL -> viewModel.context.getString(R.string.commissioning_transmitting_name_before)
                ChargerPanelForm.State.PROGRESS -> viewModel.context.getString(R.string.commissioning_transmitting_name_after)
                else -> viewModel.context.getString(R.string.commissioning_transmitting_name_after)
            }

            // Submit is enabled only in INITIAL; in PROGRESS the button shows the btn_pin label
            // instead.
            viewModel.isSubmitEnabled.value = it == ChargerPanelForm.State.INITIAL

            viewModel.submitLabel.value = when (it) {
                ChargerPanelForm.State.INITIAL -> R.string.btn_add_charger
                ChargerPanelForm.State.PROGRESS -> R.string.btn_pin
                else -> R.string.btn_pin
            }

            viewModel.isFooterVisible.value = true

            viewModel.hintRes.value = when (it) {
                ChargerPanelForm.State.INITIAL -> R.string.add_charger_hint
                ChargerPanelForm.State.PROGRESS -> R.string.entry_field_hint
                else -> R.string.add_charger_hint
            }
            viewModel.footerRes.value = R.string.change_charger_hint

            /*
             * Make sure with have the latest states once we have updated the button.
             */
            viewModel.viewModelScope.launch(viewModel.dispatchers.default) {
                viewModel.refreshState()
            }
        }
    }
}
