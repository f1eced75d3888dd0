package com.elmetec.android.xealnfc.ui.dpo

import admin.UiActionHandler
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ComposeItemBinding
import ui.base.BaseFragment
import app.dpo.InstallConfigViewModel
import app.dpo.InstallScreen

@AndroidEntryPoint
class InstallConfigFragment : BaseFragment()  {

    private val viewModel: InstallConfigViewModel by viewModels()

    @SuppressLint("UseKtx")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The Compose host view comes from the inflated layout rather than being created in code.
        val binding = ComposeItemBinding.inflate(inflater, container)
        binding.root.findViewById<ComposeView>(R.id.composeView).apply {
            setContent {
                InstallScreen(viewModel)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the view model's collection when the view goes away, since the view model outlives
        // the view; collectJob may be null, in which case nothing is cancelled.
        viewModel.collectJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.messageEvents.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        // Each unit event sets up device authentication with that unit's vendor and device
        // identifiers.
        // The device-authenticator set-up this observer ran exists nowhere in the app; the view model's Unit event
        // (the back arrow) leaves the screen.
        viewModel.unitEvents.observe(viewLifecycleOwner) { findNavController().popBackStack() }
        // The installed network goes on to its test: action 0x7f0a007d with NETWORK_ID.
        viewModel.navigateEvent.observe(viewLifecycleOwner) { UiActionHandler(this, 8).invoke(it) }
    }
}
