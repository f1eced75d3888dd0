/*
 * Runs the firmware-update availability step. On creation it passes the fragment arguments to the
 * view model, which checks for an update, and it shows a Compose screen driven by that same view
 * model. Three view model events steer the fragment: update info is kept in a field, a navigate
 * event carries that info to the progress screen, and a back event leaves this screen. If no
 * update-info event has arrived before navigating, the charger info in the bundle is null.
 */
package com.elmetec.android.xealnfc.ui.admin.fwUpdate.step2UpdateAvailability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.fwupdate.FwUpdateAvailabilityScreen
import app.fwupdate.FwUpdateAvailableViewModel
import app.fwupdate.HiltFwUpdateAvailabilityFragment
import insets.InsetsHandler
import logging.LogHelper
import app.charger.ChargerInformation as FwUpdateUiState
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch

class FwUpdateAvailabilityFragment : HiltFwUpdateAvailabilityFragment(), InsetsHandler {
    private val viewModel by viewModels<FwUpdateAvailableViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments; the exception is only
        // logged, and no check is started.
        try {
            val arguments = requireArguments()
            // The check runs in the view model's scope, not the fragment's, so it keeps going
            // while the fragment is recreated. Each new onCreate launches another check.
            viewModel.viewModelScope.launch {
                viewModel.checkFwUpdateAvailable(arguments)
            }
        } catch (e: Exception) {
            LogHelper.debugFormatted(logHelper, "Error with arguments@ ${e.message}")
        }
    }


    // Override onCreateView in the fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Create a ComposeView
        return ComposeView(requireContext()).apply {
            // Set the content for the ComposeView
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // This is the Jetpack Compose UI
                FwUpdateAvailabilityScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe the UI state from the ViewModel
        viewModel.updateInfoEvent.observe(viewLifecycleOwner, ::onUpdateInfoChanged)

        // Observe the navigation events from the ViewModel
        viewModel.navigateEvent.observe(viewLifecycleOwner, ::onNavigate)
        viewModel.backEvent.observe(viewLifecycleOwner) { findNavController().navigateUp() }
    }

    /** The charger's update info, kept for the transfer screen. */
    private var updateInfo: FwUpdateUiState? = null

    private fun onUpdateInfoChanged(state: FwUpdateUiState) {
        // Only the latest info is kept, and it is what onNavigate sends on.
        updateInfo = state
    }

    /** Moves on to the transfer screen with the charger's update info. */
    private fun onNavigate(unit: Unit) {
        // Uses whatever updateInfo holds at this moment, which is null if onUpdateInfoChanged has
        // not run yet.
        findNavController().navigate(
            R.id.action_nav_fw_update_availability_to_nav_fw_update_progress,
            bundleOf("KEY_UPDATING_FIRMWARE_CHARGER_INFO" to updateInfo)
        )
    }
}
