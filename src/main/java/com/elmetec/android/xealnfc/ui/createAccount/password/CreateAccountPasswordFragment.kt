package com.elmetec.android.xealnfc.ui.createAccount.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.createaccount.BaseInjectedPasswordFragment as CreateAccountBaseFragment
import app.createaccount.CreateAccountPasswordScreen
import app.createaccount.CreateAccountPasswordViewModel

class CreateAccountPasswordFragment : CreateAccountBaseFragment() {

    private val viewModel: CreateAccountPasswordViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        applyWindowInsets = true

        // The password form is drawn entirely in Compose and shares the fragment's view model.
        return ComposeView(requireContext()).apply {
            // Disposing on the view tree lifecycle ties the composition to the fragment view
            // rather than to the fragment, so a rebuilt view starts a fresh composition.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                CreateAccountPasswordScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are not
        // registered twice when it is recreated.
        // A finished sign-up (the registration message) goes on to the phone step (the body of
        // SwitchCallback kind 11).
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            findNavController().navigate(2131361869, bundleOf("KEY_CONFIRM_PHONE_FROM_SIGN_UP" to true), null)
        }

        // Back pops this step (the body of FragmentActions kind 7).
        viewModel.navigationEvent.observe(viewLifecycleOwner) { findNavController().navigateUp() }
    }
}
