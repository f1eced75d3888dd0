package com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.elbetix.FirmwareTapToPairFragmentBase
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.elbetix.BleMacFetchCoroutine
import app.elbetix.TapToPairFailCoroutine
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch
import app.elbetix.FirmwareTapToPairViewModel
import app.elbetix.FirmwareUpdateScreen
import insets.InsetsHandler

/**
 * Screen for picking a charger by tap; selection and pairing callbacks from the Compose screen go
 * to the inherited handlers.
 */
class FirmwareTapToPairFragment : FirmwareTapToPairFragmentBase(), InsetsHandler {
    val viewModel by viewModels<FirmwareTapToPairViewModel>()

    // Override onCreateView in the fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applied before the view is built, so it is in effect when the screen first draws.
        this.lightTheme = true

        // Create a ComposeView
        return ComposeView(requireContext()).apply {
            // Set the content for the ComposeView
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // This is the Jetpack Compose UI
                FirmwareUpdateScreen(
                    onBackClick = { findNavController().navigateUp() },
                    onConnectClick = { lifecycleScope.launch { BleMacFetchCoroutine(viewModel) } },
                )
            }
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * not duplicated when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe the UI state from the ViewModel
        viewModel.failEvent.observe(viewLifecycleOwner) { fail ->
            viewLifecycleOwner.lifecycleScope.launch { TapToPairFailCoroutine(this@FirmwareTapToPairFragment, fail) }
        }

        // Observe the BLE MAC address from the ViewModel
        // The paired charger (its MAC, id and firmware version) goes to the availability step, which requires them.
        viewModel.successEvent.observe(viewLifecycleOwner) { result ->
            findNavController().navigate(R.id.fwUpdateAvailabilityFragment, androidx.core.os.bundleOf(
                "KEY_UPDATE_FIRMWARE_MAC_ADDRESS" to result.context.macAddress,
                "KEY_DEVICE_ID" to result.context.chargerId,
                "KEY_FW_VERSION" to result.context.fwVersion.versionString,
            ))
        }
    }
}
