/*
 * Hosts the password-change screen as a Compose view and turns the view model's events into
 * snackbars and navigation. onCreateView renders ChangePasswordRoute with the fragment-scoped
 * PasswordViewModel. onStart subscribes to showMessage and errorEvent, and onStop removes those
 * subscriptions, so each start/stop cycle holds exactly one observer per event.
 */
package com.elmetec.android.xealnfc.ui.changePassword

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.password.HiltChangePasswordFragmentBase
import app.password.PasswordViewModel
import app.password.ChangePasswordRoute
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class ChangePasswordFragment : HiltChangePasswordFragmentBase() {

    private val viewModel: PasswordViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        applyWindowInsets = true
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.Default)
            setContent {
                ChangePasswordRoute(viewModel = viewModel)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        registerNetworkCallbackChanges()
        viewModel.showMessage.observe(viewLifecycleOwner) { Snackbar.make(requireView(), it, Snackbar.LENGTH_SHORT).show() }
        // Any error event closes the screen by popping it off the back stack.
        viewModel.errorEvent.observe(viewLifecycleOwner) { findNavController().popBackStack() }
    }

    override fun onStop() {
        // Each onStart adds a new lambda observer, so without this removal a restarted fragment
        // would show every message once per past start.
        viewModel.showMessage.removeObservers(viewLifecycleOwner)
        viewModel.errorEvent.removeObservers(viewLifecycleOwner)
        super.onStop()
    }
}
