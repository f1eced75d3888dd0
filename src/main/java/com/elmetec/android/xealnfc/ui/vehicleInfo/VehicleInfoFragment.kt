/*
 * Shows the vehicle-info screen as Compose content and turns the view model's one-off events into
 * navigation. Loading starts in onCreate with the onboarding flag taken from the arguments. The
 * Compose view then renders VehicleInfoScreen from that same view model. onViewCreated ties the
 * event observers to the view's lifecycle, so they stop when the view is destroyed.
 */
package com.elmetec.android.xealnfc.ui.vehicleInfo

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.events.VehicleInfoHelper
import app.vehicleinfo.HiltVehicleInfoFragment
import app.vehicleinfo.VehicleInfoScreen
import app.vehicleinfo.VehicleInfoViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VehicleInfoFragment : HiltVehicleInfoFragment() {

    private val vehicleInfoViewModel: VehicleInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = vehicleInfoViewModel
        // A missing arguments bundle and a missing key both give false, so the default is the
        // non-onboarding flow.
        val isOnboarding = arguments?.getBoolean("KEY_IS_ONBOARDING", false) ?: false
        // The load runs in viewModelScope rather than the fragment's scope. Because the view model
        // outlives a recreated fragment but onCreate runs again, the same view model can be asked
        // to load more than once.
        vm.viewModelScope.launch { vm.loadVehicleInfo(isOnboarding) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle, not the fragment's, so it is
            // rebuilt each time onCreateView runs.
            setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                VehicleInfoScreen(vehicleInfoViewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null events are skipped. Picking a model or closing a list hides the keyboard (the
        // selection itself is already in the view model); save, skip and back leave the screen.
        vehicleInfoViewModel.modelSelectedEvent.observe(viewLifecycleOwner) { event ->
            if (event == null) return@observe
            VehicleInfoHelper.onBackNavigation(this)
        }

        vehicleInfoViewModel.makeListDismissEvent.observe(viewLifecycleOwner) {
            VehicleInfoHelper.onBackNavigation(this)
        }

        vehicleInfoViewModel.modelListDismissEvent.observe(viewLifecycleOwner) {
            VehicleInfoHelper.onBackNavigation(this)
        }

        vehicleInfoViewModel.savedEvent.observe(viewLifecycleOwner) { findNavController().popBackStack() }
        vehicleInfoViewModel.skipEvent.observe(viewLifecycleOwner) { findNavController().popBackStack() }
        // Unlike save and skip, back first calls onBackNavigation and only then pops the back
        // stack.
        vehicleInfoViewModel.backEvent.observe(viewLifecycleOwner) {
            VehicleInfoHelper.onBackNavigation(this)
            findNavController().popBackStack()
        }
    }
}
