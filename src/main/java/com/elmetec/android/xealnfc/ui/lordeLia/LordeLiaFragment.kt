/*
 * Shows the sign-in screen from a SignInBinding bound to a LordeLiaViewModel. A button click
 * passes the injected factory, lifecycleScope, activity and view model to
 * AuthenticationFactory.authenticate. The view model's signInResult, navigateHome and navigateBack
 * streams are forwarded to the base class's dispatch, navigate and popUpTo while the view lives.
 */
package com.elmetec.android.xealnfc.ui.lordeLia

import auth.AuthenticationFactory
import app.ui.binding.SignInBinding
import lordeLia.BaseSignInFragment
import lordeLia.LordeLiaViewModel
import com.elmetec.android.xealnfc.R
import extensions.setButtonText

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import javax.inject.Inject

class LordeLiaFragment : BaseSignInFragment() {

    @Suppress("VariableNaming")
    private var _binding: SignInBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactory: AuthenticationFactory

    private val viewModel: LordeLiaViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SignInBinding.inflate(inflater, container, false)
        binding.apply {
            viewModel = this@LordeLiaFragment.viewModel
            lifecycleOwner = this@LordeLiaFragment.viewLifecycleOwner

            signInButton.run {
                // Use the smaller horizontal padding on both sides of the button content
                getChildAt(0)?.apply {
                    // Example: left 20 and right 12 become 12 on each side; top and bottom padding
                    // stay as they were.
                    val minPadding = minOf(paddingLeft, paddingRight)
                    updatePadding(minPadding, paddingTop, minPadding, paddingBottom)
                }
                // viewModelFactory is lateinit, so it must be injected before the first click, and
                // requireActivity() throws if the fragment is no longer attached.
                setOnClickListener { AuthenticationFactory.authenticate(viewModelFactory, lifecycleScope, requireActivity(), this@LordeLiaFragment.viewModel) }
                setButtonText(getString(R.string.sign_up_email_button_text))
            }

            // These observers use viewLifecycleOwner, so they stop when the view is destroyed and
            // are registered again on the next onCreateView.
            this@LordeLiaFragment.viewModel.signInResult.observe(viewLifecycleOwner, ::dispatch)
            this@LordeLiaFragment.viewModel.navigateHome.observe(viewLifecycleOwner, ::navigate)
            this@LordeLiaFragment.viewModel.navigateBack.observe(viewLifecycleOwner, ::popUpTo)

            applyWindowInsets = true
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
