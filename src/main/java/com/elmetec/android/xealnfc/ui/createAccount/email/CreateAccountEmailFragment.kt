/*
 * Builds a sign-up form with three text fields and a submit button, binding each field to a
 * view-model value through KeyboardUtils.bind and reacting to the view model's LiveData. A click
 * calls viewModel.submit(); its outcome comes back through the observers, which hide the keyboard,
 * show an email error or navigate to the password step with the request in a bundle. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.elmetec.android.xealnfc.ui.createAccount.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch
import app.ui.binding.FormBinding
import app.callbacks3.FragmentEventHandler
import app.ui.connection.SwitchCallback
import app.events.KeyboardUtils
import app.events.MultiActionLambda
import ui.base.BaseFragment
import signup.CreateAccountEmailViewModel

class CreateAccountEmailFragment : BaseFragment() {

    private val viewModel: CreateAccountEmailViewModel by viewModels()
    /**
     * Nullable so the destroyed view is not kept; observers tied to viewLifecycleOwner stop before
     * it is cleared, which is what the !! dereferences depend on.
     */
    private var binding: FormBinding? = null

    companion object {
    // The submit button is enabled only when all three fields hold non-blank text.
    fun updateSubmitButton(binding: FormBinding) {
        val firstName = binding.firstInputLayout.editText?.text
        val lastName = binding.secondInputLayout.editText?.text
        val email = binding.thirdInputLayout.editText?.text

        // A missing editText counts as empty, and a field holding only spaces counts as blank, so
        // either keeps the button disabled.
        binding.actionButton.isEnabled = !firstName.isNullOrBlank()
                && !lastName.isNullOrBlank()
                && !email.isNullOrBlank()
    }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FormBinding.inflate(inflater, container, false).apply {
            // Run once at inflation so the button starts disabled for empty fields before any
            // field event arrives.
            updateSubmitButton(this)
        }

        // One shared callback for all three input fields.
        val fieldChanged = SwitchCallback(binding!!, 10)

        KeyboardUtils.bind(
            binding!!.firstInputLayout.editText!!,
            viewLifecycleOwner,
            viewModel.firstField,
            imm,
            fieldChanged
        )
        binding!!.firstInputLayout.editText!!.requestFocus()

        KeyboardUtils.bind(
            binding!!.secondInputLayout.editText!!,
            viewLifecycleOwner,
            viewModel.secondField,
            imm,
            fieldChanged
        )

        KeyboardUtils.bind(
            binding!!.thirdInputLayout.editText!!,
            viewLifecycleOwner,
            viewModel.thirdField,
            imm,
            fieldChanged
        )

        viewModel.firstField.observe(viewLifecycleOwner) { MultiActionLambda(6, binding!!, this)(it) }

        viewModel.formState.observe(viewLifecycleOwner) { FragmentEventHandler(binding!!, 8)(it) }

        // A free email goes on to the password step with the request (its merged lambda exists
        // nowhere).
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            // The emitted value goes under the key createAccountRequest, so the destination must
            // read that same key.
            findNavController().navigate(R.id.createAccountPasswordFragment, bundleOf("createAccountRequest" to it))
        }

        // The email field shows the error string, or none.
        viewModel.errorState.observe(viewLifecycleOwner) { binding!!.thirdInputLayout.error = it?.let { res -> getString(res) } }

        // A submit hides the keyboard.
        viewModel.submitEvent.observe(viewLifecycleOwner) { KeyboardUtils.hideKeyboard(binding!!.root) }

        binding!!.actionButton.setOnClickListener { viewModel.submit() }

        // Editing the email clears its error.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.thirdField.asFlow().collect { viewModel.errorState.value = null } }

        applyWindowInsets = true

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the old view hierarchy be collected while the fragment instance stays on the back
        // stack.
        binding = null
    }
}
