/*
 * Holds the network setup screen's state in several flows, with `networksState` carrying the step,
 * the dialogs and the shown network. Most user actions launch a helper job on viewModelScope and
 * pass it this view model, and those jobs read the public dependencies and flows directly. On
 * start, one coroutine fills in the location name. A second clears the stored networks and then
 * watches the active location's networks, publishing them sorted by name and rerunning the
 * networkless-group refresh after each change.
 */
package app.dpo

import androidx.lifecycle.viewModelScope
import app.admin.usecase.ExecutorRunner
import app.admin.usecase.MeshNetworkConfigFetchUseCase
import app.admin.usecase.MeshNetworkConfigUploadUseCase
import app.admin.usecase.PowerConfigUploadLocalVersionUseCase
import app.config.AppCoroutineDispatchers
import app.data.dao.AdminDpoConfigurationDao
import app.data.dao.MiscDao
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import logging.LogHelper
import app.panel.model.NetworkInNetworkSetup
import app.powerconfig.GetPanelGroupsUseCase
import app.panel.status.ProgressStep
import app.panel.model.BreakerGroup
import app.panel.status.ProgressStep.StepStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList
import ui.base.BaseViewModel

/**
 * These dependencies are public because the helper jobs, such as CreateSingleNetworkJob, call them
 * through this view model.
 */
