package com.elmetec.android.xealnfc.ui.admin.installation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.installation.coroutines.CommissioningScreen
import app.installation.coroutines.CommissioningUploadCoroutine
import app.installation.coroutines.CommissioningViewModel
import app.ui.binding.ComposeItemBinding
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch
import ui.base.BaseFragment

/**
 * Uploads what was set up offline (names, renames, quick reports, photos) and shows the result.
 * The action button retries after an error and moves on to the charger type screen after success.
 */
class CommissioningUploadFragment : BaseFragment() {
    val viewModel: CommissioningViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ComposeItemBinding.inflate(inflater, container)
        binding.composeView.setContent {
            CommissioningScreen(viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.continueEvent.observe(viewLifecycleOwner) {
            if (viewModel.isSuccess.value == true) {
                findNavController().navigate(R.id.chargerTypeFragment)
            } else {
                startUpload()
            }
        }
        if (savedInstanceState == null) startUpload()
    }

    private fun startUpload() {
        viewModel.viewModelScope.launch { CommissioningUploadCoroutine(viewModel).run() }
    }
}
