/*
 * MainActivity is the single-activity shell that hosts the navigation graph, bottom navigation
 * bar, status strip, spinner and snackbar, and turns view-model flows and LiveData triggers into
 * navigation, modal app events and view changes. onCreate wires this in order: window and splash
 * setup, binding inflation, a pre-draw gate that waits for injection, handing the NavController to
 * NavigationManager, then collectors, observers and the app/main jobs. A push payload in the
 * launch intent either opens a fee alert or saves refreshed tokens. onResume and onPause bracket
 * NFC foreground dispatch, and the needsRefresh flag, set by onUserLeaveHint, limits token and
 * feature requests to returns to the app.
 */
package com.elmetec.android.xealnfc.ui.main

import app.alert2.ChargerStatus as AlertMode
import analytics.events.ScreenEventMapper
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.res.ColorStateList
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.google.gson.Gson
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.AdminFragments
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerTokensResponse
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import logging.EventBus
import logging.LogHelper
import logging.OptionalFields
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMainBinding
import app.ui.binding.BottomNavBinding
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.NavListener
import logging.plantLoggingTree
import app.main.HiltBaseActivity
import app.main.MainActivityViewModel
import app.main.NavigationListener
import app.main.ErrorDialogJob
import app.main.ShowSnackBarJob
import app.main.SubscribeUiCoroutine
import app.main.SubscribeUiNavJob
import app.main.SubscribeUiStateJob
import app.main.UiEventHolder
import app.navigation.NavigationManager
import app.hilt.fcm.TapPayload
import app.featureflags.AppPreferences
import app.profile.ProfileViewModel

@AndroidEntryPoint
class MainActivity : HiltBaseActivity() {

    /*Properties*/
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var logHelper: LogHelper

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Null until onCreate inflates the layout; every later access goes through safe calls, so the
     * view helpers do nothing if called before setContentView.
     */
    private var binding: ActivityMainBinding? = null

    /**
     * Stays 0 until onCreate loads the teal colour; styleBottomNavigation tints the bar with it,
     * so styling must not run before that assignment.
     */
    private var statusColor: Int = 0

    val viewModel: MainActivityViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()

    // Variables for Nfc functionality
    @Inject
    lateinit var nfcAdapter: dagger.Lazy<NfcAdapter?>
    /**
     * Resolved on first read, which has to happen after setContentView because the nav host
     * fragment lives in the inflated layout.
     */
    val navController: NavController by lazy { findNavController(R.id.nav_host_fragment) }
    /**
     * Compared with the incoming request code in onActivityResult; holds the same value as
     * REQUEST_CODE.
     */
    private val requestCode = 215

    // registerForActivityResult for app update requests
    internal val updateLauncher = registerForActivityResult(StartIntentSenderForResult(), UpdateResultCallback(this))

    /*Functionality*/

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only a canceled result for request 215 reacts: it emits an OptionalFields event carrying
        // the update-error string through the event bus, launched in viewModelScope rather than
        // the activity's scope.
        super.onActivityResult(requestCode, resultCode, data)

