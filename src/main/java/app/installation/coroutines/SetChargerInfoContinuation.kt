/*
 * Fills the label and mode flags for a charger just read over NFC by matching its chargerId
 * against collectChargers(). A match yields the label "id - name", copies its name and isSend, and
 * leaves offline mode. No match shows the bare id, turns offline mode on and clears
 * isSendRequired.
 */
package app.installation.coroutines

import com.elmetec.android.xealnfc.service.entities.ServiceInfo

class SetChargerInfoContinuation(private val viewModel: NfcInstallationViewModel, private val serviceInfo: ServiceInfo) {
    suspend fun invoke() {
        val chargerId = serviceInfo.chargerId
        val find = viewModel.collectChargers().firstOrNull { it.chargerId == chargerId }
        val key = viewModel.chargerLabel
        var nfcChargerState: NfcInstallationViewModel.ChargersInUse? = find
        if (nfcChargerState != null) {
            key.value = "$chargerId - ${nfcChargerState.chargerName}"
            viewModel.newChargerName.value = nfcChargerState.chargerName
            viewModel.isOfflineMode = false
            viewModel.isSendRequired.value = nfcChargerState.isSend
            return
        }
        key.value = chargerId.toString()
        viewModel.isSendRequired.value = false
        viewModel.isOfflineMode = true
    }
}
