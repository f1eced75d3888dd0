/*
 * Hosts the troubleshooting Compose content for one network, copies the NETWORK_ID argument into
 * the view model once the view exists, and closes on back events.
 */
package com.elmetec.android.xealnfc.ui.dpo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.dpo.DpoFragment
import app.dpo.TroubleshootViewModel
import app.dpo.showSetupScreen
import app.ui.binding.ComposeItemBinding
import com.elmetec.android.xealnfc.R

class TroubleshootFragment : DpoFragment() {
    private val viewModel: TroubleshootViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeItemBinding.inflate(inflater, container).apply {
            root.findViewById<ComposeView>(R.id.composeView).setContent {
                // Content comes from a view model extension, and networkId is only assigned later
                // in onViewCreated, after this content is set.
                viewModel.showSetupScreen()
            }
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The network under test, whose failed chargers the report names.
        viewModel.networkId = arguments?.getString("NETWORK_ID")
        // Observed with the view lifecycle owner, so the observer is dropped when the view is
        // destroyed.
        viewModel.backEvents.observe(viewLifecycleOwner) { finish() }
    }
}
