package com.elmetec.android.xealnfc.ui.permissions

import android.Manifest.permission
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import com.elmetec.android.xealnfc.R
import app.ui.binding.ComposeItemBinding
import logging.LogHelper
import permissions.HiltPermissionsFragment
import permissions.PermissionsScreen
import permissions.PermissionsViewModel
import permissions.backgroundLocationDisclosureAction
import permissions.locationDisclosureAction
import permissions.notificationDisclosureAction

/**
 * Fragment for handling permissions in the application.
 *
 * This fragment presents a composable UI that interacts with [PermissionsViewModel] to observe
 * permission requirements and trigger system permission requests. It also tracks system state changes
 * for NFC and Bluetooth to keep the UI up to date.
 *
 * Features:
 * - Permission status observation
 * - Launching system permission requests
 * - Monitoring AdapterState changes for NFC and Bluetooth
 */
class PermissionsFragment : HiltPermissionsFragment() {
    /**
     * Handles AdapterState (NFC or Bluetooth) changes.
     */
    private val nfcStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when(action) {
                // One receiver serves both adapters; any other action is ignored.
                NfcAdapter.ACTION_ADAPTER_STATE_CHANGED,
                    BluetoothAdapter.ACTION_STATE_CHANGED -> notifyStatesChanged()
            }
        }
    }

    /**
     * Launcher for runtime permission requests.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { notifyStatesChanged() }
    /**
     * Launcher for the notification permission request (API 33 and up).
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { notifyStatesChanged() }

    /**
     * Launcher for activities started for a result; the result is only logged.
     */
    private val bluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> LogHelper.debugFormatted(logHelper, "Bluetooth enable result ${result.resultCode}") }

    private val viewModel by viewModels<PermissionsViewModel>()

    /**
     * Notifies [viewModel] that permission or adapter states may have changed.
     */
    fun notifyStatesChanged(){
        LogHelper.debugFormatted(logHelper, "Notify permission states changed")
        viewModel.run {
            refreshPermissionItems()
        }
    }

    fun requestBluetoothPermissions() {
        when{
            // Android 12 (API 31, S) replaced the install-time BLUETOOTH and BLUETOOTH_ADMIN
            // permissions with the runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT, so the requested
            // set depends on the running SDK.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                permissionsLauncher.launch(arrayOf(permission.BLUETOOTH_SCAN, permission.BLUETOOTH_CONNECT))
            else ->
                permissionsLauncher.launch(arrayOf(permission.BLUETOOTH_ADMIN, permission.BLUETOOTH))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // logHelper.tag = "[PermissionsFragment]" (LogHelper keeps its tag private)
        val binding = ComposeItemBinding.inflate(inflater, container)
        val filter = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        // This registers the same receiver that onStart registers again; the receiver then gets
        // the NFC action through more than one registration, and onStop's single unregister call
        // removes all of them together.
        requireContext().registerReceiver(nfcStateReceiver, filter)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume picks up changes made in the system settings screens started below,
        // since returning from them resumes this fragment.
        notifyStatesChanged()
    }

    override fun onStart() {
        super.onStart()
        // Registering for both NFC and Bluetooth adapter changes while started lets the list
        // refresh when the user toggles a radio from quick settings, without leaving the screen.
        var filter = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        requireContext().registerReceiver(nfcStateReceiver, filter)
        filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        requireContext().registerReceiver(nfcStateReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart; one unregister call drops every filter this receiver was registered
        // with, so no broadcasts arrive while the fragment is stopped.
        requireContext().unregisterReceiver(nfcStateReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBottomNavBar(true)
        val compose = view.findViewById<ComposeView>(R.id.composeView)
        compose.setContent {
            PermissionsScreen(viewModel)
        }

        // Handle system back button press
        // Back does nothing on this screen: the callback only swallows it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { }

        viewModel.notificationDisclosure.observe(viewLifecycleOwner) { value ->
            LogHelper.debugFormatted(logHelper, "notification permission check disclosure")
            // POST_NOTIFICATIONS is a runtime permission only from API 33; below that nothing
            // happens. With a rationale due the system prompt is launched directly; otherwise the
            // in-app disclosure is shown first, and its allow button (false) launches the prompt.
            if (Build.VERSION.SDK_INT >= 33) {
                if (value == true) {
                    if (shouldShowRequestPermissionRationale(permission.POST_NOTIFICATIONS)) {
                        notificationPermissionLauncher.launch(arrayOf(permission.POST_NOTIFICATIONS))
                    } else {
                        viewModel.viewModelScope.launch { notificationDisclosureAction(viewModel) }
                    }
                } else if (value == false) {
                    notificationPermissionLauncher.launch(arrayOf(permission.POST_NOTIFICATIONS))
                }
            }
        }

        viewModel.bluetoothDisclosure.observe(viewLifecycleOwner) {
            // Asks the system to turn Bluetooth on; the outcome only goes to the logger, and the
            // list is refreshed through the state-change broadcast or onResume.
            bluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }

        // Location and background location work like notifications: a tap (true) shows the
        // disclosure unless a rationale is due, and the disclosure's allow button (false) launches
        // the system prompt.
        viewModel.locationDisclosure.observe(viewLifecycleOwner) { value ->
            val locationPermissions = arrayOf(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION)
            if (value == true) {
                if (shouldShowRequestPermissionRationale(permission.ACCESS_FINE_LOCATION)) {
                    permissionsLauncher.launch(locationPermissions)
                } else {
                    viewModel.viewModelScope.launch { locationDisclosureAction(viewModel) }
                }
            } else if (value == false) {
                permissionsLauncher.launch(locationPermissions)
            }
        }

        viewModel.backgroundLocationDisclosure.observe(viewLifecycleOwner) { value ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (value == true) {
                    if (shouldShowRequestPermissionRationale(permission.ACCESS_BACKGROUND_LOCATION)) {
                        permissionsLauncher.launch(arrayOf(permission.ACCESS_BACKGROUND_LOCATION))
                    } else {
                        viewModel.viewModelScope.launch { backgroundLocationDisclosureAction(viewModel) }
                    }
                } else if (value == false) {
                    permissionsLauncher.launch(arrayOf(permission.ACCESS_BACKGROUND_LOCATION))
                }
            }
        }

        viewModel.nfcDisclosure.observe(viewLifecycleOwner) {
            // NFC cannot be turned on by an app, so the user is sent to the system NFC settings
            // instead.
            startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        }

        // Continue: only acts once every permission is granted. Coming from home it navigates back
        // to home, popping the old home entry; otherwise it returns to the previous screen.
        viewModel.events.observe(viewLifecycleOwner) {
            if (viewModel.allPermissionsGranted()) {
                val showPermissionFromHome = arguments?.getBoolean("KEY_SHOW_PERMISSION_FROM_HOME", false)
                if (showPermissionFromHome == true) {
                    findNavController().navigate(
                        R.id.homeFragment,
                        bundleOf("KEY_SHOW_PERMISSION_FROM_HOME" to showPermissionFromHome),
                        NavOptions.Builder().setPopUpTo(R.id.homeFragment, true).build()
                    )
                } else {
                    findNavController().popBackStack()
                }
            }
        }
    }
}
