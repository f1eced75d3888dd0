package app.dpo

import androidx.lifecycle.viewModelScope
import app.admin.usecase.ExecutorRunner
import app.admin.usecase.MeshNetworkConfigFetchUseCase
import app.admin.usecase.MeshNetworkConfigUploadUseCase
import app.config.AppCoroutineDispatchers
import app.data.dao.MiscDao
import app.events.SingleEventLiveData
import app.model.MeshNetworkDataModelWithSchedule
import app.network.api.LocationConfigApi
import app.panel.status.LoadingStatus
import app.panel.status.ProgressStep
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogHelper
import ui.base.BaseViewModel

class TestNetworkViewModel(
    internal val dispatchers: AppCoroutineDispatchers,
    private val setupUseCase: ExecutorRunner,
    private val testUseCase: MeshNetworkConfigFetchUseCase,
    internal val scenarioRunner: ScenarioExecutor,
    private val deviceRepository: MiscDao,
    internal val logger: LogHelper,
    private val stateStore: LocationConfigApi,
    private val configStore: MeshNetworkConfigUploadUseCase
) : BaseViewModel() {

    private var networkId: String? = null

    /**
     * Starts on the cover step, with Map, Network and Install complete and Test in progress.
     */
    internal val uiState = MutableStateFlow(
        TestNetworkViewState(
            null,
            null,
            state = TestNetworkStep.TestNetworkCover,
            null,
            emptyList(),
            null,
            locationName = "",
            progressState = listOf(
                ProgressStep(ProgressStep.StepStatus.COMPLETE, "Map"),
                ProgressStep(ProgressStep.StepStatus.COMPLETE, "Network"),
                ProgressStep(ProgressStep.StepStatus.COMPLETE, "Install"),
                ProgressStep(ProgressStep.StepStatus.IN_PROGRESS, "Test")
            ),
            true
        )
    )
    /**
     * Read-only view of uiState; internal callers can still write through uiState itself.
     */
    internal val uiStateFlow: StateFlow<TestNetworkViewState> = uiState
    private val chargerState = MutableStateFlow(UiLoadState.None)
    private val chargerStateFlow = chargerState

    private val resetEvents =
        SingleEventLiveData<Unit>()

    private val retryEvents =
        SingleEventLiveData<Unit>()

    private val setupEvents =
        SingleEventLiveData<Unit>()

    private val errorEvents =
        SingleEventLiveData<Unit>()

    private var retryJob: Job? = null

    /**
     * The logger tag is set first so that logging from the coroutines launched below carries it.
     */
    init {
        logger.tag = "[TestNetworkVM]"

        viewModelScope.launch {
            populateLocationNameCoroutine()
        }

        // Cancels any previous collector before starting a new one, so only one scenario
        // collection runs.
        retryJob?.cancel()
        retryJob = viewModelScope.launch {
            collectScenarioCoroutine()
        }
    }

    /**
     * Loading runs on the IO dispatcher; the caller suspends until loadNetworkCoroutine finishes.
     */
    suspend fun loadNetwork(networkId: String, flow: LoadingStatus, meshNetworkDataModel: MeshNetworkDataModelWithSchedule) {
        LogHelper.debugFormatted(logger, "networkId: $networkId")
        withContext(dispatchers.io) {
            loadNetworkCoroutine(networkId, meshNetworkDataModel, flow)
        }
    }

    /**
     * The first click only switches to ResetInstallation, and a second click while in that step
     * posts the reset event. So a reset needs two clicks.
     */
    fun onResetInstallationClick() {
        val currentState = uiState.value
        if (currentState.state == TestNetworkStep.ResetInstallation) {
            resetEvents.postValue(null)
        } else {
            viewModelScope.launch {
                uiState.value = uiState.value.copy(state = TestNetworkStep.ResetInstallation)
            }
        }
    }

}
