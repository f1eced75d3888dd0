package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.config.AppCoroutineDispatchers
import app.config.FeatureFlag
import app.data.dao.AdminEvseInfoDao
import authorize.GetProfileUseCase
import authorize.IsLoggedInUseCase
import charger.ChargerUseCase
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import livedata.LiveEvent
import logging.LogHelper
import payment.PaymentSheetState
import settings.SettingsRepository
import ui.base.BaseViewModel
import usecases.CheckIsAdminUserUseCase
import usecases.GetUserUseCase
import usecases.SendPendingFeedbackUseCase
import java.util.LinkedList

class ProfileViewModel(
    getUserUseCase: GetUserUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    val logoutUseCase: SendPendingFeedbackUseCase,
    private val sendLogsUseCase: IsLoggedInUseCase,
    private val analyticsTracker: PaymentSheetState,
    private val sendLogsTrigger: CheckIsAdminUserUseCase,
    private val preferences: AdminEvseInfoDao,
    private val sessionStore: ChargerUseCase,
    private val featureFlags: SettingsRepository,
    private val scenarioExecutor: ScenarioExecutor,
    val appDispatchers: AppCoroutineDispatchers,
    private val logger: LogHelper
) : BaseViewModel() {

    private val userFlow = getUserUseCase.execute(Unit)
    val isLoading = LiveEvent(false)
    val mutableIsLoadingState = MutableLiveData(false)
    /**
     * Both map a nullable user, so with no user they emit null rather than failing.
     */
    val userNameFlow = userFlow.map { it?.firstName }
    val userEmailFlow = userFlow.map { it?.email }
    val appVersion = MutableStateFlow<String?>("5.1.0(25320)")
    val isEnabled: LiveData<Boolean?> = userFlow.map { it?.isAdmin }.asLiveData()

    val items = MutableStateFlow(emptyList<Any>())

    private val mutableSendLogsVisibleState = MutableStateFlow(false)
    val selectedState = MutableStateFlow(false)

    private val mutableIsLoggedOutState = MutableStateFlow(false)
    val profileState = MutableStateFlow(false)

    /**
     * The public flow is the same object, so callers can replace the queue too.
     */
    private val mutablePendingEvents = MutableStateFlow<LinkedList<String?>>(LinkedList())
    val pendingEvents = mutablePendingEvents

    private val mutableShowDialog = MutableStateFlow(false)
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

    fun sendLogs() {
        // The trigger runs only when this check returns true; a false result leaves the dialog
        // hidden and changes nothing.
        if (sendLogsUseCase.execute(Unit)) {
            // The callback sets the dialog flag only after the trigger calls it back within
            // viewModelScope, so it stops when the view model is cleared.
            sendLogsTrigger.execute(Unit, viewModelScope) { mutableShowDialog.value = true }
        }
    }
}