        // Handle result of app update request
        if (requestCode == this.requestCode && resultCode == RESULT_CANCELED) {
            viewModel.viewModelScope.launch {
                eventBus.events.emit(OptionalFields(docsId = R.string.app_update_error_msg))
            }
        }
    }

    override fun onBackPressed() {
        // On the main screen and the dynamic success screen back closes the activity; on any other
        // screen the event bus is asked first, and default back handling runs only when
        // sendBackPressedEvent returns true, so a screen can consume the press.
        if (navController.currentDestination?.id != R.id.navMainFragment &&
            navController.currentDestination?.id != R.id.navDynamicSuccessFragment)
        {
            lifecycleScope.launch {
                if(eventBus.sendBackPressedEvent()) {
                    superOnBackPressed()
                }
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Edge-to-edge, decor insets and the splash screen are set up before super.onCreate and
        // setContentView, as the splash-screen library requires.
        this.enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q the system would otherwise draw a contrast scrim behind the
            // navigation bar over the edge-to-edge content.
            window.isNavigationBarContrastEnforced = false
        }
        installSplashScreen()

        super.onCreate(savedInstanceState)

        logHelper.setTag("[MainActivity]")
        // The cutoff is now minus 3,600,000 ms × 48 = 172,800,000 ms, so only log entries from the
        // last 48 hours are kept.
        logHelper.clearOlderLogs(
                      Date().time -
                              (3600000 *
                                      48) // 2 days
                  )


        val mainBinding = ActivityMainBinding.inflate(this.layoutInflater)
        binding = mainBinding
        setContentView(mainBinding.root)

        // Get the root view
        val content: View = findViewById(android.R.id.content)

        // Check if the initial data is ready.
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Returning false cancels the frame, which keeps the splash screen up; drawing
                    // starts on the first pre-draw pass after viewModel.injected becomes true,
                    // with the bottom bar already styled for the current destination.
                    return if (viewModel.injected.get()) {
                        // The content is ready. Start drawing.
                        navController.currentDestination?.let { destination ->
                            styleBottomNavigation(destination)
                        }
                        // Removing the listener makes the gate run once; otherwise every later
                        // frame would restyle the bar and recheck the flag.
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    } else {
                        // The content is not ready; suspend.
                        false
                    }
                }
            })


        statusColor = getColor(R.color.xeal_teal)
        val backgroundColor = getColor(R.color.contextual_background)

        // Held weakly so NavigationManager does not keep this activity's controller alive after
        // the activity is destroyed.
        navigationManager.navController = WeakReference(navController)
        // An admin screen that is done (the installation, commissioning) goes and the screen that opened it shows again.
        listOf(AdminFragments.KEY_ADMIN_SHOW_MAINS_AND_FINISH, AdminFragments.KEY_ADMIN_COMMISSION_COMPLETE_AND_FINISH).forEach { key ->
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                .setFragmentResultListener(key, this) { _, _ -> navController.popBackStack() }
        }

        // launchWhenStarted suspends collection while the activity is below STARTED, so navigation
        // events wait instead of navigating a stopped activity; each one uses getNavOptions(true).
        lifecycleScope.launchWhenStarted {
            viewModel.navigationEvents.collect { (destinationId, args) ->
                navController.navigate(destinationId, args, getNavOptions(true))
            }
        }
        lifecycleScope.launch {
            // The spinner overlay follows the loading flow; the lookup is by id, so a layout
            // without R.id.spinner just skips the update.
            viewModel.loading.collect { isLoading ->
                mainBinding.root.findViewById<FrameLayout>(R.id.spinner)?.visibility =
                    if (isLoading) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            viewModel.errorMessages.collect { message ->
                logHelper.logErrorTagged(message)
            }
        }
        // Each status message is a title resource plus text, handed to updateStatusUpdates.
        lifecycleScope.launch {
            viewModel.statusMessages.collect { (titleRes, text) ->
                updateStatusUpdates(titleRes, text)
            }
        }

        // Liaise with Application events
        viewModel.navTrigger.observe(this) {
            // navTrigger has two observers: this one steps up from the charge status screen, and
            // the one registered below then navigates to the main fragment; both receive every
            // value.
            if(navController.currentDestination?.id == R.id.charge_status) {
                navController.navigateUp()
            }
        }

        // The NFC modal's back press maps to a different app event per screen; on any other
        // destination nothing is sent.
        viewModel.nfcBackPressed.observe(this) { // nfc modal onbackpressed
            when (navController.currentDestination?.id) {
                R.id.chargerNfcActions -> {
                    sendAppEventTo(
                        AppEvents.CHARGER_NFC_ACTIONS_NO_TAG,
                        null,
                        this@MainActivity
                    )
                }
                R.id.nfcLostFragment -> {
                    sendAppEventTo(
                        AppEvents.CALL_SUPPORT_NO_TAG,
                        null,
                        this@MainActivity
                    )
                }
            }
        }


        viewModel.navTrigger.observe(this) {
            navController.navigate(R.id.navMainFragment, null, getNavOptions(true))
        }

        // NavigationListener receives each destination change together with the main binding.
        navController.addOnDestinationChangedListener(
            NavigationListener(this, mainBinding) // Navigation destinations listener
        )

        viewModel.budgetMessageTrigger.observe(this) { setup ->

            when {
                // Only the charge_status value sends the budget-messages event; any other value is
                // ignored.
                setup == R.id.charge_status -> {
                    sendAppEventTo(
                        AppEvents.MANAGE_BUDGET_MESSAGES,
                        null,
                        this
                    )
                }

            }
        }

        // Same destination mapping as the NFC back-press observer, but sending the modal events
        // instead of the no-tag ones.
        viewModel.supportCallTrigger.observe(this) {
            when (navController.currentDestination?.id) {
                R.id.chargerNfcActions -> {
                    sendAppEventTo(
                        AppEvents.CHARGER_NFC_ACTIONS_MODAL,
                        null,
                        this
                    )
                }
                R.id.nfcLostFragment -> {
                    sendAppEventTo(
                        AppEvents.CALL_SUPPORT_MODAL,
                        null,
                        this
                    )
                }
            }
        }
        viewModel.supportPhoneNumber.observe(this) { // Support phone number for the dialer
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so no call permission is involved.
            navigationManager.navigateNewIntent{
                action = Intent.ACTION_DIAL
                data = "tel:${it}".toUri()
            }
        }
        viewModel.redirectEvent.observe(this) {
            navController.navigate(it.direction)
        }
        viewModel.nfcRegistrationTrigger.observe(this) {
            // When the trigger's execute(Unit) returns true the general NFC campaign event is sent
            // and the CTA is marked selected; otherwise the registration event is sent.
            if(it.execute(Unit)){
                sendAppEventTo(
                    AppEvents.MANAGE_NFC_CAMPAIGN_GENERAL,
                    null,
                    this
                )
                viewModel.onCTASelected()
            } else {
                sendAppEventTo(
                    AppEvents.MANAGE_NFC_REGISTRATION,
                    null,
                    this
                )
            }

        }

        // NavListener handles item selection; the empty reselection listener makes tapping the
        // current tab do nothing.
        val listener = NavListener(this)

        mainBinding.bottomNav.let { b ->
            b.setOnNavigationItemSelectedListener(listener)
            b.setOnNavigationItemReselectedListener { }
            b.clearAnimation()
        }


        // view the incoming intent and perhaps there is a payload
        intent?.let {
            // Push notifications deliver their data as intent extras; the title extra picks the
            // action and the payload or body extra carries JSON.
            val bundle = it.extras
            if (bundle != null) {
                // The title is used only if the key exists and its string passes isNotNull;
                // otherwise it is null and neither branch below matches.
                val title =
                    (if(bundle.keySet().contains("title") && bundle["title"].toString().isNotNull()) bundle["title"].toString() else null)

                when (title) {
                    "tap_to_end_fine_imposed" -> {
                        // Gson maps the payload JSON onto TapPayload, and the fee alert opens only
                        // when that result is non-null.
                        Gson().fromJson(bundle["payload"].toString(), TapPayload::class.java)?.let {
                            showFeeAlert(it.sessionId, it.fineAmount)
                        }
                    }
                    "user_token_expiration_notice" -> {
                        // A malformed body makes Gson throw; the exception is logged and onCreate
                        // carries on.
                        try {
                            Gson().fromJson(bundle["body"].toString(), ChargerTokensResponse::class.java)
                                ?.let {
                                    // The parsed tokens are saved in viewModelScope, and
                                    // onTokensUpdated runs from the completion callback.
                                    viewModel.saveUserTokenFromPushUseCase.execute(
                                        it,
                                        viewModel.viewModelScope,
                                        false
                                    ) { viewModel.onTokensUpdated() }
                                }

                        } catch (e: Exception){
                            logHelper.logErrorTagged(
                                "some problem with token: ${e.localizedMessage}"
                            )
                        }
                    }
                }
            }
        }


        profileViewModel.sendLogs()

        // Creation already loads fresh data, so the first onResume after onCreate skips the token
        // and feature request; only onUserLeaveHint sets the flag again.
        needsRefresh = false

        lifecycleScope.launch {
            // The bottom bar is shown or removed from layout (GONE) as the view model's flow
            // dictates.
            viewModel.bottomNavVisible.collect { visible ->
                mainBinding.bottomNav.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        setupLogMonitoringObservers()

        // The app/main jobs: login gate to onboarding, snackbars, error dialogs, recent-session popup.
        lifecycleScope.launch { SubscribeUiNavJob(this@MainActivity).run() }
        lifecycleScope.launch { SubscribeUiStateJob(this@MainActivity, mainBinding).run() }
        lifecycleScope.launch { ErrorDialogJob(this@MainActivity).run() }
        // The suggested app update: Play's update flow starts with the manager and info the check posts.
        viewModel.updateEvents.observe(this) { admin.UiActionHandler(this, 11).invoke(it) }
        lifecycleScope.launch { SubscribeUiCoroutine(this@MainActivity)() }
    }

    /**
     * Exposes the injected logger to the app/main jobs and listeners that take this activity.
     */
    val logger: LogHelper get() = logHelper

    /** The main layout holds the snackbar (snackbar_layout / clMainBg / messageText). */
    val snackBarBinding: ActivityMainBinding? get() = binding

    /** Events of the running screens that the shell reacts to (recent-session popup). */
    val uiEventHolder: UiEventHolder get() = UiEventHolder(eventBus.emitter)

    fun updateTitle(destination: NavDestination) {
        // The toolbar title follows the destination's label; a label-less destination clears it.
        title = destination.label
    }

    fun showSnackBar(durationMs: Int, message: String) {
        // The text is placed first; ShowSnackBarJob then handles showing the snackbar for
        // durationMs.
        binding?.root?.findViewById<TextView>(R.id.messageText)?.text = message
        lifecycleScope.launch { ShowSnackBarJob(this@MainActivity, durationMs).run() }
    }

    fun hideSnackBar() {
        // Hides the snackbar container directly, whatever timing ShowSnackBarJob is applying.
        binding?.root?.findViewById<FrameLayout>(R.id.snackbar_layout)?.visibility = View.GONE
    }

    /**
     * True means the next onResume re-requests tokens, schedules and feature flags and then clears
     * the flag.
     */
    var needsRefresh = true

    /** Asks again for the user's tokens, schedules and feature flags, as a return to the app does (MainClickListener). */
    fun refresh() {
        viewModel.requestTokensAndFeatures()
    }

    companion object {
        /** The app-update request's code, as onActivityResult checks it (requestCode). */
        const val REQUEST_CODE = 215
    }

    override fun onPause() {
        super.onPause()
        // Foreground dispatch must be turned off before the activity leaves the foreground; a
        // device without an adapter gives null and the call is skipped.
        nfcAdapter.get()?.disableForegroundDispatch(this)
    }

    override fun onResume() {
        super.onResume()
        // SINGLE_TOP makes tag intents come back to this running instance instead of starting a
        // new one.
        val intent = Intent(this, this.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // From Android S a mutability flag is required; the intent must be mutable so the system
        // can add the discovered tag's extras.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )
        // Null filters and tech lists route every discovered tag to this activity while it is in
        // the foreground.
        nfcAdapter.get()?.enableForegroundDispatch(this, pendingIntent, null, null)
        // Example: pressing Home fires onUserLeaveHint, which sets the flag; the next onResume
        // requests data once and clears it, so a later rotation or dialog does not repeat the
        // request.
        if (needsRefresh) {
            logHelper.logErrorTagged("updateRequests for Tokens, Schedulers and FeatureFlag from MainActivity")
                needsRefresh = false
                viewModel.requestTokensAndFeatures()
                // The app-open logging tree is planted only when the production-build check
                // returns true.
                if (viewModel.isProductionBuild.execute(Unit)) {
                    plantLoggingTree(ScreenEventMapper.AppOpenEvent())
                }
        }

            // Runs on every resume, whether or not a refresh happened.
            viewModel.checkAppUpdateNeed()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Fires when the user leaves by choice, such as Home, so the return to the app counts as a
        // refresh point.
        needsRefresh = true
    }


    /**
     * Receives updateLauncher's results; any result other than RESULT_OK is logged with the
     * update-error text, and a successful result does nothing.
     */
    private class UpdateResultCallback(
        private val activity: MainActivity
    ) : ActivityResultCallback<ActivityResult> {

        override fun onActivityResult(result: ActivityResult) {
            // Handle the result of the app update
            if (result.resultCode != Activity.RESULT_OK) {
                // Handle any errors that may have occurred during the update process
                val error = activity.getString(R.string.app_update_error_msg)
                activity.logHelper.logErrorTagged("Bugsnag update with error [${error}]")
            }
        }
    }

    /*Private Functions*/
    private fun setupLogMonitoringObservers() {
        // Forward watchdog logs while the activity is resumed
        lifecycleScope.launch {
            // Collection is cancelled when the activity pauses and restarted on each resume; the
            // "No Data" value is filtered out before logging.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.watchDogData.collect { data: String ->
                    if(data != "No Data") {
                        logHelper.logErrorTagged(data)
                    }
                }
            }
        }
    }

    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /*Public Functions*/

    fun selectBottomNavItem(binding: BottomNavBinding, itemId: Int) {
        // Marks the menu item checked only if it is not already, without triggering the selection
        // listener's navigation.
        val item = binding.bottomNav.menu.findItem(itemId)
        if (!item.isChecked) {
            item.isChecked = true
        }
    }

    fun getNavOptions(shouldPopTheBackStack: Boolean): NavOptions {
        // With popping, the back stack is cleared up to the graph's start destination, which is
        // itself removed only when the build is not production; without popping, popUpTo(-1,
        // false) matches no destination and nothing is cleared. Every navigation is also
        // single-top and uses the rubber-band and slide animations.
        var popUpId: Int = navController.graph.startDestinationId
        val popUpInclusive: Boolean
        if (shouldPopTheBackStack) {
            popUpInclusive = !viewModel.isProductionBuild.execute(Unit)
        } else {
            popUpId = -1
            popUpInclusive = false
        }
        return NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(popUpId, popUpInclusive)
            .setEnterAnim(R.anim.slide_in_rubber_band_full)
            .setExitAnim(R.anim.slide_out_rubber_band_full)
            .setPopEnterAnim(R.anim.slide_in_right)
            .setPopExitAnim(R.anim.slide_out_left)
            .build()
    }

    fun hideProgressBar() {

        // Slides the status strip out with a fade and hides the spinner only once that animation
        // has finished.
        val  animation: Animation = AnimationUtils
            // load the animation file
            // created under res/anim
            // folder
            .loadAnimation(
                applicationContext,
                R.anim.slide_up_text_with_fade
            )
        // set the animation listener
        // for checking the start of the
        // animation and it's completion
        animation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation?) {
                // making the progress bar invisible
                // after the animation has ended
                binding?.root?.findViewById<FrameLayout>(R.id.spinner)?.visibility = View.GONE
            }
        })

        binding?.root?.findViewById<ConstraintLayout>(R.id.mainStatusLayout)?.startAnimation(animation)
    }

    fun showFeeAlert(sessionId: String, amount: Double) {

        // The alert fragment reads the mode, fine amount and session id from these keys; the mode
        // is ChargerStatus.ALERT_FEE under its imported alias.
        navController.navigate(
            resId = R.id.alertFinePayConfirmFragment,
            args = bundleOf(
                "KEY_ALERT_MODE" to AlertMode.ALERT_FEE,
                "KEY_FEE_INFO" to amount,
                "KEY_FEE_SESSION_ID" to sessionId
            )
        )
    }

    fun styleBottomNavigation(destination: NavDestination) {
        // The main and review screens get the dark background and oval with teal text and icons;
        // every other screen gets a teal background with inactive-border grey items.
        if(destination.id == R.id.navMainFragment
            || destination.id == R.id.reviewFragment)
        {
            binding?.bottomNav?.setBackgroundResource(R.drawable.dark_navig_back_vectored)
            binding?.bottomNav?.itemTextColor = ColorStateList.valueOf(statusColor)
            binding?.bottomNav?.itemIconTintList = ColorStateList.valueOf(statusColor)
            binding?.bottomNav?.itemBackground = getDrawable(R.drawable.dark_navig_oval_vectored)
        } else {
            binding?.bottomNav?.setBackgroundColor(statusColor)
            binding?.bottomNav?.itemTextColor = ColorStateList.valueOf(getColor(R.color.inactive_input_border))
            binding?.bottomNav?.itemIconTintList = ColorStateList.valueOf(getColor(R.color.inactive_input_border))
            binding?.bottomNav?.itemBackground = getDrawable(R.drawable.small_navig_oval_vectored)

        }
    }

    fun updateStatusUpdates(titleRes: Int, animatedIcon: String) {

        // update the new text
        binding?.root?.findViewById<TextView>(R.id.statusUpdates)?.text = animatedIcon

        // The click listener is set again on every call, so the latest one wins; tapping the strip
        // runs the hide animation.
        binding?.root?.findViewById<ConstraintLayout>(R.id.mainStatusLayout)?.setOnClickListener {
            hideProgressBar()
        }

        lifecycleScope.launch {
            // The title resource goes out through the event bus as an OptionalFields event rather
            // than being written to a view here.
            eventBus.events.emit(OptionalFields(docsId = titleRes))
        }
    }

}
