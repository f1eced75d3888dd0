/*
 * Shows the sign-up choice screen from a ToggleCardBinding bound to a ChooseSignUpViewModel. The
 * toggle writes into parentalAcceptedObservable. That same observable sets the toggle's checked
 * state and enables the sign-in button, so the button only works once acceptance is on. Values
 * from signUpResult go to processActionRequests, and navigateEvent values go through
 * DispatchFunction1. The binding exists only from onCreateView to onDestroyView.
 */
package com.elmetec.android.xealnfc.ui.chooseSignUp

import auth.AuthenticationFactory
import app.callbacks3.DispatchFunction1
import app.ui.binding.ToggleCardBinding
import com.elmetec.android.xealnfc.R
import events.CheckedChangeListener
import extensions.setButtonText
import signup.BaseSignUpFragment
import signup.ChooseSignUpViewModel
import signup.ClickHandler

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import javax.inject.Inject

class ChooseSignUpFragment : BaseSignUpFragment() {

    @Suppress("VariableNaming")
    private var _binding: ToggleCardBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView or after onDestroyView throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactory: AuthenticationFactory

    val viewModel: ChooseSignUpViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ToggleCardBinding.inflate(inflater, container, false)
        // Inside this block the receiver is the binding, so this@ChooseSignUpFragment is needed to
        // reach the fragment's own viewModel and view lifecycle owner.
        binding.apply {
            setViewModel(this@ChooseSignUpFragment.viewModel)
            lifecycleOwner = this@ChooseSignUpFragment.viewLifecycleOwner

            signInButton.run {
                // Use the smaller horizontal padding on both sides of the button content
                getChildAt(0)?.apply {
                    // Example: left 24 and right 16 give 16 on both sides, with top and bottom
                    // kept; if the button has no first child, the block is skipped.
                    val minPadding = Math.min(paddingLeft, paddingRight)
                    updatePadding(minPadding, paddingTop, minPadding, paddingBottom)
                }
                setOnClickListener(ClickHandler(this@ChooseSignUpFragment, 0))
                setButtonText(getString(R.string.sign_up_email_button_text))
            }

            headerText.movementMethod = LinkMovementMethod.getInstance()
            // Two-way binding between the toggle and the accepted state
            enableToggle.apply {
                setOnCheckedChangeListener(CheckedChangeListener(this@ChooseSignUpFragment.viewModel.parentalAcceptedObservable))
                this@ChooseSignUpFragment.viewModel.parentalAcceptedObservable.observe(viewLifecycleOwner, Observer { isChecked = it })
            }

            // The button's enabled state follows the accepted value, false disabling and true
            // enabling it, and updates on each change while the view lives.
            this@ChooseSignUpFragment.viewModel.parentalAcceptedObservable.observe(viewLifecycleOwner) { signInButton.isEnabled = it }
            this@ChooseSignUpFragment.viewModel.signUpResult.observe(viewLifecycleOwner, ::processActionRequests)
            this@ChooseSignUpFragment.viewModel.navigateEvent.observe(viewLifecycleOwner) { DispatchFunction1(this@ChooseSignUpFragment, 11)(it) }

            applyWindowInsets = true
        }
        return binding.getRoot()  // the binding's own field "root" is the inner frame, not the layout root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }
}
