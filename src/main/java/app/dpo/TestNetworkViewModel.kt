/*
 * Holds the state of the test-network setup step. A state flow carries the current step, network,
 * chargers and progress, and a separate flow carries the load state behind dialogs. One-shot
 * events tell the host screen about reset, setup, troubleshoot and back. Button handlers launch
 * work in viewModelScope and pass the view model itself to top-level job functions, such as
 * connectToCentralChargerJob, which writes uiState and runs a scenario. setNetworkId has to run
 * before the network name and chargers appear in the state.
 */
package app.dpo

import androidx.lifecycle.viewModelScope
import app.admin.usecase.ExecutorRunner
import app.admin.usecase.MeshNetworkConfigFetchUseCase
import app.admin.usecase.MeshNetworkConfigUploadUseCase
import app.config.AppCoroutineDispatchers
import app.data.dao.MiscDao
import app.events.SingleEventLiveData
import app.model.MeshNetworkDataModelWithSchedule
import app.panel.model.INetworkCharger
import com.elmetec.android.xealnfc.service.scenario.AdminTestNetworkScenario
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

/**
 * Members marked internal are read by the job and coroutine functions in this package, which
 * receive the whole view model.
 */
class TestNetworkViewModel(
    internal val dispatchers: AppCoroutineDispatchers,
    internal val setupUseCase: ExecutorRunner,
    private val testUseCase: MeshNetworkConfigFetchUseCase,
    internal val scenarioRunner: ScenarioExecutor,
    internal val deviceRepository: MiscDao,
    internal val logger: LogHelper,
    internal val stateStore: LocationConfigApi,
    private val configStore: MeshNetworkConfigUploadUseCase
) : BaseViewModel() {

    /**
     * Separate from the networkId inside uiState, and setNetworkId updates only the latter.
     */
    internal var networkId: String? = null

    /**
     * Starts on the cover step with an empty location name. The progress list shows Map, Network
     * and Install complete and Test in progress.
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
    internal val uiStateFlow: StateFlow<TestNetworkViewState> = uiState
    /**
     * Load state for dialogs, which starts at None and returns there through refresh.
     */
    internal val chargerState = MutableStateFlow(UiLoadState.None)
    private val chargerStateFlow = chargerState

    /**
     * Posted when the reset step is already showing and reset is clicked again.
     */
    internal val resetEvents =
        SingleEventLiveData<Unit>()

    internal val retryEvents =
        SingleEventLiveData<Int>()

    /**
     * Posted by continueToNextNetwork.
     */
    internal val setupEvents =
        SingleEventLiveData<Unit>()

    internal val errorEvents =
        SingleEventLiveData<Unit>()

    private var retryJob: Job? = null

    init {
        logger.setTag("[TestNetworkVM]")

        // The location-name lookup runs in the background, so the first frames can still show the
        // empty initial name.
        viewModelScope.launch {
            PopulateLocationNameCoroutine(this@TestNetworkViewModel).populateLocationName()
        }

        retryJob?.cancel()
        retryJob = viewModelScope.launch {
            CollectScenarioCoroutine(this@TestNetworkViewModel)
        }
    }

    /**
     * Charger loading runs on the IO dispatcher and returns its list, so callers suspend instead
     * of blocking.
     */
    suspend fun loadNetwork(networkId: String?, flow: LoadingStatus, meshNetworkDataModel: MeshNetworkDataModelWithSchedule): List<INetworkCharger> {
        LogHelper.debugFormatted(logger, "networkId: $networkId")
        return withContext(dispatchers.io) {
            LoadChargersCoroutine(networkId, meshNetworkDataModel, this@TestNetworkViewModel, flow)
        }
    }

    /**
     * Reset takes two steps. From any other step the first call only switches to
     * ResetInstallation, and a second call while that step shows posts resetEvents. Example: cover
     * step, click, ResetInstallation, click, reset event.
     */
    fun onResetInstallationClick() {
        val currentState = uiState.value
        if (currentState.state == TestNetworkStep.ResetInstallation) {
            resetEvents.postValue(Unit)
        } else {
            viewModelScope.launch {
                uiState.value = uiState.value.copy(state = TestNetworkStep.ResetInstallation)
            }
        }
    }

    /** Opens the troubleshoot screen. */
    internal val troubleshootEvents = SingleEventLiveData<Unit>()

    /** The network under test: its name and chargers come from the stored mesh network. */
    suspend fun setNetworkId(networkId: String?) {
        // A null id leaves the state untouched.
        if (networkId == null) return
        // The database read runs on IO, and the network it returns supplies the name and is passed
        // to loadNetwork with LoadingStatus.NONE.
        val network = withContext(dispatchers.io) { deviceRepository.getNetwork(networkId) }
        // Id, name and chargers are written in one assignment, so observers get them in a single
        // update.
        uiState.value = uiState.value.copy(
            networkId = networkId,
            networkName = network.meshNetworkEntity.networkName,
            chargers = loadNetwork(networkId, LoadingStatus.NONE, network),
        )
    }

    /** The screen's back arrow: the host goes back to network setup. */
    internal val backEvents = SingleEventLiveData<Unit>()

    fun navigateBack() = backEvents.postValue(Unit)

    /**
     * Launched in viewModelScope, so the scan is cancelled along with the view model.
     */
    fun connectToCentralCharger() {
        viewModelScope.launch { connectToCentralChargerJob(this@TestNetworkViewModel) }
    }

    /** Runs the mesh test from the central charger found before. */
    fun retryTest() {
        viewModelScope.launch { retryClickJob(this@TestNetworkViewModel) }
    }

    /**
     * Same action as retryTest.
     */
    fun runTest() = retryTest()

    fun uploadData() {
        viewModelScope.launch { TestNetworkUploadDataCoroutine(this@TestNetworkViewModel)() }
    }

    /**
     * Same action as uploadData.
     */
    fun retryUpload() = uploadData()

    /** Dismisses a dialog of the load state. */
    fun refresh() {
        // Setting None is what closes the dialog tied to the load state.
        chargerState.value = UiLoadState.None
    }

    fun troubleshoot() = troubleshootEvents.postValue(Unit)

    fun continueToNextNetwork() = setupEvents.postValue(Unit)

    /**
     * Both names go to the two-step handler, so the first call shows the reset step and the second
     * posts resetEvents.
     */
    fun resetInstallation() = onResetInstallationClick()

    fun confirmResetInstallation() = onResetInstallationClick()
}
