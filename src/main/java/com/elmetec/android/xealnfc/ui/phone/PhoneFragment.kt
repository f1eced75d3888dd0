/*
 * Shows the phone entry screen: onCreateView reads three entry-point flags from the arguments,
 * binds PhoneViewModel to the inflated layout and masks the number field. Field errors, loading
 * state and the one-time-password result come back from the view model through observers tied to
 * the view lifecycle. onViewCreated runs after the flags are read and uses fromSignUp to decide
 * whether back navigation is offered. The binding is held only between onCreateView and
 * onDestroyView.
 */
package com.elmetec.android.xealnfc.ui.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.activity.addCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import ui.base.BaseFragment
import app.callbacks3.DispatchingClickListener
import app.callbacks3.DispatchingFunction1
import app.callbacks3.focusInputAfterDelay
import app.callbacks3.FormattedInputCallback
import app.callbacks3.PhoneViewModel
import com.redmadrobot.inputmask.AffinityStrategy
import com.redmadrobot.inputmask.MaskTextWatcher
import kotlinx.coroutines.launch
import app.callbacks.SwitchFunction1
import app.ui.binding.SummaryBindingBase
import com.elmetec.android.xealnfc.R
import kotlin.jvm.internal.Ref

class PhoneFragment : BaseFragment() {
    var binding: SummaryBindingBase? = null
    var fromSignUp: Boolean = false
    var fromLogin: Boolean = false
    var fromPhoneAlert: Boolean = false

    val viewModel: PhoneViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = SummaryBindingBase.inflate(inflater, group, false)
        // Null arguments or a missing key both leave a flag false, so a plain launch counts as
        // neither sign-up, login nor alert.
        fromSignUp = arguments?.getBoolean("KEY_CONFIRM_PHONE_FROM_SIGN_UP", false) ?: false
        fromLogin = arguments?.getBoolean("KEY_CONFIRM_PHONE_FROM_LOG_IN", false) ?: false
        fromPhoneAlert = arguments?.getBoolean("KEY_CONFIRM_PHONE_FROM_ALERT", false) ?: false

        // Login entry switches to SMS mode, and only then are the subtitle, hint and error texts
        // replaced; otherwise the view model keeps what it already holds.
        viewModel.useSms = fromLogin
        if (viewModel.useSms) {
            viewModel.subtitleRes.set(R.string.phone_sms_enter_registered)
            viewModel.hintRes.set(R.string.phone_sms_hint)
            viewModel.errorRes.set(R.string.phone_sms_invalid_phone)
        }

        if (!fromSignUp) {
            viewModel.screenTracker.update("")}

        binding!!.apply {
            setViewModel(this@PhoneFragment.viewModel)
            val binding = this
            lifecycleScope.launch { focusInputAfterDelay(this@PhoneFragment, binding) }
            // Shared between the mask callback and the loading observer.
            val phoneRef = Ref.BooleanRef()
            val editText = numberLayout.editText
            if (editText != null) {
                // Typed digits are shown in the form (123) 456-7890, and FormattedInputCallback
                // receives each result together with phoneRef.
                val maskListener = MaskTextWatcher(
                    FormattedInputCallback(phoneRef, this, editText),
                    AffinityStrategy.WHOLE_STRING,
                    editText,
                    "([000]) [000]-[0000]",
                    emptyList()
                )
                editText.addTextChangedListener(maskListener)
                editText.onFocusChangeListener = maskListener
                maskListener.affinityStrategy = AffinityStrategy.WHOLE_STRING
            }

            numberLayout.editText!!.requestFocus()

            // The no_error resource clears the field's error instead of showing it as text.
            this@PhoneFragment.viewModel.errorHolder.observe(viewLifecycleOwner, Observer { res -> numberLayout.error = if (res == R.string.no_error) null else getString(res) })

            // Each loading update goes to a new DispatchingFunction1 that holds the same phoneRef
            // the mask callback writes to.
            this@PhoneFragment.viewModel.loadingData.observe(viewLifecycleOwner, Observer { DispatchingFunction1(0, this, phoneRef).invoke(it) })

            this@PhoneFragment.viewModel.otpResultData.observe(viewLifecycleOwner, Observer { SwitchFunction1(this@PhoneFragment, 3).invoke(it) })

            confirmButton.setOnClickListener(DispatchingClickListener(0, this, this@PhoneFragment))
        }

        applyWindowInsets = true

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the destroyed views; any binding!! after this point throws
        // until the next onCreateView.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        registerNetworkCallbackChanges()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val toolbar = view.findViewById<View>(R.id.title_buttons_back)
        // From sign-up the back button is hidden, and the system back press below does nothing,
        // which keeps the user on this screen.
        if (fromSignUp) {
            toolbar?.visibility = View.INVISIBLE
        } else {
            toolbar?.setOnClickListener { onNavigateUp() }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { if (!fromSignUp) onNavigateUp() }
    }

}
