package com.elmetec.android.xealnfc.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.onboarding.SwitchAction
import app.builders.launch
import app.callbacks3.PhoneLazySupplier
import app.callbacks3.PhoneProviderSupplier
import app.callbacks3.ProviderLambda
import app.compose.CompositionStrategy
import app.lifecycle.CursorUtil
import app.navigation.DispatchingFunction
import app.profile.CheckUploadQueueContinuation
import app.profile.ProfileChangeObserver
import app.profile.ProfileContent
import app.profile.ProfileHiltFragment
import app.profile.ProfileViewModel
import app.shared.PermissionStatus

class ProfileFragment : ProfileHiltFragment() {
    val viewModel: ProfileViewModel by activityViewModels()

    val navCallback: DispatchingFunction = DispatchingFunction(this, 2)

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val composeView = ComposeView(requireContext())
        composeView.setViewCompositionStrategy(CompositionStrategy.Preset)
        composeView.setContent {
            ProfileContent(
                viewModel = viewModel,
                navCallback = navCallback,
                onLogin = remember(this@ProfileFragment) { SwitchAction(this@ProfileFragment, 1) },
                onChangePassword = remember(this@ProfileFragment) { PermissionStatus(this@ProfileFragment, 2) },
                onDetachAccount = remember(this@ProfileFragment) { PhoneLazySupplier(this@ProfileFragment, 1) },
                onReset = remember(this@ProfileFragment) { PhoneProviderSupplier(this@ProfileFragment, 1) },
                onLatestProfileReconfig = remember(this@ProfileFragment) { ProviderLambda(this@ProfileFragment, 2) }
            )
        }
        return composeView
    }

    override fun onStart() {
        super.onStart()
        viewModel.sendLogs()
        val vm = viewModel
        val scope = CursorUtil.lifecycleScope(viewLifecycleOwner)
        scope.launch(block = CheckUploadQueueContinuation(vm, scope))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)


        showBottomNavBar()

        viewModel.isEnabled.observe(viewLifecycleOwner, ProfileChangeObserver(this))
    }
}
