/*
 * Drives a login screen: it inflates a view binding, links the email and password fields to the
 * view model's username and password, and observes the model's state to set the submit button,
 * show field errors, reveal the password field and react to errors, loading and navigation. The
 * binding lives only between onCreateView and onDestroyView, and each observer is tied to the view
 * lifecycle so it stops with the view. Tapping the primary button calls login on the view model,
 * and the outcome comes back through the observed values.
 */
package com.elmetec.android.xealnfc.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elmetec.android.xealnfc.R
import app.login.BaseLoginFragment
import app.login.LoginClickListener
import app.login.PasswordEditorActionListener
import app.login.focusLoginField
import app.login.LoginViewModel
import app.events.KeyboardUtils
import databinding.FragmentLoginBinding

class LoginFragment : BaseLoginFragment() {

    /**
     * Null outside the view lifecycle, so each binding!! access throws if it runs after
     * onDestroyView.
     */
    var binding: FragmentLoginBinding? = null

    /**
     * Scoped to this fragment and created lazily on first access, so it outlives a recreated view.
     */
    val viewModel: LoginViewModel by viewModels()

    private val editorActionListener = PasswordEditorActionListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        applyWindowInsets = true
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared while the binding is still set, because nulling it first would make this access
        // throw.
        binding!!.loginPasswordEditText.setOnEditorActionListener(null)
        binding = null
    }

    override fun onStart() {
        super.onStart()
        registerNetworkCallbackChanges()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Suspends until the fragment is STARTED, then runs focusLoginField once.
        lifecycleScope.launchWhenStarted { focusLoginField(this@LoginFragment) }

        KeyboardUtils.bind(
            binding!!.loginEmailEditText,
            viewLifecycleOwner,
            viewModel.username,
            imm,
            null
        )

        // The email field takes focus first, before the password field is bound.
        binding!!.loginEmailEditText.requestFocus()

        KeyboardUtils.bind(
            binding!!.loginPasswordEditText,
            viewLifecycleOwner,
            viewModel.password,
            imm,
            null
        )

        viewModel.registerEnabled.observe(viewLifecycleOwner) {
        }

        viewModel.canSubmit.observe(viewLifecycleOwner) { c ->
            val disabled = c == true
            binding!!.primaryButton.isEnabled = !disabled
            // Alpha follows the same flag as enablement: 0.12 when the button is disabled, 1
            // otherwise.
            binding!!.primaryAlphaWorkaround = if (disabled) 0.12f else 1f
        }

        binding!!.primaryButton.setOnClickListener {
            viewModel.login()
        }

        binding!!.actionButton.setOnClickListener(LoginClickListener(this))

        viewModel.emailValidator.observe(viewLifecycleOwner) {
            // Only an explicit false shows the message; true or null clears the error.
            binding!!.loginEmailEditText.error = if (it == false) getString(R.string.lbl_invalid_email) else null
        }

        viewModel.passwordValidator.observe(viewLifecycleOwner) {
            binding!!.loginPasswordEditText.error = if (it == false) getString(R.string.lbl_invalid_password) else null
        }

        viewModel.loginEnabled.observe(viewLifecycleOwner) {
            // This observer only ever makes the password field visible; false or null leaves its
            // visibility unchanged.
            if (it == true) {
                binding!!.loginPasswordEditText.visibility = View.VISIBLE
            }
        }

        binding!!.loginPasswordEditText.setOnEditorActionListener(editorActionListener)

        // A refused login shows its message (SwitchCallback kind 17); loading toggles the button (FragmentEventHandler kind 11).
        viewModel.errorMessage.observe(viewLifecycleOwner) { app.ui.connection.SwitchCallback(this, 17)(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { app.callbacks3.FragmentEventHandler(this, 11)(it) }

        // A finished login goes home and reloads its data (FragmentActions kind 15).
        viewModel.navigateEvent.observe(viewLifecycleOwner) { app.callbacks3.FragmentActions(this, 15)(it) }
    }
}
