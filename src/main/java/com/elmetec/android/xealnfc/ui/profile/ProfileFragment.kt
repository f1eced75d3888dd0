/*
 * Hosts the profile screen as a Compose view driven by a view model shared with the activity. Menu
 * clicks navigate by the item's qaId, and the other screen actions are handed to small callable
 * objects. Each onStart sends logs and starts an upload-queue check. onViewCreated shows the
 * bottom bar and observes the enabled flag.
 */
package com.elmetec.android.xealnfc.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.onboarding.SwitchAction
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import app.callbacks3.PhoneLazySupplier
import app.callbacks3.PhoneProviderSupplier
import app.callbacks3.ProviderLambda
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import app.profile.CheckUploadQueueContinuation
import app.profile.LogOutTappedContinuation
import app.profile.ProfileChangeObserver
import app.profile.ProfileContent
import app.profile.ProfileHiltFragment
import app.profile.ProfileViewModel
import app.profile.tutorialClickCoroutine

class ProfileFragment : ProfileHiltFragment() {
    /**
     * Scoped to the activity, so the same instance outlives this fragment's recreation and is
     * shared with the activity's other fragments.
     */
    val viewModel: ProfileViewModel by activityViewModels()

    /**
     * The clicked item's qaId is passed straight to navigate, so each menu entry must carry an id
     * the nav graph knows.
     */
    val navCallback: (app.provider2.ChargerListAdapter.ProfileItemModel) -> Unit = { findNavController().navigate(it.qaId) }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // Disposes the composition when the view tree's lifecycle is destroyed, tying it to the
        // fragment's view rather than the fragment.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // The remember calls are keyed on the fragment, so each handler lambda keeps the same
            // identity across recompositions.
            ProfileContent(
                profileViewModel = viewModel,
                onListItemItemClick = navCallback,
                onContactUsClick = remember(this@ProfileFragment) { { LogOutTappedContinuation(viewModel)() } },
                onSendLogsClick = remember(this@ProfileFragment) { { PhoneProviderSupplier(this@ProfileFragment, 1)(); Unit } },
                onViewTutorialClick = remember(this@ProfileFragment) { { tutorialClickCoroutine(this@ProfileFragment) } },
                onDismissLogoutRequest = remember(this@ProfileFragment) { { ProviderLambda(this@ProfileFragment, 2)(); Unit } },
                onLogoutConfirmed = remember(this@ProfileFragment) { { PhoneLazySupplier(this@ProfileFragment, 1)(); Unit } }
            )
        }
        return composeView
    }

    override fun onStart() {
        super.onStart()
        viewModel.sendLogs()
        val vm = viewModel
        val scope = viewLifecycleOwner.lifecycleScope
        // Launched in the view lifecycle scope and given that scope, so the check is cancelled
        // when the view is destroyed.
        scope.launch { CheckUploadQueueContinuation(vm, scope)() }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)


        showBottomNavBar()

        viewModel.isEnabled.observe(viewLifecycleOwner, ProfileChangeObserver(this))
    }
}
