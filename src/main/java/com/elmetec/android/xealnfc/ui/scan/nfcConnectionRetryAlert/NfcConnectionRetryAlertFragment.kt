package com.elmetec.android.xealnfc.ui.scan.nfcConnectionRetryAlert

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.elmetec.android.xealnfc.R
import dagger.hilt.android.AndroidEntryPoint
import app.nfc.retry.RetryAlertFragmentBase
import app.nfc.retry.NfcConnectionRetryAlertViewModel
import app.ui.binding.ToolbarBinding
import app.ui.connection.SwitchCallback
import app.util2.VibratorHelper

@AndroidEntryPoint
class NfcConnectionRetryAlertFragment : RetryAlertFragmentBase() {

    internal val viewModel: NfcConnectionRetryAlertViewModel by viewModels()

    /** Whether a retry starts (true) or stops (false) the charge: the argument the global action to this dialog hands on. */
    val lazyDelegate = lazy { arguments?.getBoolean("nfcChargingActionResults", true) }

    /**
     * Lazy creation defers the requireContext() call until first use, when the fragment is
     * attached.
     */
    private val nfcHelper by lazy { VibratorHelper(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // inflate this data binding layout
        val binding = DataBindingUtil.inflate<ToolbarBinding>(
                inflater, R.layout.fragment_nfc_connection_retry_alert, container, false)
        binding.viewModel = this.viewModel

        // Back presses and outside taps do not close this dialog. It closes only through
        // closeDialog.
        isCancelable = false

        viewModel.closeEvents.observe(viewLifecycleOwner) { _ ->
           dismiss()
        }

        // Retry: tag discovery is already re-enabled by the view model; the charge is started (or stopped) again, to
        // run at the next tap, and the dialog closes.
        viewModel.repeatEvents.observe(viewLifecycleOwner) { _ ->
            SwitchCallback(this, 1)(null)
            dismiss()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()


        // This is set again on every resume, so tag discovery stays ignored while the dialog is in
        // the foreground.
        viewModel.nfcService.ignoreTagDiscovery = true
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by the time super.onStart() returns, so the full-width layout
        // is applied here.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // With a transparent window background, only the inflated layout's own background is
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }



}
