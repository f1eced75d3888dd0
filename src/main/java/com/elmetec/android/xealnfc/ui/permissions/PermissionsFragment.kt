package com.elmetec.android.xealnfc.ui.permissions

import admin.ScenarioRouter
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
import androidx.lifecycle.Observer
import app.wrappers.card.CallbackDispatcher
import com.elmetec.android.xealnfc.R
import app.ui.binding.ComposeItemBinding
import logging.debugFormatted
import permissions.ActivityResultLogger
import permissions.HiltPermissionsFragment
import permissions.LocationPermissionHandler
import permissions.PermissionsLambda
import permissions.PermissionsScreen
import permissions.PermissionsViewModel
import permissions.UiActionHandler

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
     * Launcher for activities started for a result, handled by [ActivityResultLogger].
     */
    private val bluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultLogger(this)
    )

    private val viewModel by viewModels<PermissionsViewModel>()

    /**
     * Notifies [viewModel] that permission or adapter states may have changed.
     */
    fun notifyStatesChanged(){
        logHelper.debugFormatted("Notify permission states changed")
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
        logHelper.tag = "[PermissionsFragment]"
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
        val compose = view.findViewById<ComposeView>(R.id.fragmentContainer)
        compose.setContent {
            PermissionsScreen(viewModel)
        }

        // Handle system back button press
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = ScenarioRouter(6)
        )

        viewModel.notificationDisclosure.observe(viewLifecycleOwner, Observer(
            PermissionsLambda(this, 0)
        ))

        viewModel.bluetoothDisclosure.observe(viewLifecycleOwner) {
            // Asks the system to turn Bluetooth on; the outcome only goes to the logger, and the
            // list is refreshed through the state-change broadcast or onResume.
            bluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }

        viewModel.locationDisclosure.observe(viewLifecycleOwner, Observer(
            LocationPermissionHandler(this, 0)
        ))

        viewModel.backgroundLocationDisclosure.observe(viewLifecycleOwner, Observer(
            UiActionHandler(this, 0)
        ))

        viewModel.nfcDisclosure.observe(viewLifecycleOwner) {
            // NFC cannot be turned on by an app, so the user is sent to the system NFC settings
            // instead.
            startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        }

        viewModel.events.observe(viewLifecycleOwner, Observer(
            CallbackDispatcher(this, 1)
        ))
    }
}
