/*
 * Shows the NFC module setup screen by inflating a dropdown layout that is data-bound to
 * NfcModuleSetupViewModel. Updates from stepState and actionEvents go to observeUiStates and
 * observeActionEvents, and setupResults fills the charger dropdown adapter. Once the view exists,
 * location loading starts on the view model's IO dispatcher. The binding exists only between
 * onCreateView and onDestroyView, and reading binding outside that window throws.
 */
package com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment
import adapter.charger.ChargerItem
import androidx.navigation.fragment.findNavController
import app.callbacks3.ActionCallback
import app.cyleria.CyleRiaResultAction
import app.cyleria.getLocations
import app.model.AdminMultiLocationEntity
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.FirstTimeSetupScenario
import com.elmetec.android.xealnfc.service.scenario.SecondTimeSetupScenario
import app.cyleria.EditTextFocusListener
import app.cyleria.ItemClickListener
import app.cyleria.NfcModuleSetupViewModel
import app.ui.binding.BaseDropdownBinding
import ui.base.ComposeHost
import adapter.charger.ChargerArrayAdapter
import kotlinx.coroutines.launch

class NfcModuleSetupFragment : BaseFragment(), ComposeHost {
    private val viewModel: NfcModuleSetupViewModel by viewModels()
    private var _binding: BaseDropdownBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BaseDropdownBinding.inflate(inflater, container, false)

        // The secondary-setup flag and its status text are set before any observer attaches, so
        // the first values the view sees already reflect them.
        if (arguments?.getBoolean("isSecondarySetup", false) == true) {
            viewModel.secondarySetup.value = true
            viewModel.statusText.value = "Dummy pass"
        }

        binding.run {
            viewModel = this@NfcModuleSetupFragment.viewModel
            // With a lifecycle owner, data-binding expressions in the layout follow the view
            // model's LiveData only while the view is alive.
            lifecycleOwner = viewLifecycleOwner
            this@NfcModuleSetupFragment.viewModel.stepState.observe(viewLifecycleOwner, ::observeUiStates)

            inputLayout.editText?.onFocusChangeListener = EditTextFocusListener()

            val adapter = ChargerArrayAdapter(requireContext(), inflater)
            dropdownView.onItemClickListener = ItemClickListener(this@NfcModuleSetupFragment, adapter)
            dropdownView.setAdapter(adapter)
            // Each emitted list replaces the adapter's items with the result instances. The
            // dropdown input stays enabled only while at least one result has selected set, so an
            // empty list disables it.
            this@NfcModuleSetupFragment.viewModel.setupResults.observe(viewLifecycleOwner) { results ->
                adapter.clear()
                adapter.addAll(results.map { it.instance })
                val unselect = results.any { it.selected }
                inputLayout.isEnabled = unselect
            }
            this@NfcModuleSetupFragment.viewModel.actionEvents.observe(viewLifecycleOwner, ::observeActionEvents)
        }

        applyWindowInsets = true

        return binding.root
    }

    /**
     * A successful setup opens the result screen with the module's answer and the location name (the executor's other
     * scenarios, e.g. the cancel marker queued before each run, share the result flow).
     */
    private fun observeUiStates(result: ScenarioResult) {
        if (result is ScenarioResult.Success && (result.scenario is FirstTimeSetupScenario || result.scenario is SecondTimeSetupScenario)) {
            findNavController().navigate(
                CyleRiaResultAction(
                    result.context.initialSetupDataResponse,
                    viewModel.selectedLocation.value?.locationName ?: ""
                )
            )
        }
    }

    /** The selected location's name goes on the location button. */
    private fun observeActionEvents(location: AdminMultiLocationEntity?) {
        ActionCallback(this, 3)(location)
    }

    /** Called by the dropdown's ItemClickListener with the clicked charger. */
    fun onChargerSelected(item: ChargerItem?) {
        viewModel.selectedModuleType = item
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnScan = view.findViewById<Button>(R.id.btnScan)
        // The scan button is disabled and greyed out no matter what the view model reports.
        btnScan.isEnabled = false
        btnScan.setBackgroundColor(Color.LTGRAY)
        btnScan.setTextColor(Color.GRAY)
        btnScan.setCompoundDrawables(null, null, null, null) // Remove icon

        val model = viewModel
        // Running inside viewModelScope lets getLocations run off the main thread and outlive a
        // view recreation; it is cancelled when the view model is cleared.
        model.viewModelScope.launch(model.dispatchers.io) {
            model.getLocations()
        }
    }
}
