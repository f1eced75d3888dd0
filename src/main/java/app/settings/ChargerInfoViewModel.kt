/*
 * Runs the charger info scenario when the ViewModel is created and turns its outcome into a
 * ChargerInfoUiState that the screen and CollectErrorsJob observe. The init block starts three
 * coroutines in viewModelScope. One collects every result of the scenario executor through
 * ResultEmitter, one starts ChargerInfoScenario, and one runs observeCancel. ResultEmitter ignores
 * results from other scenarios.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import usecase.charging.GetUserScheduleForChargerEntityUseCase as ChargerUseCase
import app.events.SingleEventLiveData
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import logging.LogHelper
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.ChargerInfoScenario
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChargerInfoViewModel(
    private val scenarioExecutor: ScenarioExecutor,
    val errorHandler: GetScenarioFailureUserErrorUseCase,
    val chargerUseCase: ChargerUseCase,
    val eventBus: ExecutorEventBus,
    val logger: LogHelper,
) : BaseViewModel() {
    /**
     * Kept internal so ResultEmitter can replace it; outside readers get the read-only uiState.
     */
    internal val mutableUiState = MutableStateFlow(ChargerInfoUiState())
    val uiState: StateFlow<ChargerInfoUiState>
        get() = mutableUiState

    val navigationEvents = SingleEventLiveData<Unit>()
    init {
        logger.setTag("[ChargerInfoViewModel]")

        // The collection lasts until viewModelScope is cancelled when the ViewModel is cleared, so
        // results of later runs also reach ResultEmitter.
        viewModelScope.launch {
            scenarioExecutor.result.collect(ResultEmitter(this@ChargerInfoViewModel))
        }
        viewModelScope.launch(EmptyCoroutineContext) {
            scenarioExecutor.execute(ChargerInfoScenario(), true)
        }
        viewModelScope.launch(EmptyCoroutineContext) { observeCancel(this@ChargerInfoViewModel) }
    }

    // Handles only results of the charger info scenario; a failure is put into the UI state.
    class ResultEmitter(private val viewModel: ChargerInfoViewModel) :FlowCollector<ScenarioResult> {
        override suspend fun emit(result: ScenarioResult) {
            when(result){
                is ScenarioResult.Success -> when(result.scenario) {
                    is ChargerInfoScenario -> viewModel.viewModelScope.launch(EmptyCoroutineContext){
                        updateUi(result, viewModel)
                    }
                    else -> return
                }
                is ScenarioResult.Fail -> when(result.scenario){
                    is ChargerInfoScenario -> viewModel.mutableUiState.value = ChargerInfoUiState(error = result)
                    else -> return
                }
                else -> return
            }
        }
    }
}
