package com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import elbetix.ElbeTixFragment
import app.elbetix.FirmwareTapToPairViewModel
import app.elbetix.FirmwareUpdateScreen
import base.ScreenFragment

/**
 * Screen for picking a charger by tap; selection and pairing callbacks from the Compose screen go
 * to the inherited handlers.
 */
class FirmwareTapToPairFragment : ElbeTixFragment(), ScreenFragment {
    private val viewModel by viewModels<FirmwareTapToPairViewModel>()

    // Override onCreateView in the fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applied before the view is built, so it is in effect when the screen first draws.
        this.setLightTheme(true)

        // Create a ComposeView
        return ComposeView(requireContext()).apply {
            // Set the content for the ComposeView
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // This is the Jetpack Compose UI
                FirmwareUpdateScreen(
                    onChargerSelected = { onChargerSelected() },
                    onPairingComplete = { onPairingComplete() },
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
        viewModel.uiState.observe(viewLifecycleOwner, ::onUiStateChanged)

        // Observe the BLE MAC address from the ViewModel
        viewModel.bleMacAddress.observe(viewLifecycleOwner, ::onBleMacAddressChanged)
    }
}
