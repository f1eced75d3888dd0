/*
 * Reacts to each scenario result. On success, when an accepted-tag response reports the initial
 * data as accepted and the setup response has genKeyRsp set to 1, it stores the charger's public
 * key and schedules key work. It then posts the success. On failure it posts the failure and shows
 * an error, except when the transport was cancelled.
 */
package app.cyleria

import androidx.lifecycle.viewModelScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import com.elmetec.android.xealnfc.service.util.ScenarioUtils
import app.events.SingleEventLiveData
import kotlinx.coroutines.flow.FlowCollector
import app.model.AdminChargerPubKeyEntity

internal class LoadDataCollector(val viewModel: NfcModuleSetupViewModel) : FlowCollector<ScenarioResult> {
    override suspend fun emit(value: ScenarioResult) {
        val result: ScenarioResult = value
        if (result is ScenarioResult.Success) {
            val listSucess: MutableList<TLVWithResponse> = result.context.successResponses
            // Only responses whose TLV tag is in the view model's acceptedTags are examined.
            for (response in listSucess.filter { it.tlv.tag in viewModel.acceptedTags }) {
                // Every matching response repeats the insert and the scheduling, so two accepted
                // responses store the key twice.
                if (response.response.message == "SEND_INITIAL_DATA_ACCEPTED") {
                    val setupResponse = result.context.initialSetupDataResponse
                    // Any other value skips storing the key and scheduling work, but the success
                    // is still posted below.
                    if (setupResponse.genKeyRsp == 1) {
                        // store the charger's public key, then schedule the key work
                        val pubKeyEntity = AdminChargerPubKeyEntity(
                            setupResponse.chargerId.toASCIIString(),
                            setupResponse.pubKey.asByteArray().copyOf()
                        )
                        // Copies the key bytes into a new array first, so the stored entity does
                        // not share an array with the setup response.
                        viewModel.chargerPubKeyDao.insertChargerPubKey(pubKeyEntity)
                        val worker = viewModel.pubKeyUpdateWorker
                        // KEEP leaves an existing periodic job with this name in place and drops
                        // the new request, so repeated successes do not stack periodic jobs.
                        WorkManager.getInstance(worker.context).enqueueUniquePeriodicWork(
                            "ELMETEC_PERIODIC_PUB_KEY_WORK",
                            ExistingPeriodicWorkPolicy.KEEP,
                            worker.pubKeyWork
                        )
                        // APPEND_OR_REPLACE queues this one-time work after any existing chain
                        // with the same name. If that chain failed or was cancelled, it replaces
                        // the chain.
                        WorkManager.getInstance(worker.context).beginUniqueWork(
                            "ELMETEC_ON_START_PUB_KEY_WORK",
                            ExistingWorkPolicy.APPEND_OR_REPLACE,
                            worker.oneTimePubKeyWork
                        ).enqueue()
                    }
                }
            }
            (viewModel.successResult as SingleEventLiveData<ScenarioResult>).setValue(result)
        } else if (result is ScenarioResult.Fail) {
            (viewModel.failedResult as SingleEventLiveData<ScenarioResult>).setValue(result)
            // A cancelled transport still reaches failedResult but raises no error event.
            if (result.reason !is TransportCancelledException) {
                ScenarioUtils.showError(result, viewModel.viewModelScope, viewModel.errorEvent)
            }
        }
    }
}
