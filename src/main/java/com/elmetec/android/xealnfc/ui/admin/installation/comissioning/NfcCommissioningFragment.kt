/*
 * Hosts the Compose CommissioningScreen and turns the CommissioningViewModel's LiveData into
 * fragment actions. Navigation events end commissioning, open the upload step or pop the back
 * stack, and a newly read charger opens the installation screen with its ServiceInfo and location
 * id. The location id from the arguments is set on the view model before countries are loaded.
 * Every resume is forwarded to the view model, and every panel state change makes it re-check
 * whether an upload is available.
 */
package com.elmetec.android.xealnfc.ui.admin.installation.comissioning

import ui.base.BaseFragment
import app.commissioning.ChargerPanelForm.NavigationEvent
import app.commissioning.CommissioningScreen
import app.commissioning.CommissioningViewModel
import app.ui.binding.ComposeItemBinding
import insets.InsetsHandler
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.AdminFragments
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.callbacks3.DispatchFunction1
import com.elmetec.android.xealnfc.service.entities.ServiceInfo

class NfcCommissioningFragment : BaseFragment(), InsetsHandler {
    private val viewModel: CommissioningViewModel by viewModels()
    /**
     * Last ServiceInfo that triggered navigation, compared by reference; it lives on the fragment,
     * so it outlives a re-created view.
     */
    private var installedInfo: ServiceInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The whole UI is drawn by Compose inside this one ComposeView.
        val binding = ComposeItemBinding.inflate(inflater, container)
        binding.root.findViewById<ComposeView>(R.id.composeView).also { composeView ->
            composeView.setContent {
                val viewModel = viewModel
                CommissioningScreen(viewModel)
            }

        }
        return binding.root
    }

    override fun onResume() {
        logHelper.debugFormatted("onResume")
        super.onResume()
        // Runs after super.onResume, on every return to this screen, including coming back from
        // the installation screen.
        viewModel.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.commissionState.observe(viewLifecycleOwner) { state ->
            onChargerCommissioningChanged(state)
        }
        viewModel.chargerStatus.observe(viewLifecycleOwner) { status ->

        }
        // FINISH ends commissioning, UPLOAD goes on to the upload screen and BACK leaves the screen as
        // the phone's Back does; CONNECT is ignored here.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { navigationEvent ->
            if (navigationEvent == NavigationEvent.FINISH) {
                this.setFragmentResult(AdminFragments.KEY_ADMIN_COMMISSION_COMPLETE_AND_FINISH, Bundle())
            }
            if (navigationEvent == NavigationEvent.UPLOAD) DispatchFunction1(this, 4)(navigationEvent)
            // Pops only this navigation back stack and posts no fragment result.
            if (navigationEvent == NavigationEvent.BACK) findNavController().popBackStack()
        }
        // The charger read by the tap opens the installation screen with its info at this
        // location, once per read (the view model keeps the last read for a re-created view).
        viewModel.serviceInfo.observe(viewLifecycleOwner) { info ->
            if (info != null && info !== installedInfo) {
                installedInfo = info
                findNavController().navigate(R.id.nfcInstallationFragment, bundleOf(
                    AdminFragments.KEY_SERVICE_INFO to info, "selectedLocationId" to viewModel.selectedLocationId))
            }
        }
        viewModel.uploadAvailableEvent.observe(viewLifecycleOwner) { uploadAvailable ->
        }


        val selectedLocationId =
            arguments?.getString("KEY_SELECTED_LOCATION_ID", null) ?: ""
        viewModel.selectedLocationId = selectedLocationId
        logHelper.debugFormatted("Setting location id $selectedLocationId")

        // Called after the location id is set, so loading can already use it.
        viewModel.loadCountries()


    }

    /** Each new step of the panel re-checks whether something is waiting to be uploaded. */
    private fun onChargerCommissioningChanged(state: app.commissioning.ChargerPanelForm.State) {
        viewModel.checkIsUploadAvailable()
    }
}
