/*
 * Runs the connect-module scenario and turns its results into one-shot navigation events for a
 * full-screen alert. From construction, init collects the executor's result flow for the
 * ViewModel's lifetime. Each checkConnection call launches a new scenario execution whose outcome
 * arrives through that flow. On success, each response carrying the connect response tag picks its
 * alert text from the context's EVSE connection status. On failure, the default alert is used
 * unless the user cancelled. The chosen arguments are stored in alertArguments and sent on
 * alertEvent paired with the navigation action id.
 */
package app.lanvovo

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.exception.UserCancelledException
import com.elmetec.android.xealnfc.service.scenario.ConnectEvseScenario
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.ui.fullScreenAlert.FullScreenAlertArguments
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LanvoVoModuleViewModel(
    private val application: Application,
    private val scenarioExecutor: ScenarioExecutor
) : ViewModel() {
    /**
     * A SingleEventLiveData, so an alert already handled is not delivered again to an observer
     * that subscribes later.
     */
    val alertEvent = SingleEventLiveData<Pair<Int, FullScreenAlertArguments>>()
    var alertArguments: FullScreenAlertArguments? = null
    /** The last connect result; the screen's button clears it before a new check. */
    @JvmField
    var result: ScenarioResult? = null
    /**
     * Only success responses with this tag trigger an alert. Responses to other commands in the
     * same scenario are ignored.
     */
    private val _tags = arrayOf(TLVTag.ConnectOrDisconnectModuleToEVSEResponse.tag)


    init {
        // Start collecting scenario results
        viewModelScope.apply {
            launch {
                // collect suspends until viewModelScope is cancelled. Emissions run in that scope,
                // which uses the main dispatcher that LiveData setValue requires.
                scenarioExecutor.result.collect(ScenarioResultCollector(this@LanvoVoModuleViewModel))
            }
        }
    }

    fun checkConnection() {
        viewModelScope.apply {
            launch {
                val scenario = ConnectEvseScenario()
                // The execution's outcome is not returned here. It reaches the collector started
                // in init.
                scenarioExecutor.execute(scenario)
            }
        }
    }

    class ScenarioResultCollector(
        private val viewModel: LanvoVoModuleViewModel
    ) : FlowCollector<ScenarioResult?> {

        override suspend fun emit(value: ScenarioResult?) {
            when (value) {
                is ScenarioResult.Success -> {
                    value.context.successResponses
                        .filter {
                            viewModel._tags.contains(it.tlv.tag)
                        }
                        .forEach {
                            // The status comes from the scenario context, not from the matched
                            // response, so several matching responses would each send an alert
                            // with the same status.
                            val evseConnectionStatus = value.context
                                .evseConnectionStatus
                            // For example, ctrlState 1 with evseResponds 1 picks the first alert,
                            // and ctrlState 1 with evseResponds 0 picks the second. Any other
                            // combination, such as ctrlState 0, falls to the default alert.
                            if (evseConnectionStatus.ctrlState == 1
                                && evseConnectionStatus.evseResponds == 1
                            ) {
                                //Evse is responding and charge control is active
                                viewModel.alertArguments = FullScreenAlertArguments(
                                    viewModel.application.getString(2132018819),
                                    viewModel.application.getString(2132018986),
                                    viewModel.application.getString(2132017723),
                                    2131231169,
                                    2131361867
                                )
                            } else if (evseConnectionStatus.ctrlState == 1
                                && evseConnectionStatus.evseResponds == 0
                            ) {
                                //Evse is not responding but charge control is active
                                viewModel.alertArguments = FullScreenAlertArguments(
                                    viewModel.application.getString(2132018060),
                                    viewModel.application.getString(2132018991),
                                    viewModel.application.getString(2132017366),
                                    2131231105,
                                    2131361865
                                )
                            } else {
                                createDefaultAlert(viewModel)
                            }
                            // Every branch above assigns alertArguments, so the let block sends
                            // whatever was just stored.
                            viewModel.alertArguments?.let {
                                viewModel.alertEvent.setValue(
                                    Pair(
                                        R.id.action_lanvoVoDest_to_fullScreenAlert,
                                        it
                                    )
                                )
                            }
                        }
                }

                is ScenarioResult.Fail -> {
                    //Show error alert
                    // No alert when the user cancelled
                    if (value.reason !is UserCancelledException) {
                        // Sets the shared default arguments, replacing any alert chosen by an
                        // earlier result.
                        createDefaultAlert(viewModel)
                        viewModel.alertArguments?.let {

                            viewModel.alertEvent
                                .setValue(
                                    Pair(
                                        R.id.action_lanvoVoDest_to_fullScreenAlert,
                                        it
                                    )
                                )
                        }
                    }
                }

                else -> {
                }
            }
        }

    }

    companion object {
        /**
         * Default generic alert for nfc connection failure
         */
        fun createDefaultAlert(viewModel: LanvoVoModuleViewModel) {
            // Overwrites alertArguments in place and does not send an event. Callers send
            // alertEvent themselves.
            viewModel.alertArguments =
                FullScreenAlertArguments(viewModel.application.getString(2132018189),
                    viewModel.application.getString(2132017589),
                    viewModel.application.getString(2132018905),
                    2131231105,
                    2131361865)

        }
    }

}
