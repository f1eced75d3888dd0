/*
 * Hosts the BLE charging home screen: it inflates a layout holding a ComposeView whose content is
 * drawn from the fragment-scoped BleHomeViewModel, while the activity-scoped MainActivityViewModel
 * runs background work and data loading. onStart refreshes data, starts observation, handles a
 * pending payment result and registers a Bluetooth state receiver. onStop cancels the view model's
 * jobs, launches the stop sequence and unregisters that receiver, so the two callbacks must stay
 * paired. On each adapter state change, checkMissingPermissions may show a dialog that enables
 * Bluetooth or requests a missing permission; the dialog is kept so onDestroyView can dismiss it.
 */
package app.ble.home

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.elmetec.android.xealnfc.R
import app.main.MainActivityViewModel
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import com.elmetec.android.xealnfc.service.ScenarioResult
import app.ui.binding.ComposeItemBinding
import app.ble.home.BaseHiltFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BleHomeFragment : BaseHiltFragment(), ScreenHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHelper.setTag("BleHomeFragment")
        arguments?.let {
            // Either flag restarts background work from scratch: existing work is cancelled first,
            // then the manager is started again with true.
            if (it.getBoolean("KEY_SHOW_PERMISSION_FROM_HOME") || it.getBoolean("KEY_FORCE_LOAD_DATA")){
                bleViewModel.apply {
                    cancelAllWork()
                    startWorkManager(true)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeItemBinding.inflate(inflater, container)
        applyWindowInsets = false
        lightTheme = false
        return binding.root.rootView
    }

    override fun onResume() {
        super.onResume()
        showBottomNavBar()
    }

    override fun onStart() {
        super.onStart()
        bleViewModel.apply {
            // The use case result gates the refresh; only when it returns true are the car list,
            // work and, if Bluetooth is not active, device info loaded.
            if (getAndUpdateCheckCoroutineJob.execute(Unit)) {
                updateCarListFromApi()
                viewModelScope.launch { startWork() }
                if (!isBleActivated) {
                    loadDeviceInfo()
                }
            }
        }
        homeViewModel.startObserving()
        bleViewModel.apply {
            // shouldLoadData is a one-shot flag, cleared before handlePaymentResult is launched,
            // so a later onStart does not handle the same result twice.
            if (shouldLoadData.get()) {
                shouldLoadData.set(false)
                lifecycleScope.launch {
                    homeViewModel.handlePaymentResult()
                }
            }
        }
        // Registered on every start and unregistered in onStop; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED").also {
            requireContext().registerReceiver(bluetoothStateReceiver, it)
        }
    }

    override fun onStop() {
        super.onStop()
        homeViewModel.apply {
            // Tag discovery is turned back on while this screen is not visible.
            nfcService.ignoreTagDiscovery = false
            logger.debugFormatted("onStop")
            // Each job is nullable and is cancelled only if it was started.
            sessionJob?.cancel(CancellationException("fragment going into stopped state"))
            pricingJob?.cancel(CancellationException("fragment going into stopped state"))
            statusJob?.cancel(CancellationException("fragment going into stopped state"))
            scanJob?.cancel(CancellationException("fragment going into stopped state"))
            // The stop sequence runs in GlobalScope, outside the fragment and view model
            // lifecycles, so it keeps running after the fragment stops.
            GlobalScope.launch {
                stopUnplugService(this@apply)
                StopAction(this@apply)()
            }
            priceReadCoordinator.job?.cancel()
        }
        requireContext().unregisterReceiver(bluetoothStateReceiver)
    }

    override fun onDestroyView() {
        // The dialog is null if checkMissingPermissions never showed one.
        dialog?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val composeView = view.findViewById<ComposeView>(R.id.composeView)

        composeView.setContent {
            ViewModelContent(
                viewModel = homeViewModel
            )
        }

        bleViewModel.apply {
            dismissSignal.set(null)
        }
        // Failures are passed to ScenarioFailHandler, and only while the view lifecycle is alive.
        homeViewModel.failureEvents.observe(viewLifecycleOwner, errorObserver())

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle's scope, so collection stops when the view is destroyed.
            BleHomeStateCollector(this@BleHomeFragment).collect()
        }
        homeViewModel.navigationEvents.observe(viewLifecycleOwner, this::stateChangedFunction)
        homeViewModel.isChargingLive.observe(viewLifecycleOwner, this::updateStartStopButton)
        homeViewModel.isScanningLive.observe(viewLifecycleOwner, this::updateScanningState)
        homeViewModel.isSessionLive.observe(viewLifecycleOwner, this::checkUpdateState)
    }

    internal val homeViewModel: BleHomeViewModel by viewModels()
    /**
     * Builds a new handler on each call from viewLifecycleOwner and the activity, so it can only
     * be called once the view exists.
     */
    private fun errorObserver() = FunctionObserver<ScenarioResult.Fail>(
        ScenarioFailHandler(
            viewLifecycleOwner,
            getUserFailureUserErrorUseCase,
            requireActivity().applicationContext,
            requireActivity()
        )
    )

    @Inject
    lateinit var getUserFailureUserErrorUseCase: GetScenarioFailureUserErrorUseCase
    /**
     * Shared with the activity, unlike homeViewModel, which is scoped to this fragment.
     */
    private val bleViewModel by activityViewModels<MainActivityViewModel>()


    /**
     * Holds the last dialog shown by checkMissingPermissions.
     */
    internal var dialog: AlertDialog? = null

    // The screen itself is drawn by Compose from the view model's state; these observers only
    // record the live flags the view model posts.
    private fun stateChangedFunction(event: Unit?) {
        logHelper.debugFormatted("navigation event")
    }

    private fun updateStartStopButton(isCharging: Boolean?) {
        logHelper.debugFormatted("charging live: $isCharging")
    }

    private fun updateScanningState(isScanning: Boolean?) {
        logHelper.debugFormatted("scanning live: $isScanning")
    }

    private fun checkUpdateState(isSession: Boolean?) {
        logHelper.debugFormatted("session live: $isSession")
    }

    /** Opens the payment methods screen, where a missing or failed payment is settled. */
    internal fun openProfilePayments() {
        navigateTo(R.id.paymentSelectFragment)
    }

    /**
     * Lazy because it needs permissionRequestLauncher, which is declared below and is only
     * initialised once construction has finished.
     */
    private val permissionCheckers by lazy {
        BlePermissionsChecker(this, permissionRequestLauncher)
    }

    /**
     * Registered as a property initialiser, during construction, because the Activity Result API
     * requires registration before the fragment is created; the result itself is ignored.
     */
    private val permissionRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }

    /**
     * Only adapter state changes trigger the check; any other action is ignored.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                checkMissingPermissions()
            }
        }
    }

    override fun checkMissingPermissions() {
        // The broadcast can arrive while the activity is being destroyed; no dialog is built then.
        if (!requireActivity().isDestroyed) {
            // A dialog appears only when at least one Bluetooth feature is missing.
            if (permissionCheckers.missingBluetoothFeatures.isNotEmpty()) {
                requireActivity().apply {
                    val dialogBuilder = AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                    dialogBuilder.apply {
                        setTitle(getString(R.string.alert_generic_title))
                        // Falls back to the generic enable-Bluetooth text when the checker returns
                        // no message.
                        setMessage(
                            permissionCheckers.getBluetoothMessage(this@apply.context)
                                ?: getText(R.string.alert_enable_bluetooth)
                        )
                        setNegativeButton(getString(R.string.text_cancel)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        permissionCheckers.shouldRequestBluetooth(this@apply.context)
                        // Without the positive button, the dialog can only be cancelled.
                        if (permissionCheckers.shouldRequestBluetooth(this@apply.context)) {
                            setPositiveButton("OK") { dialog, _ ->
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                    val btManager =
                                        getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

                                    btManager.adapter?.apply {
                                        enable()
                                    }
                                } else {
                                    permissionRequestLauncher?.launch(
                                        permissionCheckers
                                            .getMissingFeatureList()[0]
                                            .request
                                    )
                                }
                                dialog.dismiss()
                            }
                        }
                        // Each call replaces the stored reference, so onDestroyView dismisses the
                        // most recent dialog.
                        this@BleHomeFragment.dialog = show()
                    }
                }
            }
        }
    }
}
