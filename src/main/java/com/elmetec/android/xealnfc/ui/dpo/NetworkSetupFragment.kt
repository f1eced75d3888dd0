/*
 * Hosts the network setup Compose screen in a fragment. Each navigation event from its view model
 * moves the user on to the map setup destination.
 */
package com.elmetec.android.xealnfc.ui.dpo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.dpo.BaseComposeFragment
import app.dpo.NetworkSetupScreen
import app.dpo.NetworkSetupViewModel
import app.ui.binding.ComposeItemBinding
import com.elmetec.android.xealnfc.R
import ui.base.ComposeHost

class NetworkSetupFragment : BaseComposeFragment(), ComposeHost {
    private val viewModel: NetworkSetupViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeItemBinding
            .inflate(inflater, container)
            .apply {
                root.findViewById<ComposeView>(R.id.composeView).setContent {
                    // The screen and the observer in onViewCreated share this fragment-scoped view
                    // model.
                    NetworkSetupScreen(networkSetupViewModel = viewModel)
                }
            }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The observer is tied to the view lifecycle and ignores the event's value. Every emission
        // while the view is active triggers a navigation.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { _ ->
            findNavController().navigate(NetworkSetupFragmentDirections.toMapSetup())
        }
        viewModel.installEvents.observe(viewLifecycleOwner) { findNavController().navigate(R.id.installConfigFragment) }
    }
}
