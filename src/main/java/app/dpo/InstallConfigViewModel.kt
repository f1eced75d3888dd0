/*
 * Drives the install step for a location's mesh networks: it loads the location, keeps
 * uiState.networks filled with networks that still have disabled nodes, and runs set-up scenarios
 * for their chargers. installConfigsContinuation assigns each network's nodes through
 * scenarioExecutor, records still-disabled node ids in pendingMacs, builds devicesState with one
 * LOADING entry per node, then queues the found-device scenarios. installConfigsOnFoundDevices
 * listens to scenarioExecutor.result and, one result at a time under resultLock, marks chargers
 * LOADED or FAILED and moves uiState to InstallIncomplete or InstallComplete. pendingMacs,
 * devicesState and uiState are shared by both paths.
 */
package app.dpo

import app.dpo.installConfigsOnFoundDevices as queueAssignScenariosForFoundDevices

import app.admin.usecase.ExecutorRunner
import app.config.AppCoroutineDispatchers
import app.data.dao.MiscDao
import app.device.scan.ScanController
import app.events.SingleEventLiveData
import androidx.compose.runtime.mutableStateOf
import app.panel.model.INetworkCharger
import app.panel.model.NetworkForInstall
import app.panel.status.LoadingStatus
import app.panel.status.ProgressStep
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.AdminAssignMeshDpoScenario
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.LogHelper
import ui.base.BaseViewModel

/**
 * Every coroutine started here runs in viewModelScope, so all of them end when the view model is
 * cleared.
 */
