/*
 * Drives the main activity's startup and background sync. The constructor launches four helper
 * coroutines, clears the payment flags, resumes any saved sign-up step through navigateEvent, and
 * then either cancels all WorkManager work (logged out) or schedules it (logged in). The helper
 * coroutine classes receive this view model and reach its use cases, stores and flags through the
 * public properties, while the activity observes the LiveData and Flow streams. startWorkManager
 * is the shared scheduling entry: each call cancels the previous pending run, enqueues the unique
 * jobs and then refreshes the user's data.
 */
package app.main

import android.os.Bundle
import android.content.pm.ApplicationInfo
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.model.FeeInformationEntity
import app.admin.usecase.GetFromServerAdminMultiLocationUseCase
import app.admin.usecase.ResetAdminNfcActionsUseCase
import app.data.dao.ProfileRepository
import app.data.dao.SetupDao
import app.data.dao.UserDao
import app.di3.BaseApplication
import app.featureflags.FeatureFlagSource
import app.ledgers.SendLedgersInfoUseCase
import app.powerconfig.UseCase
import app.scheduling.WorkScheduler
import app.update.suggested.CheckSuggestedAppUpdateNeededUseCase
import authorize.IsLoggedInUseCase
import authorize.SavePreferenceUseCase
import com.elmetec.android.xealnfc.R
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import locations.DownloadLocationAddressesUseCase
import logging.EmptyHolder
import logging.EventBus
import logging.TokenHelper
import usecases.CheckIsAdminUserUseCase
import usecases.CheckUserTokensAlarmExpiredUseCase
import usecases.NetworkHelper
import usecases.ObserveUserUseCase
import usecases.GetMyProfileUseCase
import app.ledgers.GetMissingLedgersUseCase
import energyusage.GetEnergyUsageIntervalReportingUseCase
import app.admin.usecase.UpdateAdminChargersInDatabaseUseCase
import app.admin.usecase.GetAdminNfcActionsEnabledUseCase
import usecases.SaveUserTokensExpirationAlarmWasDisplayedAtUseCase
import usecases.SaveUserTokenFromPushUseCase
import usecases.UpdateAllUserSchedulersUseCase
import usecases.UpdateAllUserTokensUseCase
import app.callbacks3.FragmentActions
import app.load.LoadViewModel
import app.powerconfig.UseCaseCoroutine
import app.events.SingleEventLiveData
import app.util2.NetworkConnectionCheck
import app.config.AppCoroutineDispatchers
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LogHelper
import java.util.concurrent.atomic.AtomicBoolean

