/*
 * Runs the disconnect scenario once the text in message equals constantText, and turns scenario
 * results into full-screen alerts. A collector started in init watches the executor's result flow
 * for the life of the view model, while satisfyNfcRequest only starts the scenario and never reads
 * its outcome. Successful results are filtered to the connect-or-disconnect response tag and
 * mapped, through the context's EVSE connection status, to one of two alerts. Failures other than
 * a user cancel give a try-again alert. Each alert is stored in pendingAlert and posted on
 * alertEvents.
 */
package app.nfc.disconnect

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.exception.UserCancelledException
import com.elmetec.android.xealnfc.service.scenario.DisconnectEvseScenario
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.ui.fullScreenAlert.FullScreenAlertArguments
import kotlinx.coroutines.launch

class DisconnectNfcModuleViewModel(
    private val application: Application,
    private val scenarioExecutor: ScenarioExecutor
) : ViewModel() {
    /**
     * Each post pairs a fixed number with the alert arguments, and the same number is used on the
     * success and failure paths.
     */
    val alertEvents = SingleEventLiveData<Pair<Int, FullScreenAlertArguments>>()
    /**
     * Holds the last alert built. It is reset to null before each status check, so an earlier
     * alert is never posted again.
     */
    private var pendingAlert: FullScreenAlertArguments? = null
    val loading = MutableLiveData(false)
    val constantText = "vfZe3Zbp4EiK@"
    val message = MutableLiveData("")

    /**
     * A success result whose responses carry no tag from this array posts nothing.
     */
    private val tlvTags = arrayOf(
        TLVTag.ConnectOrDisconnectModuleToEVSEResponse.tag
    )

    init {
        viewModelScope.launch {
            // Receives every result the executor emits while this view model lives, not only those
            // started by satisfyNfcRequest.
            scenarioExecutor.result.collect { result ->
                when (result) {
                    is ScenarioResult.Success -> {
                        val successResponses = result.context.successResponses
                            .filter { it.tlv.tag in tlvTags }
                        // The loop body reads only the context's status, so each matching response
                        // repeats the same decision, and with no matching response nothing is
                        // posted.
                        for (response in successResponses) {
                            result.context.evseConnectionStatus.let { evseConnectionStatus ->
                                pendingAlert = null
                                // ctrlState 0 with switched 1 gives the "module also disconnected"
                                // alert, ctrlState 0 with switched 0 gives "ready to plug in", and
                                // any nonzero ctrlState gives no alert.
                                if (evseConnectionStatus.ctrlState == 0
                                    && evseConnectionStatus.switched == 1
                                ) {
                                    pendingAlert = FullScreenAlertArguments(
                                        application.getString(R.string.module_is_also_disconnected),
                                        application.getString(R.string.if_you_need_to_disconnect_module_from_ev_then_disconnect_ev),
                                        application.getString(R.string.button_ok),
                                        R.drawable.c16,
                                        R.id.fullScreenAlertFragment,
                                    )
                                } else if (evseConnectionStatus.ctrlState == 0
                                    && evseConnectionStatus.switched == 0
                                ) {
                                    pendingAlert = FullScreenAlertArguments(
                                        application.getString(R.string.ready_to_plug_in_module),
                                        application.getString(R.string.you_can_plug_module_in_to_ev),
                                        application.getString(R.string.button_ok),
                                        R.drawable.pla6,
                                        R.id.fullScreenAlertFragment,
                                    )
                                }

                                // pendingAlert is cleared first, so a status matching neither
                                // branch posts no alert.
                                pendingAlert?.let { alertArguments ->
                                    alertEvents.postValue(
                                        Pair(2131362401, alertArguments)
                                    )
                                }
                            }
                        }
                    }

                    is ScenarioResult.Fail ->
                        when (result.reason) {
                            is UserCancelledException -> {
                                // cancelled by the user: no alert
                            }

                            else -> {
                                // Any failure other than a user cancel builds a generic try-again
                                // alert, whose last argument is a fixed number rather than
                                // R.id.fullScreenAlertFragment as in the success alerts.
                                FullScreenAlertArguments(
                                    application.getString(R.string.oops),
                                    application.getString(R.string.something_went_wrong),
                                    application.getString(R.string.button_try_again),
                                    R.drawable.img_alert_no_connection,
                                    2131361866
                                ).let { alertArguments ->
                                    pendingAlert = alertArguments
                                    alertEvents.postValue(
                                        Pair(2131362401, alertArguments)
                                    )
                                }
                            }
                        }

                    else -> {}
                }
            }
        }
    }

    /**
     * Called from the password field's action: with the right password it starts the disconnect
     * scenario; its outcome comes back through the collector started in init.
     */
    fun satisfyNfcRequest() {
        // This is an exact string match, so any other text leaves the scenario unstarted and gives
        // no feedback.
        if (message.value == constantText) {
            // The scenario runs in viewModelScope, so it is cancelled if the view model is
            // cleared.
            viewModelScope.launch { scenarioExecutor.execute(DisconnectEvseScenario()) }
        }
    }
}
