/*
 * Shows a data-bound input form for the disconnect view model. While the view is started, a UI
 * subscription coroutine runs. Alert events from the model open full-screen alert destinations.
 * Loading is shown until constantText exists, and the input field is wired through KeyboardUtils
 * to satisfyNfcRequest. The binding is held only from onCreateView until onDestroyView.
 */
package com.elmetec.android.xealnfc.ui.admin.disconnectnfc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import insets.InsetsHandler
import app.ui.binding.InputFormBinding
import app.nfc.disconnect.DisconnectNfcModuleViewModel
import app.nfc.disconnect.DisconnectFragmentBase
import app.events.KeyboardUtils
import com.elmetec.android.xealnfc.ui.fullScreenAlert.FullScreenAlertArguments
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.nfc.disconnect.SubscribeUiCoroutine

class DisconnectNfcModuleFragment : DisconnectFragmentBase(), InsetsHandler {

    internal val vm: DisconnectNfcModuleViewModel by viewModels()
    /**
     * This is non-null only between onCreateView and onDestroyView, and it is cleared there so the
     * fragment keeps no reference to a destroyed view.
     */
    private var binding: InputFormBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InputFormBinding.inflate(inflater, container, false)
        // The lambdas below capture this non-null local instead of reading the nullable field.
        val currentBinding = binding!!
        currentBinding.setViewModel(vm)
        currentBinding.lifecycleOwner = viewLifecycleOwner
        // The UI subscription starts when the fragment is started and is tied to the view's
        // lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { SubscribeUiCoroutine(this@DisconnectNfcModuleFragment, currentBinding)() }

        vm.alertEvents.observe(this@DisconnectNfcModuleFragment.viewLifecycleOwner, this::alert)
        // Loading is true exactly when constantText is still null.
        vm.loading.value = (null == vm.constantText)
        KeyboardUtils.bind(currentBinding.inputField, viewLifecycleOwner, vm.message, imm) { vm.satisfyNfcRequest() }
        applyWindowInsets = true
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Opens the full-screen alert [event] names (first: the action id, second: its arguments). */
    private fun alert(event: Pair<Int, FullScreenAlertArguments>) {
        // The destination must read its arguments under the same FULL_SCREEN_ALERT_ARGUMENT key.
        findNavController().navigate(event.first, bundleOf("FULL_SCREEN_ALERT_ARGUMENT" to event.second))
    }
}
