/*
 * A forgot-password screen made of one email input and an action button, backed by
 * ForgotPasswordViewModel. Typed text flows into the view model's emailState, and both the button
 * and the keyboard action call resetPassword. The screen responds to view-model state: a toast for
 * the navigate event, loading and error UI, and closing the activity once success is true.
 * Observers are tied to the view lifecycle, so they are dropped and re-added whenever the view is
 * recreated.
 */
package com.elmetec.android.xealnfc.ui.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.events.textFlow
import kotlinx.coroutines.launch
import app.events.bind
import app.screens.BaseFragment
import app.screens.ForgotPasswordViewModel
import app.ui.binding.BaseInputBinding
import com.elmetec.android.xealnfc.R

class ForgotPasswordFragment : BaseFragment() {

    /**
     * The binding is non-null only between onCreateView and onDestroyView; clearing it keeps the
     * fragment from holding destroyed views.
     */
    private var binding: BaseInputBinding? = null

    private val viewModel by viewModels<ForgotPasswordViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        binding = BaseInputBinding.inflate(inflater, container, false).apply {

            autoFillInput.bind(
                lifecycleOwner = viewLifecycleOwner,
                textState = viewModel.emailState,
                imm = imm,
                null
            )

            // Any navigate event shows the same toast, whatever value it carries.
            viewModel.navigateEvent.observe(viewLifecycleOwner) {
                Toast.makeText(
                    requireContext(),
                    R.string.password_recovery_email_sent,
                    Toast.LENGTH_SHORT
                ).show()
            }
            actionButton.setOnClickListener {
                viewModel.resetPassword()
            }

            viewModel.loadingState.observe(viewLifecycleOwner, ::showLoadingIndicator)
            viewModel.errorMessage.observe(viewLifecycleOwner, ::showSnackbarUI)
            viewModel.successState.observe(viewLifecycleOwner) {
                if (it) {
                    // A false value does nothing, so only a true result closes the screen.
                    requireActivity().finish()
                }
            }

            // Any editor action is turned into a button click, so keyboard submits follow the same
            // reset path, and returning true consumes the action.
            autoFillInput.setOnEditorActionListener { _, _, _ ->
                actionButton.performClick()
                true
            }

            lifecycleScope.launch {
                // Text is only collected while the view is at least STARTED, and nothing is
                // collected if textFlow is null.
                autoFillInput.textFlow?.flowWithLifecycle(
                    lifecycle = viewLifecycleOwner.lifecycle,
                    minActiveState = Lifecycle.State.STARTED,
                )?.collect {
                    viewModel.emailState.text = it
                }
            }
        }
        applyWindowInsets = true
        // The binding was assigned just above, so it is non-null here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        registerNetworkCallbackChanges()
    }
}
