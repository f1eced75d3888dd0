/*
 * Shows a charging-session tutorial dialog in Compose, using the video player from a view model
 * scoped to this fragment. Closing the dialog and tapping its help action both pop the navigation
 * back stack, so the tutorial leaves the same way whichever one the user picks.
 */
package com.elmetec.android.xealnfc.ui.onboardingScreens

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ble.home.ChargingSessionTutorialDialog
import app.onboarding.BaseOnboardingFragment
import app.onboarding.TutorialViewModel

class TutorialFragment : BaseOnboardingFragment() {

    internal val viewModel by viewModels<TutorialViewModel>(ownerProducer = { this })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
            // This frees the composition, including the dialog holding the player, when the view
            // tree's lifecycle is destroyed rather than when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Inside apply, a bare findNavController() resolves on the ComposeView and looks
                // up its hierarchy, while the qualified call goes through the fragment.
                ChargingSessionTutorialDialog(
                    onDismissRequest = { this@TutorialFragment.findNavController().popBackStack() },
                    onGetHelpClick = { findNavController().popBackStack() },
                    videoPlayer = viewModel.player
                )
            }
        }
}
