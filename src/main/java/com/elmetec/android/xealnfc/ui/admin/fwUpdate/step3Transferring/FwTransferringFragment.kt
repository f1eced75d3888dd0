package com.elmetec.android.xealnfc.ui.admin.fwUpdate.step3Transferring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.firmware.ui.FwTransferringViewModel
import app.firmware.ui.ShowTransferringScreen
import app.ui.binding.ComposeItemBinding
import com.elmetec.android.xealnfc.R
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
        viewModel.uploadResult.observe(viewLifecycleOwner) { result ->
            val bundle = bundleOf("KEY_UPDATING_FIRMWARE_CHARGER_INFO" to result.second)
            findNavController().navigate(R.id.action_fw_transferring_to_updating_firmware, bundle, null)
        }
        viewModel.backEvent.observe(viewLifecycleOwner) { findNavController().popBackStack() }
    }
}
