package com.elmetec.android.xealnfc.ui.admin.fwUpdate.step3Transferring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.callbacks3.DispatchFunction1
import app.firmware.ui.FwTransferringViewModel
import app.firmware.ui.ShowTransferringScreen
import app.ui.binding.ComposeItemBinding
import ui.base.BaseFragment

/**
 * Step 3 of the firmware update: sends the firmware file to the charger and shows the progress.
 * When the upload succeeds it moves on to the flashing step with the charger information.
 */
class FwTransferringFragment : BaseFragment() {
    private val viewModel: FwTransferringViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ComposeItemBinding.inflate(inflater, container)
        binding.composeView.setContent {
            ShowTransferringScreen(viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The transfer's next step (DispatchFunction1 kind 3) opens flashing with the charger information.
        viewModel.uploadResult.observe(viewLifecycleOwner) { result -> DispatchFunction1(this, 3)(result) }
        viewModel.backEvent.observe(viewLifecycleOwner) { findNavController().popBackStack() }
    }
}
