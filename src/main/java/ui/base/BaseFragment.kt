/*
 * A shared base for fragments that sets up each screen when its view is created: it attaches a
 * screen-tracking observer to the view lifecycle, wires an optional back arrow, sets the system
 * bar icon style and turns window insets into view margins. In onStart, fragments that implement
 * PermissionAwareFragment run a permission check, and a failed check opens the permission screen.
 * A network callback is registered only on request and is removed in onStop. When a network is
 * lost, the callback sends a connection-lost dialog event through the event bus. Navigation
 * helpers skip calls that the current destination can't handle.
 */
package ui.base

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import app.admin.usecase.GetAdminNfcActionsEnabledUseCase
import app.callback.ScreenView
import app.events.DialogHelper
import app.events.VehicleInfoHelper
import app.util2.NetworkConnectionCheck
import app.featureflags.AppPreferences
import analytics.events.ScreenEventMapper
import analytics.events.ScreenTrackingEvent
import logging.DialogEvent
import logging.EventBus
import logging.LogHelper
import usecases.CheckIsAdminUserUseCase
import io.sentry.Sentry
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch

open class BaseFragment : Fragment(), ScreenView {

    @Inject
    lateinit var preferencesHelper: AppPreferences

    @Inject
    lateinit var logHelper: LogHelper

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var networkConnectionCheckUtil: NetworkConnectionCheck

    /**
     * Used together with the admin check below only by checkMissingPermissions, to decide whether
     * NFC access must be in place.
     */
    @Inject
    lateinit var getAdminNFCActionsEnabledUseCase: GetAdminNfcActionsEnabledUseCase

    @Inject
    lateinit var checkIsAdminUserUseCase: CheckIsAdminUserUseCase

    /**
     * Read inside the insets listener each time insets arrive, so a change takes effect on the
     * next dispatch. When false, all four margins are forced to 0 rather than left as they were.
     */
    var applyWindowInsets = true
    /**
     * Read only by setLightThemeSystemBars, which runs in onViewCreated. Set it before then, or
     * call that method again. True asks for dark icons on light bars.
     */
    var lightTheme = true

    // Fragments with no injecting base get their view models from the activity's Hilt factory.
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = (activity as? androidx.activity.ComponentActivity)?.let { dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(it, super.defaultViewModelProviderFactory) } ?: super.defaultViewModelProviderFactory