class NetworkSetupViewModel(
    val appCoroutineDispatchers: AppCoroutineDispatchers,
    val getActiveNetwork: ExecutorRunner,
    val deviceRepository: GetPanelGroupsUseCase,
    val networkRepository: AdminDpoConfigurationDao,
    val logger: LogHelper,
    val getNetworkList: PowerConfigUploadLocalVersionUseCase,
    val createNetworkUseCase: MeshNetworkConfigUploadUseCase,
    val deleteNetworkUseCase: MeshNetworkConfigFetchUseCase,
    val networkDao: MiscDao,
    val preferencesHelper: PreferencesHelper,
) : BaseViewModel() {

    companion object {
        /**
         * This list is the starting progress bar: the first step is complete, the second is in
         * progress, and the last two are not started.
         */
        val defaultNetworkTypes = listOf(
            ProgressStep(StepStatus.COMPLETE, "Map"),
            ProgressStep(StepStatus.IN_PROGRESS, "Network"),
            ProgressStep(StepStatus.INCOMPLETE, "Install"),
            ProgressStep(StepStatus.INCOMPLETE, "Test")
        )
    }
    /**
     * The screen starts on Cover with no location text, no groups, every dialog closed and the
     * add-to-network button disabled.
     */
    val networksState = MutableStateFlow(NetworkSetupViewModelState(
        progressState = defaultNetworkTypes,
        state = SetupStep.Cover,
        location = "",
        showSelectNetworkNameDialog = false,
        totalGroupsSelected = null,
        breakerGroups = emptyList(),
        addToNetworkButtonEnabled = false,
        currentlyDisplayedNetworkDetails = null,
        showNoGroupsRemainingConfirmationDialog = false,
        showDeleteNetworkConfirmationDialog = false,
    ))
    /**
     * This is the same object as `networksState`, not a read-only view, so a write through either
     * name changes the same state.
     */
    val networksStateFlow: MutableStateFlow<NetworkSetupViewModelState> = networksState


    val navigationEvents = SingleEventLiveData<Unit>()

    /** The uploaded network setup goes on to install config. */
    val installEvents = SingleEventLiveData<Unit>()

    /**
     * The empty LinkedList is only the initial value; `errorStateFlow` is the same flow under a
     * second name.
     */
    val errorState = MutableStateFlow<List<BreakerGroup>>(LinkedList());
    val errorStateFlow = errorState

    /**
     * `onDismissStatus` compares this value with `UiLoadState.Success` to decide whether install
     * follows.
     */
    val statusState = MutableStateFlow(UiLoadState.None)
    val statusStateFlow = statusState

    /**
     * Only the networks collector in init writes this list.
     */
    val pendingNetworksState = MutableStateFlow<List<NetworkInNetworkSetup>>(LinkedList())
    val pendingNetworksStateFlow = pendingNetworksState

    init {
        logger.setTag("[NetworkSetupViewModel]")
        // The two launches run concurrently, so neither the location name nor the networks list is
        // guaranteed to appear first.
        viewModelScope.launch {
            val populate = NetworkSetupPopulateLocationName(this@NetworkSetupViewModel)
            populate.run()
        }
        viewModelScope.launch {

                // If there is no active location or it has no id, this coroutine ends quietly, and
                // nothing is cleared or observed.
                val location = getActiveNetwork.executeAsCoroutine(Unit) ?: return@launch
                val locationId = location.locationId ?: return@launch
                // Networks left from a previous session are cleared before observation begins.
                networkDao.deleteAllNetworks()
                // `distinctUntilChanged` skips lists equal to the one before, and the mapping runs
                // on the io dispatcher; a network with null nodes is counted as having 0 nodes.
                networkDao.observeNetworks(locationId).distinctUntilChanged().map(){
                    logger.debugFormatted("networks $it")
                    it.map {
                    NetworkInNetworkSetup(it.meshNetworkEntity.networkId, it.meshNetworkEntity.networkName, it.nodes.orEmpty().size)
                } }.flowOn(appCoroutineDispatchers.io).collect {
                    it.sortedBy { network -> network.networkName }
                    // Sorting uses natural String order, so the names "b", "A", "C" come out as
                    // "A", "C", "b".
                    pendingNetworksState.value = it.sortedBy { network -> network.networkName }
                    // The collector waits for the refresh to finish, so the next network list is
                    // processed only after this refresh is done.
                    withContext(appCoroutineDispatchers.io) {
                        val networkJob = NetworkSetupRefreshNetworklessBreakerGroups(this@NetworkSetupViewModel, locationId)
                         networkJob.run()
                    }
                }


        }

    }

    /**
     * The size of this list becomes `totalGroupsSelected` when the name dialog opens.
     */
    val logMessages = LinkedList<String>()

    fun popBackStack() {
        navigationEvents.value = Unit
    }

    fun movePendingNetworksIfAny() {
        // Only two fields change here; everything else in the screen state is copied unchanged.
        networksState.value = networksState.value.copy(showSelectNetworkNameDialog = true, totalGroupsSelected = logMessages.size)
    }

    fun breakerGroupCheckedChange(breakerId: String, checked: Boolean) {
        viewModelScope.launch { BreakerCheckChangedCoroutine(checked, this@NetworkSetupViewModel, breakerId) }
    }

    fun goToNetworkSetup(networkId: String) {
        viewModelScope.launch { NetworkClickedHandler(this@NetworkSetupViewModel, networkId).run() }
    }

    fun uploadData() {
        viewModelScope.launch { NetworkSetupUploadDataAsync(this@NetworkSetupViewModel).run() }
    }

    suspend fun onNetworkDetailsBack() = onNetworkDetailsBackClicked()

    /** The name dialog's cancel: it closes. */
    fun onCancelSelectedNetwork() {
        viewModelScope.launch { OnDismissAddToNetworkDialogCoroutine(this@NetworkSetupViewModel).invokeSuspend() }
    }

    /** The name dialog's save: the selected breaker groups' chargers go into the network of that name, and it closes. */
    fun onSaveNetworkName(networkName: String) {
        viewModelScope.launch {
            // Both jobs run one after the other in a single coroutine, so the dialog closes only
            // after the save has finished.
            SaveNetworkNameCoroutine(this@NetworkSetupViewModel, networkName).run()
            OnDismissAddToNetworkDialogCoroutine(this@NetworkSetupViewModel).invokeSuspend()
        }
    }

    /** "Go back" on the no-groups-remaining dialog: it closes and no group is removed. */
    fun onNoGroupsRemainingExitDialog() {
        viewModelScope.launch { onNoGroupsCancelClick() }
    }

    /** "Yes" on the no-groups-remaining dialog: the shown network goes with its last group. */
    fun networkSetupBypassPowerLimit() {
        // The confirmation dialog is closed first, and then the same delete path as the delete
        // dialog's "Yes" runs.
        networksState.value = networksState.value.copy(showNoGroupsRemainingConfirmationDialog = false)
        onDeleteNetworkClicked()
    }

    /** "Yes" on the delete dialog: the shown network is deleted and the setup list comes back. */
    fun onDeleteNetworkClicked() {
        viewModelScope.launch {
            // If no network is shown or it has no id, nothing is deleted, but the screen still
            // returns to the setup list.
            networksState.value.currentlyDisplayedNetworkDetails?.id?.let { networkDao.deleteNetwork(it) }
            // `copy` reads the state again after the delete, so changes made by other coroutines
            // while it was suspended are kept.
            networksState.value = networksState.value.copy(state = SetupStep.SetupList, showDeleteNetworkConfirmationDialog = false)
        }
    }

    /** "Go back" on the delete dialog: it closes. */
    fun onDeleteNetworkCancelled() {
        viewModelScope.launch { OnDeleteNetworkCancelCoroutine(this@NetworkSetupViewModel).invokeSuspend() }
    }

    /** The status dialog's button: the status clears; after a finished upload the step is recorded for the location pick and install config follows. */
    fun onDismissStatus() {
        // The status is read before the dismiss job is launched, so the check sees the result that
        // is being dismissed.
        if (statusState.value == UiLoadState.Success) { preferencesHelper.setLastDpoStep("network"); installEvents.value = Unit }
        viewModelScope.launch { DismissUploadUnsuccessfulDialog(this@NetworkSetupViewModel).run() }
    }
}
