/*
 * Shows charger details in a Compose view that a fragment hosts, and hides the bottom navigation
 * bar. After the view is created, the fragment sets the Compose content from its view model. It
 * starts an error-collecting job tied to the view lifecycle. It navigates up each time the view
 * model emits a navigation event.
 */
package com.elmetec.android.xealnfc.ui.settings

import app.ui.binding.ComposeItemBinding
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch
import app.settings.ChargerInfoFragmentBase
import app.settings.ChargerInfoViewModel
import app.settings.ShowChargerInfo
import app.settings.CollectErrorsJob

class ChargerInfoFragment : ChargerInfoFragmentBase() {
    internal val viewModel
            by viewModels<ChargerInfoViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeItemBinding.inflate(
            inflater, container
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showBottomNavBar(false)

        view.findViewById<ComposeView>(
            R.id.composeView
        ).setContent {
            ShowChargerInfo(
                chargerInfoViewModel = viewModel
            )
        }

        // The job runs in the view lifecycle scope, so it is cancelled when the view is destroyed,
        // even while the fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            CollectErrorsJob(this@ChargerInfoFragment)()
        }

        viewModel.navigationEvents.observe(
            viewLifecycleOwner
        ) { onNavigateUp() }
    }
}