// The release build also injected nine dependencies this class never reads (unplug tutorial and
// experience, locales, cleanup, subscriptions, admin sync, user locations, user settings, scan);
// their classes exist nowhere, so they are not taken here.
@HiltViewModel
class MainActivityViewModel @Inject constructor(
    private val app: BaseApplication,
    val isLoggedInUseCase: IsLoggedInUseCase,
    private val checkSuggestedAppUpdateNeededUseCase: CheckSuggestedAppUpdateNeededUseCase,
    private val missingLedgersUseCase: GetMissingLedgersUseCase,
    private val checkIsAdminUserUseCase: CheckIsAdminUserUseCase,
    val updateAdminChargersUseCase: UpdateAdminChargersInDatabaseUseCase,
    private val getFromServerAdminMultiLocationUseCase: GetFromServerAdminMultiLocationUseCase,
    val updateTokensUseCase: UpdateAllUserTokensUseCase,
    private val updateSchedulesUseCase: UpdateAllUserSchedulersUseCase,
    private val sendLedgersUseCase: SendLedgersInfoUseCase,
    private val workScheduler: WorkScheduler,
    private val networkConnectionCheckUtil: NetworkConnectionCheck,
    val setupDao: SetupDao,
    connectivityHelper: NetworkHelper,
    savePreferenceUseCase: SavePreferenceUseCase,
    private val checkIfTokensAreExpiredUseCase: CheckUserTokensAlarmExpiredUseCase,
    signUpStepUseCase: PreferencesHelper,
    private val offlineModeUseCase: OfflineModeUseCase,
    private val resetSessionAlarmUseCase: SaveUserTokensExpirationAlarmWasDisplayedAtUseCase,
    private val preferencesHelper: PreferencesHelper,
    val userRepository: UserDao,
    userDao: UserDao,
    private val adminNfcActionsUseCase: GetAdminNfcActionsEnabledUseCase,
    private val energyUsageUseCase: GetEnergyUsageIntervalReportingUseCase,
    private val profileRepository: ProfileRepository,
    private val dispatchers: AppCoroutineDispatchers,
    private val logHelper: LogHelper,
    val featureFlagRepository: FeatureFlagSource,
    private val eventBus: EventBus,
    private val downloadLocationAddressesUseCase: DownloadLocationAddressesUseCase,
    userFlowUseCase: ObserveUserUseCase,
    private val tokenHelper: TokenHelper,
    val resetAdminNfcActionsUseCase: ResetAdminNfcActionsUseCase,
    val saveUserTokenFromPushUseCase: SaveUserTokenFromPushUseCase,
    val userInfoUseCase: GetMyProfileUseCase
) : LoadViewModel() {
    // Offline mode's callback (FragmentActions kind 16) reloads the user's data with this once the
    // network is back.
    override val loadDataUseCase: UseCaseCoroutine<*, Unit> get() = userInfoUseCase
    // Set only once a startWorkManager run gets past its delay; cancelAllWork checks and clears
    // it, so cancelling before any scheduling does nothing.
    private var workManagerStarted = false
    // The pending or running startWorkManager coroutine; each new call cancels it first, so calls
    // made within the 5 s delay collapse into one run.
    private var startWorkJob: Job? = null

    private val loginRequiredEvent = SingleEventLiveData<Void>()
    private val homeEvent = SingleEventLiveData<Void>()
    private val profileEvent = SingleEventLiveData<Void>()
    val events: SingleEventLiveData<Void> get() = profileEvent
    val manufacturerLocationAccess = androidx.lifecycle.MutableLiveData(false)
    val navigateEvent = SingleEventLiveData<Pair<Int, Bundle?>>()
    private val updateResultEvent = SingleEventLiveData<Pair<AppUpdateManager, AppUpdateInfo>>()
    // Obtained once at construction and returned by currentUserFlow, so every reader gets the same
    // flow object rather than a new one per read.
    private val userFlow =userFlowUseCase.execute(Unit)
    private val paymentAvailableEvent = SingleEventLiveData<Boolean>()
    private val noUpdateEvent = SingleEventLiveData<Boolean>()
    private val updateChecked = AtomicBoolean(false)
    private val firstLaunch = AtomicBoolean(true)
    private val adminEvent = SingleEventLiveData<Boolean>()
    private val feeInfoEvent = SingleEventLiveData<FeeInformationEntity>()
    var userDataLoaded = false

    // ---- What MainActivity and the app/main jobs read ----
    /** Set once the first load is done (LoadBooleanFlagCoroutine); the splash stays until then. */
    val initialized = AtomicBoolean(false)
    // The same AtomicBoolean as initialized under a second name, so a value set through either
    // name is seen through both.
    val injected: AtomicBoolean get() = initialized
    val logger: LogHelper get() = logHelper
    val featureFlagSource: FeatureFlagSource get() = featureFlagRepository
    val appUpdateUseCase: CheckSuggestedAppUpdateNeededUseCase get() = checkSuggestedAppUpdateNeededUseCase
    /** The admin flag loaded at start (userDataLoaded). */
    val loadBooleanFlagUseCase: CheckIsAdminUserUseCase get() = checkIsAdminUserUseCase
    /** Stores the admin's locations from the backend (see NavigateToHomeCoroutine). */
    val adminLocationsUseCase: GetFromServerAdminMultiLocationUseCase get() = getFromServerAdminMultiLocationUseCase
    val sessionStore: TokenHelper get() = tokenHelper
    val currentUserFlow get() = userFlow
    /** The fee rows (tap-to-end fines); the first one of a new session becomes selectedFee. */
    val tlvRepository: SetupDao get() = setupDao
    // Starts null until a fee is chosen; collectors of this StateFlow only ever see the latest
    // value.
    val selectedFee = MutableStateFlow<FeeInformationEntity?>(null)
    val updateEvents: SingleEventLiveData<Pair<AppUpdateManager, AppUpdateInfo>> get() = updateResultEvent
    /** A release build (not debuggable) counts as production. */
    val isProductionBuild = object : UseCase<Boolean, Unit>() {
        override fun execute(params: Unit): Boolean =
            (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0
    }

    /** True once per process: the first start of the home screen (then the home loads its data). */
    val getAndUpdateCheckCoroutineJob = object : UseCase<Boolean, Unit>() {
        // getAndSet returns the old value and stores false, so successive calls give true, false,
        // false, even when they come from different threads.
        override fun execute(params: Unit): Boolean = firstLaunch.getAndSet(false)
    }
    /** Set when the home screen must re-check the payment status on its next start. */
    val shouldLoadData = AtomicBoolean(false)
    /** The pending dialog-dismiss signal of the home screen (cleared when its view is created). */
    val dismissSignal = java.util.concurrent.atomic.AtomicReference<Any?>(null)
    /** Whether the phone's Bluetooth adapter is on. */
    val isBleActivated: Boolean
        get() = (app.getSystemService(android.content.Context.BLUETOOTH_SERVICE) as? android.bluetooth.BluetoothManager)?.adapter?.isEnabled == true
    /** Refreshes the user's chargers (tokens and schedules) from the backend. */
    fun updateCarListFromApi() = refreshUserData()
    /** Enqueues the sync work at once. */
    suspend fun startWork() = startWorkManager(true)
    /** Without Bluetooth, reloads the user's profile from the backend. */
    fun loadDeviceInfo() = userInfoUseCase.execute(Unit, viewModelScope)

    /** (destination or action id, arguments) the activity navigates to: the sign-up resume. */
    val navigationEvents get() = navigateEvent.asFlow()
    val loading = MutableStateFlow(false)
    // Created with no replay, so a message emitted while nothing collects is not delivered to
    // anyone.
    val errorMessages = MutableSharedFlow<String>()
    /** (title string id, text) for the status line. */
    val statusMessages = MutableSharedFlow<Pair<Int, String>>()
    /** The app-wide snack bars the use cases send on the EventBus. */
    val snackBarMessages: Flow<SnackBarMessage> get() = eventBus.snackBarFlow.map { SnackBarMessage(label = it.message) }
    /** The app-wide error dialogs: NavigationManager / token-refresh errors and the use cases' alerts (EventBus). */
    val errorDialogEvents: Flow<Any> get() = merge(eventBus.navigationEvents, eventBus.alertFlow)
    /** The bottom bar follows the fragments' showBottomNavBar (EventBus). */
    val bottomNavVisible: SharedFlow<Boolean> get() = eventBus.bottomNavBarVisibility
    // Returns the same EventBus flow as bottomNavVisible.
    val bottomNavBarVisible: SharedFlow<Boolean> get() = eventBus.bottomNavBarVisibility
    val watchDogData = MutableStateFlow("No Data")
    // One holder per view model; init waits for a subscriber on its emitter before emitting the
    // log-out signal.
    val logOutEventHolder = LogOutEventHolder()

    val navTrigger = SingleEventLiveData<Unit>()
    val nfcBackPressed = SingleEventLiveData<Unit>()
    val budgetMessageTrigger = SingleEventLiveData<Int>()
    val supportCallTrigger = SingleEventLiveData<Unit>()
    val supportPhoneNumber = SingleEventLiveData<String>()
    val redirectEvent = SingleEventLiveData<RedirectEvent>()
    // The event value is a use case itself; onCTASelected posts null to clear it.
    val nfcRegistrationTrigger = SingleEventLiveData<UseCase<Boolean, Unit>>()

    class LogOutEventHolder {
        // A default MutableSharedFlow has no replay and no buffer: emit suspends until every
        // current subscriber has taken the value, and with no subscribers the value is simply
        // lost.
        val emitter = MutableSharedFlow<EmptyHolder>()
    }

    class RedirectEvent(val direction: NavDirections)

    // Both code and label are optional; snackBarMessages fills only label, so code stays null and
    // the timeout stays at 3000 ms.
    class SnackBarMessage(val code: Int? = null, val label: String? = null, val timeoutMs: Int = 3000)

    /** The user picked the call to action of the NFC campaign: nothing more to show. */
    fun onCTASelected() {
        nfcRegistrationTrigger.postValue(null)
    }

    /** Tokens saved from a push: refresh the user's data. */
    fun onTokensUpdated() {
        refreshUserData()
    }

    /** On resume: the token-expiry alarm, then refresh tokens, schedules and feature flags. */
    fun requestTokensAndFeatures() {
        // A single coroutine keeps the order. When the tokens have expired, alarmIfTokensExpired
        // suspends until the alert flow has a collector, so the refresh and the feature-flag call
        // wait for it as well.
        viewModelScope.launch {
            alarmIfTokensExpired()
        refreshUserData()
        featureFlagRepository.refreshFeatureFlagsAsync()
        }
    }

    /**
     * Alarms (an app-wide dialog, once the shell listens) when the user's charger tokens have expired, at most every
     * 6 h: the time it was shown is saved.
     */
    private suspend fun alarmIfTokensExpired() {
        // Only an exact true passes, so a null result counts as not expired.
        if (checkIfTokensAreExpiredUseCase.executeAsCoroutine(Unit) == true) {
            // Suspends until the alert flow has at least one collector, so the dialog is not
            // emitted while nothing is listening.
            eventBus.alertFlow.subscriptionCount.first { it > 0 }
            eventBus.alertFlow.emit(logging.OptionalFields(code = R.string.text_token_rejected_expired))
            // Runs after the emit, so the time is saved only once the alert has been handed to the
            // flow.
            resetSessionAlarmUseCase.executeAsCoroutine(Unit)
        }
    }

    /** Checks (once per resume) whether a suggested app update should be shown. */
    fun checkAppUpdateNeed() {
        viewModelScope.launch {
            // The helper is built fresh on each call, and this view model is the only state it is
            // given.
            CheckAppUpdateCoroutine(this@MainActivityViewModel)()
        }
    }

    // Runs once per instance, in this order: logging tag, four helper coroutines, payment flags,
    // sign-up resume, then the login-dependent work. Every coroutine launched here is tied to
    // viewModelScope and is cancelled when the view model is cleared.
    init {
        logHelper.setTag("[MainActivityViewModel]")

        // Each helper gets its own launch, so a long wait in one does not hold back the others,
        // and under viewModelScope's supervisor job a failure in one does not cancel the rest.
        viewModelScope.launch {
            RefreshFeatureFlagsCoroutine(this@MainActivityViewModel)()
        }

        viewModelScope.launch {
            LoadUserInfoCoroutine(this@MainActivityViewModel)()
        }

        viewModelScope.launch {
            LoadBooleanFlagCoroutine(this@MainActivityViewModel)()
        }

        viewModelScope.launch {
            CollectLoginStateCoroutine(this@MainActivityViewModel)()
        }

        // Both payment flags are cleared on every creation of this view model, whatever the login
        // state.
        preferencesHelper.setPaymentPending(false)
        preferencesHelper.setPaymentSessionActive(false)

        // Saved sign-up step, stored as "<screen>:<extra>"
        val signUpStep = signUpStepUseCase.getSignUpStep()
        // For "ConfirmPhoneScreen:abc", parts is [ConfirmPhoneScreen, abc], so prefix is the
        // screen name and suffix is abc. A value without a colon leaves suffix null, and a null
        // step makes prefix null, which falls to the else branch.
        val parts = signUpStep?.split(":")
        val prefix = parts?.get(0)
        val suffix = parts?.getOrNull(1)
        // Stays true only when a known sign-up screen is being resumed; the login branch below
        // then skips both the log-out signal and the fee-list collection.
        var proceed = true

        // Every case posts its navigation first; the Email, Psw and ConfirmPhone cases then also
        // launch a helper coroutine.
        when (prefix) {
            "ChooseScreen" -> {
                navigateEvent.postValue(Pair(R.id.action_ui_main_to_choose_user_type, null))
            }
            "PaymentScreen" -> {
                // Arguments for the payment screen: the add-card flag is set and the
                // hide-confirm-phone flag is cleared.
                val bundle = bundleOf(
                    Pair("KEY_ADD_CARD_FROM_SIGN_UP", true),
                    Pair("KEY_HIDE_CONFIRM_PHONE_AFTER_SIGN_UP", false)
                )
                navigateEvent.postValue(Pair(R.id.action_uiMainFragment_to_payment, bundle))
            }
            "EmailScreen" -> {
                navigateEvent.postValue(Pair(R.id.action_ui_main_to_choose_user_type, null))
                viewModelScope.launch {
                    NavigateToSignUpCoroutine(this@MainActivityViewModel)()
                }
            }
            "PswScreen" -> {
                navigateEvent.postValue(Pair(R.id.action_ui_main_to_choose_user_type, null))
                viewModelScope.launch {
                    NavigatePasswordCoroutine(this@MainActivityViewModel)()
                }
            }
            "PhoneScreen" -> {
                val bundle = bundleOf(
                    Pair("KEY_CONFIRM_PHONE_FROM_SIGN_UP", true)
                )
                navigateEvent.postValue(Pair(R.id.action_to_uiPhoneFragment, bundle))
            }
            "ConfirmPhoneScreen" -> {
                val bundle = bundleOf(
                    Pair("KEY_CONFIRM_PHONE_FROM_SIGN_UP", true)
                )
                navigateEvent.postValue(Pair(R.id.action_to_uiPhoneFragment, bundle))
                viewModelScope.launch {
                    // Only this case forwards suffix, which is null when the saved step had no
                    // part after a colon.
                    ConfirmPhoneCoroutine(this@MainActivityViewModel, suffix)()
                }
            }
            else -> {
                proceed = false
            }
        }

        // Checked after the sign-up navigation has been posted, so a resumed step is shown
        // whatever the login state.
        if (!isLoggedInUseCase.execute(Unit)) {
            // Logged out: every WorkManager job of the app is cancelled, not only the jobs
            // startWorkManager enqueues.
            WorkManager.getInstance(workScheduler.context).cancelAllWork()
            if (!proceed) {
                loginRequiredEvent.postValue(null)
                // Waits for a collector on the log-out emitter before emitting, because that flow
                // has no replay and an emission with no subscriber would be lost.
                viewModelScope.launch { logOutEventHolder.emitter.subscriptionCount.first { it > 0 }; logOutEventHolder.emitter.emit(EmptyHolder()) }
            }
        } else {
            paymentAvailableEvent.setValue(false)
            // Passing false delays the scheduling by 5 s; a later call within that window replaces
            // this run.
            startWorkManager(false)
            // Launched separately, so its possible wait for an alert collector does not hold back
            // the rest of init.
            viewModelScope.launch { alarmIfTokensExpired() }
            if (!proceed) {
                // Runs on the io dispatcher, unlike the other helpers launched here.
                viewModelScope.launch(dispatchers.io) {
                    CollectTlvListCoroutine(this@MainActivityViewModel)()
                }
            }
        }
    }

    // With instant false, the run waits 5000 ms before scheduling. Example: init calls it with
    // false; if the navigation listener calls it again 2 s later, the first job is cancelled
    // during its delay, and only the second job schedules work, 5 s after its own start.
    fun startWorkManager(instant: Boolean) {
        startWorkJob?.cancel()
        startWorkJob = viewModelScope.launch {
            if (!instant) {
                delay(5000L)
            }
            workManagerStarted = true
            WorkManager.getInstance(workScheduler.context).apply {
                workScheduler.run {
                    // KEEP leaves an existing periodic job with the same name in place, so
                    // repeated runs neither duplicate the job nor restart its period.
                    enqueueUniquePeriodicWork(
                        "ELMETEC_PERIODIC_TOKEN_WORK",
                        ExistingPeriodicWorkPolicy.KEEP,
                        hardwareUserTokenWork
                    )
                    enqueueUniquePeriodicWork(
                        "ELMETEC_PERIODIC_SCHEDULERS_WORK",
                        ExistingPeriodicWorkPolicy.KEEP,
                        hardwareUserSchedulersWork
                    )
                    enqueueUniquePeriodicWork(
                        "ELMETEC_PERIODIC_LEDGERS_WORK",
                        ExistingPeriodicWorkPolicy.KEEP,
                        ledgerInfoWork
                    )
                    enqueueUniquePeriodicWork(
                        "ELMETEC_PERIODIC_SEND_PENDING_FEEDBACK",
                        ExistingPeriodicWorkPolicy.KEEP,
                        pendingFeedbackWork
                    )
                    enqueueUniquePeriodicWork(
                        "ELMETEC_PERIODIC_UPDATE_FEATURE_FLAG",
                        ExistingPeriodicWorkPolicy.KEEP,
                        featureFlagWork
                    )
                    enqueueUniquePeriodicWork(
                        "ELMETEC_PERIODIC_UPDATE_FIRMWARES_WORK",
                        ExistingPeriodicWorkPolicy.KEEP,
                        firmwaresWork
                    )
                    // With KEEP, one-time unique work is added only when no unfinished job of this
                    // name exists.
                    WorkManager.getInstance(context)
                        .beginUniqueWork(
                            "ELMETEC_ONE_TIME_UPDATE_FIRMWARES_WORK",
                            ExistingWorkPolicy.KEEP,
                            oneTimeFirmwaresWork
                        )
                        .enqueue()
                    // REPLACE cancels any pending job of this name and enqueues the new one, so
                    // each run starts the address download afresh.
                    WorkManager.getInstance(context)
                        .beginUniqueWork(
                            "ELMETEC_ONE_TIME_LOCATION_ADDRESS_WORK",
                            ExistingWorkPolicy.REPLACE,
                            oneTimeLocationAddressesWork
                        )
                        .enqueue()
                    enqueueMemfaultDataWork()
                    // Runs in GlobalScope, so it is not cancelled together with viewModelScope;
                    // SettingsCallback receives this WorkManager and the scheduler.
                    settings.execute(
                        Unit,
                        GlobalScope,
                        onResult = SettingsCallback(
                            workManager = this@apply,
                            schedulerInstance = this
                        )
                    )
                    enqueueUniquePeriodicWork(
                        "ELMETEC_PERIODIC_SEND_MEMFAULT_DATA_WORKER",
                        ExistingPeriodicWorkPolicy.KEEP,
                        memfaultDataWork
                    )
                    WorkManager.getInstance(context)
                        .beginUniqueWork(
                            "ELMETEC_ONE_TIME_SEND_PENDING_FEEDBACK",
                            ExistingWorkPolicy.KEEP,
                            oneTimePendingFeedbackWork
                        )
                        .enqueue()
                    WorkManager.getInstance(context)
                        .enqueueUniquePeriodicWork(
                            "ELMETEC_PERIODIC_SEND_IN_APP_FEEDBACK",
                            ExistingPeriodicWorkPolicy.KEEP,
                            inAppFeedbackWork
                        )
                    // Same name and policy as the earlier firmware request, so with KEEP this
                    // enqueue does nothing while that one is still unfinished.
                    WorkManager.getInstance(context)
                        .beginUniqueWork(
                            "ELMETEC_ONE_TIME_UPDATE_FIRMWARES_WORK",
                            ExistingWorkPolicy.KEEP,
                            oneTimeFirmwaresWork
                        )
                        .enqueue()
                    enqueueUniquePeriodicWork(
                        "ELMETEC_PERIODIC_SYNC_XEAL_CORE_WORKER",
                        ExistingPeriodicWorkPolicy.KEEP,
                        xealCoreSyncWork
                    )
                }
            }
            // The data refreshes run in the same coroutine after the scheduling, so they also wait
            // out the delay and are never reached if a newer call cancels this job first.
            sendLedgersUseCase.execute(Unit, viewModelScope, false)
            refreshUserData()
            missingLedgersUseCase.execute(viewModelScope, viewModelScope, false)
            energyUsageUseCase.execute(viewModelScope, viewModelScope, false)
            // Offline-mode handling starts only when no internet connection is detected at this
            // point.
            if (!networkConnectionCheckUtil.isInternetAvailable()) {
                val callback = FragmentActions(this@MainActivityViewModel, 16)
                offlineModeUseCase.execute(Unit, viewModelScope, onResult = callback)
            }
        }
    }

    // Does nothing unless a run has got past its delay. The flag is cleared, so a second call is a
    // no-op until the next run sets it again.
    fun cancelAllWork() {
        if (workManagerStarted) {
            workManagerStarted = false
            WorkManager.getInstance(workScheduler.context).cancelAllWork()
        }
    }

    // Called from startWorkManager, resume, token pushes, the car-list refresh and navigation. The
    // preference flags keep a refresh from starting while one is already marked as running.
    fun refreshUserData() {
        val areTokensUpdating = preferencesHelper.isTokensUpdating()
        if (!areTokensUpdating) {
            updateTokensUseCase.execute(Unit, viewModelScope, false)
        }
        val areSchedulesUpdating = preferencesHelper.isSchedulesUpdating()
        // The schedules flag gates both the schedule update and the location address download; the
        // token flag gates only the token update.
        if (!areSchedulesUpdating) {
            LogHelper.debugFormatted(logHelper, "Calling update all user schedules use case.")
            updateSchedulesUseCase.execute(Unit, viewModelScope, false)
            LogHelper.debugFormatted(logHelper, "Calling download location adddresses use case")
            downloadLocationAddressesUseCase.execute(Unit, viewModelScope, false)
        }
    }
}