class InstallConfigViewModel(
    private val dispatchers: AppCoroutineDispatchers,
    private val installUseCase: ExecutorRunner,
    val scenarioExecutor: ScenarioExecutor,
    val connectableDeviceScanner: ScanController,
    val logger: LogHelper,
    val preferencesHelper: PreferencesHelper,
    val deviceRepository: MiscDao,
) : BaseViewModel() {

    /**
     * Changed both by whole-value assignment and by update {}; each change copies the previous
     * InstallConfigState.
     */
    val uiState: MutableStateFlow<InstallConfigState> = MutableStateFlow(InstallConfigState())

    /**
     * Same flow instance as uiState, not a separate read-only copy.
     */
    val uiStateView = uiState

    /**
     * Each entry's loadingStatus is a Compose state that result handlers change in place, so the
     * list itself is not reassigned when a charger finishes.
     */
    val devicesState = MutableStateFlow(listOf<INetworkCharger>())
    val devicesStateView = devicesState

    /**
     * Carries exception messages from a failed assign flow; filled with postValue, so it can be
     * posted off the main thread, and the message may be null.
     */
    val messageEvents = SingleEventLiveData<String>()

    val unitEvents = app.events.SingleEventLiveData<Unit>()

    /** The installed network's id, for its test (the fragment hands it to UiActionHandler kind 8). */
    val navigateEvent = SingleEventLiveData<String>()

    /**
     * Ids still awaiting a scenario result: filled with still-disabled node ids and emptied as
     * Success or Fail results arrive; only an empty set lets a failure end in InstallIncomplete.
     * Result handlers touch it only while holding resultLock.
     */
    val pendingMacs = HashSet<String>()
    var deviceCount = 0
    var installedMacs: HashSet<String>? = null

    var scanJob: Job? = null
    var collectJob: Job? = null
    private var installJob: Job? = null
    /**
     * Serializes result handling so only one handler reads and writes pendingMacs, devicesState
     * and uiState at a time.
     */
    private val resultLock = Mutex()


    init {
        logger.setTag("[InstallConfigVM]")
        // A null location leaves locationName unchanged.
        viewModelScope.launch {
            val location = installUseCase.executeAsCoroutine(Unit)
            if (location != null) {
                uiState.value = uiState.value.copy(locationName = location.locationName)
            }
        }

        // Fetches the location separately and, only if it and its locationId are non-null,
        // observes that location's networks for as long as viewModelScope lives.
        viewModelScope.launch {
            val adminLocationDetails = installUseCase.executeAsCoroutine(Unit)

            if (adminLocationDetails == null) {
                return@launch
            }

            val locId = adminLocationDetails.locationId
            if (locId != null) {
                // Keeps only networks with at least one disabled node, each with all its node ids:
                // nodes [A enabled, B disabled] give ids [A, B], while all-enabled or null nodes
                // drop the network. distinctUntilChanged skips a list equal to the last one, and
                // flowOn runs query and mapping on io.
                deviceRepository.observeNetworks(locId)
                    .distinctUntilChanged()
                    .map { networkDataModels ->
                        networkDataModels
                            .filter { it.nodes.orEmpty().any { !it.enabled } }
                            .map { networkDataModel ->
                                NetworkForInstall(
                                    networkDataModel.meshNetworkEntity.networkId,
                                    networkDataModel.meshNetworkEntity.networkName,
                                    networkDataModel.nodes.orEmpty().map { it.deviceId }
                                )
                            }
                    }
                    .flowOn(dispatchers.io)
                    .collect {
                        logger.debugFormatted("collected network list = $it")
                        // Replaces the whole list, so a later installConfigsContinuation iterates
                        // whatever this collector last wrote.
                        uiState.value = uiState.value.copy(networks = it)
                    }
            }
        }
    }

    /**
     * Works on the view model passed in, through apply, so every call below goes to that instance.
     */
    private suspend fun installConfigsContinuation(installConfigViewModel: InstallConfigViewModel) {
        installConfigViewModel.apply {
            logger.debugFormatted("Scanning for unconfigured devices...")
            // Both counters are reset before any network is processed, so counts from an earlier
            // run do not show.
            uiState.update {
                it.copy(
                    state = InstallState.InstallingData,
                    totalChargerCountForNetwork = 0,
                    installedChargerCount = 0
                )
            }

            logger.debugFormatted("apply network scan finished network list size = " + uiState.value.networks.size)
            for (it in uiState.value.networks) {
                logger.debugFormatted("apply network scan network ${it.networkName}")
                logger.debugFormatted("apply network scan nodeIds size ${it.nodeDeviceIds.size}")
                // Cleared at the start of every network, so after the loop pendingMacs holds only
                // the last network's disabled node ids.
                pendingMacs.clear()

                // Each node id gets one AdminAssignMeshDpoScenario, run one after another as
                // collect() pulls the flow; a non-null result sets the total to this network's
                // stored node count.
                flow { it.nodeDeviceIds.forEach { mac -> emit(scenarioExecutor.execute(AdminAssignMeshDpoScenario(mac), true)) } }
                    .onEach { result ->
                        if (result != null) {
                            val chargersInNetwork = deviceRepository.getNetworkNodes(it.id)
                            uiState.update { uiState ->
                                uiState.copy(
                                    totalChargerCountForNetwork = chargersInNetwork.size
                                )
                            }
                        }
                    }
                    .catch { e ->

                        uiState.update { st ->
                            st.copy(
                                error = Error("Install failed: ${e.message}"),
                                state = InstallState.InstallIncomplete
                            )
                        }
                        // An exception from execute or getNetworkNodes skips this network's
                        // remaining nodes, but the loop goes on to the next network.
                        messageEvents.postValue(e.message)
                    }.onCompletion { cause ->
                        if (cause == null) {

                            // onCompletion sits after catch, so when catch has handled an
                            // exception the cause here is also null and this line is logged too.
                            logger.debugFormatted(
                                "Scenario has started sucessfully for network ${it.networkName}"
                            )
                        }
                    }
                    .collect()
                // The node list is read again after the scenarios ran, so only nodes still
                // disabled go into pendingMacs.
                val conf = deviceRepository.getNetworkNodes(it.id).filter { !it.enabled }.map { it.deviceId }
                logger.debugFormatted("conf mac size ${conf.size}")
                pendingMacs.addAll(conf)
            }
            val devices: MutableList<INetworkCharger> = ArrayList()
            var totalCount = 0
            // Counts every node id, enabled or not: networks with 3 and 2 ids give totalCount 5
            // and five LOADING entries.
            for (netwk in uiState.value.networks) {
                totalCount = totalCount + netwk.nodeDeviceIds.size

                for (chargerId in netwk.nodeDeviceIds) {
                    // The one charger found is wrapped in a list only to map it; its deviceId
                    // fills both id fields.
                    val allDevices = listOf(deviceRepository.findById(chargerId)).map { INetworkCharger(mutableStateOf(LoadingStatus.LOADING), it.deviceId, it.deviceId) }
                    devices.addAll(allDevices)
                }
            }

            // Published before the scenarios are queued so result handlers can find these entries
            // by deviceId.
            devicesState.value = devices
            uiState.update { it.copy(totalChargerCountForNetwork = totalCount,
                state = InstallState.InstallingData) }
            // Calls the top-level function imported under this alias, not the member
            // installConfigsOnFoundDevices.
            queueAssignScenariosForFoundDevices()
        }
    }

    /** Back arrow: the host leaves the screen. */
    fun onBackClick() {
        unitEvents.value = Unit
    }

    fun startInstallation(selectedNetwork: NetworkForInstall) {
        // StartInstallationCoroutine gets this view model and the chosen network and is cancelled
        // with viewModelScope.
        viewModelScope.launch { StartInstallationCoroutine(this@InstallConfigViewModel, selectedNetwork).run() }
    }

    /** Install complete confirmed: the step is recorded for the location pick, in the form it reads, and the network goes on to its test. */
    fun onInstallCompleteConfirmed() {
        preferencesHelper.setLastDpoStep("install")
        // The step is stored either way; no event is sent when currentNetwork is null.
        uiState.value.currentNetwork?.let { navigateEvent.value = it.id }
    }

    /*** Install config on found devices */
    fun installConfigsOnFoundDevices() {
        logger.debugFormatted("installConfigsOnFoundDevices")
        // Stops the previous collector; handlers it already launched keep running, as they belong
        // to viewModelScope, not to installJob.
        installJob?.cancel()
        installJob = viewModelScope.launch {
            // This collector is launched before the found chargers' set-config scenarios are queued,
            // so results emitted during those scenarios can reach it.
            scenarioExecutor.result.collect { result ->
                viewModelScope.launch {
                    resultLock.withLock {
                    withContext(dispatchers.io) {
                        when (result) {
                            is ScenarioResult.Success -> {
                                pendingMacs.remove(result.context.macAddress)
                                logger.debugFormatted("Setting config success ${result}")
                                // An unknown chargerId gives null here, and the safe calls then
                                // leave devicesState unchanged.
                                val charger = devicesState.value.find { it.deviceId == result.context.chargerId }
                                logger.debugFormatted("Setting config success ${charger} found!")
                                charger?.loadingStatus?.value = LoadingStatus.LOADED
                                logger.debugFormatted("Setting config success -  $charger setting to install true")
                                // Recounted from all LOADED entries rather than incremented, so a
                                // repeated Success for one charger does not raise it; 3 of 5
                                // loaded shows 3.
                                uiState.value = uiState.value.copy(installedChargerCount = devicesState.value.filter { it.loadingStatus.value == LoadingStatus.LOADED }.size)
                            }
                            is ScenarioResult.Fail -> {
                                // A failure never reaches the completion check below; it marks the
                                // install incomplete only once nothing is pending.
                                pendingMacs.remove(result.context.macAddress)
                                logger.errorFormatted("Error setting config: ${result.reason}")
                                val charger = devicesState.value.find { it.deviceId == result.context.chargerId }
                                charger?.loadingStatus?.value = LoadingStatus.FAILED
                                if (pendingMacs.isEmpty()) {
                                    uiState.value = uiState.value.copy(state = InstallState.InstallIncomplete)
                                }
                                return@withContext
                            }
                            else -> return@withContext
                        }
                        // Any device still not loaded: the install is not complete yet
                        if (devicesState.value.any { device -> device.loadingStatus.value != LoadingStatus.LOADED }) {
                            // With entries still LOADING or FAILED, the state only changes once
                            // nothing is pending: an earlier failure plus this last success gives
                            // InstallIncomplete.
                            if (pendingMacs.isEmpty()) {
                                uiState.value = uiState.value.copy(state = InstallState.InstallIncomplete)
                            }
                            return@withContext
                        }
                        scenarioExecutor.result

                        // Reached only when every entry is LOADED, an empty devicesState included;
                        // Map, Network and Install are marked complete and Test is left open.
                        uiState.value = uiState.value.copy(
                            state = InstallState.InstallComplete,
                            progressState = listOf(
                                ProgressStep(stepStatus = ProgressStep.StepStatus.COMPLETE, stepTitle = "Map"),
                                ProgressStep(stepStatus = ProgressStep.StepStatus.COMPLETE, stepTitle = "Network"),
                                ProgressStep(stepStatus = ProgressStep.StepStatus.COMPLETE, stepTitle = "Install"),
                                ProgressStep(stepStatus = ProgressStep.StepStatus.INCOMPLETE, stepTitle = "Test")
                            )
                        )
                    }
                    }
                }

            }
        }
        // Runs the same aliased top-level function that installConfigsContinuation calls at its
        // end.
        viewModelScope.launch {
            queueAssignScenariosForFoundDevices()
        }
    }
}
