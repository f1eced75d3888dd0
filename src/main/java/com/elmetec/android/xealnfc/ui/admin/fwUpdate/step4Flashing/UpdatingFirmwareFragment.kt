package com.elmetec.android.xealnfc.ui.admin.fwUpdate.step4Flashing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.ComposeItemBinding
import app.ui.firmware.FirmwareUpdateScreen
import app.ui.firmware.UpdatingFirmwareViewModel
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment

/**
 * Step 4 of the firmware update: the charger flashes the new firmware while the screen shows the
 * timed steps. Back and "got it" both leave the firmware update flow.
 */
class UpdatingFirmwareFragment : BaseFragment() {
    private val viewModel: UpdatingFirmwareViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ComposeItemBinding.inflate(inflater, container)
        binding.composeView.setContent {
            FirmwareUpdateScreen(viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner) {
            if (!findNavController().popBackStack(R.id.startTestPairingFragment, true)) {
                findNavController().navigateUp()
            }
        }
    }
}
