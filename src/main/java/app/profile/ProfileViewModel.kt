package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.config.AppCoroutineDispatchers
import app.config.FeatureFlag
import app.data.dao.AdminEvseInfoDao
import authorize.LogOutUseCase
import authorize.IsLoggedInUseCase
import usecase.charging.GetUserScheduleForChargerEntityUseCase
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.provider2.ChargerListAdapter.ProfileItemModel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.LogHelper
import app.subscriptions.PaymentSheetState
import app.usecase.featureflag.CheckFeatureEnabledUseCase
import ui.base.BaseViewModel
import usecases.CheckIsAdminUserUseCase
import usecases.ObserveUserUseCase
import usecases.SendPendingFeedbackUseCase
import java.util.LinkedList
import app.logs.GetLogsUseCase
import app.logs.Params
import java.io.File
import java.util.Date
import kotlinx.coroutines.flow.first
import usecases.SendIssueReportUseCase

class ProfileViewModel(
    getUserUseCase: ObserveUserUseCase,
    val logOutUseCase: LogOutUseCase,
    val sendPendingFeedbackUseCase: SendPendingFeedbackUseCase,
    private val sendLogsUseCase: IsLoggedInUseCase,
    val analyticsTracker: PaymentSheetState,
    val sendLogsTrigger: CheckIsAdminUserUseCase,
    val preferences: AdminEvseInfoDao,
    val sessionStore: GetUserScheduleForChargerEntityUseCase,
    private val featureFlags: CheckFeatureEnabledUseCase,
    val scenarioExecutor: ScenarioExecutor,
    val appDispatchers: AppCoroutineDispatchers,
    val logger: LogHelper,
    /** Send Logs: extracts the app's log into a file, and sends it as a report (as get help does). */
    val logsExtractor: GetLogsUseCase,
    val logsSender: SendIssueReportUseCase
) : BaseViewModel() {

    private val userFlow = getUserUseCase.execute(Unit)
    val isLoading = MutableLiveData(false)
    val mutableIsLoadingState = MutableLiveData(false)
    /** Set when the account screen should open (FragmentEventHandler kind 9 navigates and resets it). */
    val accountRequested = MutableLiveData(false)
    val contactUsRequested = MutableLiveData(false)
    /**
     * Both map a nullable user, so with no user they emit null rather than failing.
     */
    val userNameFlow = userFlow.map { it?.firstName }
    val userEmailFlow = userFlow.map { it?.email }
    val appVersion = MutableStateFlow<String?>("5.1.0(25320)")
    val isEnabled: LiveData<Boolean?> = userFlow.map { it?.isAdmin }.asLiveData()

    val items = MutableStateFlow(emptyList<ProfileItemModel>())
    val menuItems get() = items

    private val mutableSendLogsVisibleState = MutableStateFlow(false)
    val sendLogsVisibleState: StateFlow<Boolean> = mutableSendLogsVisibleState
    /** Upload queue available (admin user): shows the upload icon. */
    val isProcessingState = MutableStateFlow(false)
    /** Log-out confirmation shown. */
    val isBusyState = MutableStateFlow(false)
    /** Upload queue dialog shown. */
    val isSyncingState = MutableStateFlow(false)
    val selectedState = MutableStateFlow(false)

    private val mutableIsLoggedOutState = MutableStateFlow(false)
    val profileState = MutableStateFlow(false)

    /**
     * The public flow is the same object, so callers can replace the queue too.
     */
    val mutablePendingEvents = MutableStateFlow<LinkedList<UploadQueueItem>>(LinkedList())
    val pendingEvents = mutablePendingEvents

    val mutableShowDialog = MutableStateFlow(false)
    val showDialog = mutableShowDialog

    init {
        logger.setTag("[ProfileViewModel]")
        // The feature flag is read asynchronously, so the send-logs option stays hidden until the
        // read completes; a null result also keeps it hidden.
        viewModelScope.launch {
            mutableSendLogsVisibleState.emit(
                featureFlags.executeAsCoroutine(FeatureFlag.IS_SEND_LOGS_VISIBLE) ?: false
            )
        }
    }

    /** Closes the upload queue dialog. */
    fun closeUploadQueue() {
        isSyncingState.value = false
    }

    fun sendLogs() {
        // Read again each time the profile starts: the read in init runs at the app's start,
        // before the flags of a later login arrive.
        viewModelScope.launch {
            mutableSendLogsVisibleState.emit(featureFlags.executeAsCoroutine(FeatureFlag.IS_SEND_LOGS_VISIBLE) ?: false)
        }
        // The trigger runs only when this check returns true; a false result leaves the dialog
        // hidden and changes nothing.
        if (sendLogsUseCase.execute(Unit)) {
            // The callback sets the dialog flag only after the trigger calls it back within
            // viewModelScope, so it stops when the view model is cleared.
            sendLogsTrigger.execute(Unit, viewModelScope) { mutableShowDialog.value = true }
        }
    }

    /** The Send Logs button: the app's log around now goes to the backend, with the user's e-mail. */
    suspend fun sendAppLogs() {
        val email = userEmailFlow.first().orEmpty()
        val log = logsExtractor.executeAsCoroutine(Params(Date(), "Logs sent from the profile by $email"))
        val path = log?.tag ?: return logger.logErrorTagged("Send Logs: the log could not be extracted")
        logsSender.executeAsCoroutine(
            SendIssueReportUseCase.ReportInput(File(path), "Logs sent from the profile", null, null, false, email, "profile")
        )
    }
}
