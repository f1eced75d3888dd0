/*
 * Shows the serial-entry form for the charger whose ServiceInfo arrives in the fragment arguments,
 * and hands that info to NfcInstallationViewModel when the view is built. Typed text is debounced
 * and passed to the view model, which publishes chargers that feed the input's completion list.
 * When the view model fires clearEvents, the screen navigates to the photo step with the charger
 * id and selected location. Back and the finish button both post KEY_ADMIN_SHOW_MAINS_AND_FINISH
 * as a fragment result. The binding exists only between onCreateView and onDestroyView.
 */
package com.elmetec.android.xealnfc.ui.admin.installation

import bindings.BaseFormBinding
import ui.base.BaseFragment
import app.installation.coroutines.NfcInstallationViewModel
import insets.InsetsHandler
import app.events.textChanges
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.AdminFragments
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.core.content.getSystemService
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.installation.coroutines.NfcChargerPhotoViewModel
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class NfcInstallationFragment : BaseFragment(), InsetsHandler {
    /**
     * Null outside the view's lifetime so the destroyed view is not kept; onChargers reaches it
     * through safe calls for that reason.
     */
    private var binding: BaseFormBinding? = null
    /**
     * Read from the arguments on first use and cached; requireArguments throws when no arguments
     * were set, and the cast fails when the key is absent or holds another type.
     */
    private val serviceInfo: ServiceInfo by lazy {
        requireArguments().getSerializable(AdminFragments.KEY_SERVICE_INFO) as ServiceInfo
    }

    val viewModel: NfcInstallationViewModel by viewModels()

    @OptIn(FlowPreview::class)
    @Suppress("ForbiddenMethodCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = BaseFormBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // The callback is enabled and tied to the view lifecycle, so while the view exists Back no
        // longer pops this screen and only posts the finish result to the parent.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            this@NfcInstallationFragment.setFragmentResult(AdminFragments.KEY_ADMIN_SHOW_MAINS_AND_FINISH, Bundle())
        }

        // This first access is what triggers the lazy read of the arguments.
        viewModel.setServiceInfo(serviceInfo)
        lifecycleScope.launch {
            // Focus and the keyboard request happen only when the input layout has an EditText.
            binding.inputLayout.editText?.also { forSerialInput ->
                with(requireActivity()) {
                    forSerialInput.requestFocus()
                    val imm = getSystemService<InputMethodManager>()!!
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }
            }
        }
        viewModel.inUseChargers.observe(viewLifecycleOwner, ::onOriginalChargers)
        // A saved charger that is to be sent goes on to its photo (SaveInfoAndPhotoContinuation).
        viewModel.clearEvents.observe(viewLifecycleOwner) { _: Unit? ->
            findNavController().navigate(R.id.nfcChargerPhotoFragment, bundleOf(NfcChargerPhotoViewModel.KEY_CHARGER_ID to serviceInfo.chargerId,
                NfcChargerPhotoViewModel.KEY_SELECTED_LOCATION_ID to viewModel.selectedLocationId))
        }
        // Each new list replaces the completion adapter with one built from the charger ids.
        viewModel.availableChargers.observe(viewLifecycleOwner, ::onChargers)

        // debounced text changes of the serial input
        binding.inputLayout.editText?.also { forSerialInput ->
            forSerialInput.textChanges()
                .debounce { 300L }
                .onEach { serial -> viewModel.onSerialAutoCompleteResult(serial) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // Keeps the keyboard shown and pans the window instead of resizing it, so the form stays
        // in place under the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        applyWindowInsets = true
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Only logs the count; the list is not shown.
     */
    private fun onOriginalChargers(chargers: ArrayList<NfcInstallationViewModel.ChargersInUse>) {
        logHelper.debugFormatted("chargers in use ${chargers.size}")
    }

    /** Offers the known charger ids as completions of the serial input. */
    private fun onChargers(chargers: ArrayList<NfcInstallationViewModel.ChargersInUse>) {
        (binding?.inputLayout?.editText as? AutoCompleteTextView)?.setAdapter(
            ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, chargers.map { it.chargerId })
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button may be absent from the layout, hence the nullable lookup; tapping it posts
        // the same result as Back, so both exits end up with the parent.
        view.findViewById<View?>(R.id.finish_installation_fragment).also { retryUpload ->
            retryUpload?.setOnClickListener {
                this.setFragmentResult(AdminFragments.KEY_ADMIN_SHOW_MAINS_AND_FINISH, Bundle())
            }
        }

    }

}