    /**
     * Held so removeTruckLifecycleListeners can detach the same observer that onViewCreated added.
     */
    private var truckObserver: WeakReference<ScreenTrackingEvent>? = null
    /**
     * Resolved on the first read of imm and cached after that. requireContext throws if the
     * fragment is not attached at that moment.
     */
    private val immLazy: Lazy<InputMethodManager?> =
        lazy { ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java) }

    /**
     * The `!!` throws if the system service lookup returned null.
     */
    val imm: InputMethodManager
        get() = immLazy.value!!

    /**
     * Pops the back stack to nav_main before navigating. shouldOmitPopup is passed as the
     * inclusive flag, so true also removes nav_main itself.
     */
    internal fun navigateTo(idScreen: Int, shouldOmitPopup: Boolean = false, bundle: Bundle? = null) {
        findNavController().navigate(
            idScreen,
            bundle,
            NavOptions.Builder()
                .setPopUpTo(R.id.nav_main, shouldOmitPopup)
                .build()
        )
    }


    //NETWORK OBSERVER

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Only logs. Regaining a network sends no event.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            logHelper.logDebugTagged("onAvailable", "BaseFragment")
        }

        // Only logs on capability changes. No state is kept from them.
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            val networkState = networkCapabilities
                .hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            logHelper.logDebugTagged("onCapabilitiesChanged", "BaseFragment")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            logHelper.logDebugTagged("onLost", "BaseFragment")
            // The system calls this on a connectivity thread. emitNetworkLost moves the emit into
            // lifecycleScope, which runs on the main thread.
            emitNetworkLost()
        }
    }

    /**
     * The emit suspends inside lifecycleScope, so it is dropped if the fragment is destroyed
     * first. getString needs the fragment to be attached when the coroutine runs.
     */
    private fun emitNetworkLost() {
        lifecycleScope.launch {
            eventBus.dialogEvents.emit(
                DialogEvent(29, null, getString(R.string.global_connectionlost))
            )
        }
    }

    /**
     * unregisterNetworkCallback throws IllegalArgumentException for a callback that was never
     * registered. Swallowing that lets onStop and registerNetworkCallbackChanges call this safely
     * whether or not registration happened.
     */
    private fun unregisterNetworkCallbackChanges() {
        try {
            val connectivityManager =
                ContextCompat.getSystemService(requireContext(), ConnectivityManager::class.java) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
        }
    }

    //OPEN METHODS
    @CallSuper
    open fun applyInsets(view: View) {
        // The listener sets left, right and top margins from the system bar and caption bar
        // insets. When the keyboard is visible, the bottom margin is the IME inset instead. For
        // example, with a 48px navigation bar and a visible 900px keyboard, bottomMargin becomes
        // 900, not 48. Returning CONSUMED stops child views from receiving these insets.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets
                .getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.captionBar()
                )
            val bottomWindowInsetCompat =
                ViewCompat.getRootWindowInsets(view)
            // Throws ClassCastException if the view's parent does not give it margin layout
            // params.
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.leftMargin = if (applyWindowInsets) insets.left else 0
            mlp.rightMargin = if (applyWindowInsets) insets.right else 0
            mlp.topMargin = if (applyWindowInsets) insets.top else 0
            val ime = windowInsets.isVisible(WindowInsetsCompat.Type.ime())

            mlp.bottomMargin =
                when {
                    !applyWindowInsets -> 0
                    // The IME size is read from the root window insets. A null root falls back to
                    // 0.
                    ime -> { bottomWindowInsetCompat?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0 }
                    else    -> insets.bottom
                }
            v.layoutParams = mlp
            // The insets are consumed here.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * The check passes for Bluetooth permission, location permission with location services turned
     * on, and NFC. NFC passes for a non-admin, for an admin with NFC actions disabled, or for an
     * admin with NFC actions enabled whose NFC permission is granted and NFC turned on. A null
     * context makes every context check false. Each use-case call is awaited separately.
     */
    open fun checkMissingPermissions() {

        lifecycleScope.launch {

            val isBluePermissionGranted =
                context?.let { DialogHelper.hasBluetoothPermissions(it) } == true

            val isLocationPermissionGranted = context?.let { DialogHelper.isLocationPermissionGranted(it) } == true &&
                    context?.let { DialogHelper.isLocationEnabled(it) } == true

            val isAdminNFCPermissionsGranted =
                checkIsAdminUserUseCase.executeAsCoroutine(Unit, true) == false || (
                        checkIsAdminUserUseCase.executeAsCoroutine(Unit, true) == true &&
                                getAdminNFCActionsEnabledUseCase.executeAsCoroutine(Unit, true) == true &&
                                context?.let {
                                    ContextCompat.checkSelfPermission(
                                        it,
                                        Manifest.permission.NFC
                                    )
                                } == PackageManager.PERMISSION_GRANTED &&
                                context?.let { DialogHelper.isNfcEnabled(it) } == true
                        ) || (
                        checkIsAdminUserUseCase.executeAsCoroutine(Unit, true) == true &&
                                getAdminNFCActionsEnabledUseCase.executeAsCoroutine(Unit, true) == false
                        )

            if (!isBluePermissionGranted || !isLocationPermissionGranted || !isAdminNFCPermissionsGranted) {

                // Runs whenever any of the three checks fails. Nothing prevents a repeat
                // navigation on a later onStart.
                findNavController().navigate(
                    R.id.permissionRequiredFragment,
                    bundleOf("KEY_SHOW_PERMISSION_FROM_HOME" to true),
                    null
                )
            }
        }
    }

    /**
     * open so subclasses can change what the back arrow in onViewCreated does.
     */
    open fun onNavigateUp() {
        findNavController().navigateUp()
    }

    /**
     * Checks connectivity once and emits only when there is no internet. It sends nothing when the
     * connection is fine.
     */
    fun emitNetworkLostIfNeeded() {
        if (!networkConnectionCheckUtil.isInternetAvailable()) {
            emitNetworkLost()
        }
    }

    /**
     * Does nothing when the fragment has no activity or window.
     */
    open fun setLightThemeSystemBars() {

        activity?.window?.let {

            val controller = WindowInsetsControllerCompat(it, it.decorView)

            controller.isAppearanceLightStatusBars = lightTheme
            controller.isAppearanceLightNavigationBars = lightTheme
        }
    }

    //LIFECYCLE
    override fun onStart() {
        super.onStart()
        // Only fragments that implement this interface are checked, on every start, including
        // returns from the background.
        if (this is PermissionAwareFragment) {
            checkMissingPermissions()
        }
    }

    override fun onStop() {
        super.onStop()
        // The callback is not restored on restart. registerNetworkCallbackChanges must be called
        // again after the fragment comes back.
        unregisterNetworkCallbackChanges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null mapping only logs. The screen then has no tracking observer, and Sentry's screen
        // name is left unchanged.
        ScreenEventMapper.forFragment(this)
            ?.let { useCase ->
                truckObserver = WeakReference(useCase)
                // Bound to the view lifecycle, so the observer follows view creation and
                // destruction rather than the fragment's own lifecycle.
                viewLifecycleOwner.lifecycle.addObserver(useCase)
                // Hand the screen's event name to the Sentry scope
                Sentry.configureScope { scope -> scope.setScreen(useCase.eventName) }

            } ?: logHelper.debugFormatted("Event not found for this fragment: ${this.javaClass.name}")

        // The arrow is optional. Layouts without this id get no listener.
        view.findViewById<View?>(R.id.ivBackDarkArrow)
            ?.setOnClickListener {
                // Runs before onNavigateUp, so it sees the current screen before navigation
                // happens.
                VehicleInfoHelper.onBackNavigation(this)
                onNavigateUp()
            }

        // Applies lightTheme first, then installs the insets listener on the root view.
        setLightThemeSystemBars()
        applyInsets(view)
    }


    //HELPERS
    /**
     * [BaseFragment]
     *
     * This method registers a network callback to monitor changes in network connectivity.
     * It listens for connectivity changes using the `NetworkCallback` interface, specifically for
     * internet access on both Wi-Fi and cellular network types.
     */
    fun registerNetworkCallbackChanges() {
        // Unregister any existing network callbacks to avoid duplicates
        unregisterNetworkCallbackChanges()

        // Build the network request to listen for connectivity changes
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) // We want a network with internet
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI) // Allow Wi-Fi network
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) // Allow cellular
            .build()

        // Get the ConnectivityManager instance
        val connectivityManager =
            ContextCompat.getSystemService(requireContext(), ConnectivityManager::class.java) as ConnectivityManager

        // Register the callback to monitor network changes
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)

        // Check if there is already an existing connection and emit event if needed
        emitNetworkLostIfNeeded()
    }

    /**
     * Detaches only while the observer is still referenced. viewLifecycleOwner throws if the
     * fragment has no view at call time.
     */
    fun removeTruckLifecycleListeners() {
        truckObserver?.get()?.let {
            viewLifecycleOwner.lifecycle.removeObserver(it)
            truckObserver = null
        }
    }

    /**
     * Emitted from lifecycleScope, so the emit is dropped if the fragment is destroyed before it
     * runs.
     */
    fun showBottomNavBar(show: Boolean = true) {
        lifecycleScope.launch {
            eventBus.bottomNavBarVisibility.emit(show)
        }
    }

    // Navigates only when the current destination knows the action.
    internal fun NavController.safeNavigate(direction: NavDirections, navOptions: NavOptions? = null) {
        // Navigating to an action the current destination doesn't define would throw, for example
        // after a double tap has already left the screen. This check skips the call instead.
        if (currentDestination?.getAction(direction.actionId) != null) {
            navigate(direction.actionId, direction.arguments, navOptions)
        }
    }

    // Navigates only when the current destination is the expected one.
    internal fun NavController.safeNavigate(currentDestinationId: Int, destinationId: Int, args: Bundle? = null) {
        // Example: with currentDestination at id 5, a call passing 5 navigates, while a call
        // passing 7 does nothing.
        if (currentDestinationId == currentDestination?.id) {
            navigate(destinationId, args, null)
        }
    }

    /**
     * Tied to viewLifecycleOwner, so it must be called while a view exists. Observers are removed
     * automatically when the view is destroyed.
     */
    fun <T> LiveData<T>.subscribe(observer: (T) -> Unit) {
        observe(viewLifecycleOwner, Observer(observer))
    }

    companion object {
        /** A screen's own back arrow (MainClickListener kind 0): leaves the screen for the one below it. */
        @JvmStatic
        fun onBackClick(fragment: BaseFragment, view: View) {
            // Uses popBackStack directly, so it skips onNavigateUp and VehicleInfoHelper, unlike
            // the arrow wired in onViewCreated.
            fragment.findNavController().popBackStack()
        }
    }
}
