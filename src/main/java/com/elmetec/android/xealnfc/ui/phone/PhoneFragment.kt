package com.elmetec.android.xealnfc.ui.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.activity.addCallback
import app.callbacks.SwitchCallback
import app.callbacks3.BackClickListener
import ui.base.BaseFragment
import app.callbacks3.DispatchingClickListener
import app.callbacks3.DispatchingFunction1
import app.callbacks3.FocusInputCoroutine
import app.callbacks3.FormattedInputCallback
import app.callbacks3.PhoneViewModel
import app.lifecycle.CursorUtil
import app.mask.MaskedInputListener
import app.mask.model.AffinityStrategy
import app.shared.BackPressedHandler
import app.callbacks.SwitchFunction1
import app.ui.binding.SummaryBindingBase
import com.elmetec.android.xealnfc.R
import java.util.concurrent.atomic.AtomicReference

class PhoneFragment : BaseFragment() {
    var binding: SummaryBindingBase? = null
    var fromSignUp: Boolean = false
    var fromLogin: Boolean = false
    var fromPhoneAlert: Boolean = false

    val viewModel: PhoneViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = SummaryBindingBase.inflate(inflater, group, false)
        fromSignUp = arguments?.getBoolean("KEY_CONFIRM_PHONE_FROM_SIGN_UP", false) ?: false
        fromLogin = arguments?.getBoolean("KEY_CONFIRM_PHONE_FROM_LOG_IN", false) ?: false
        fromPhoneAlert = arguments?.getBoolean("KEY_CONFIRM_PHONE_FROM_ALERT", false) ?: false

        viewModel.useSms = fromLogin
        if (viewModel.useSms) {
            viewModel.subtitleRes.j(R.string.phone_sms_enter_registered)
            viewModel.hintRes.j(R.string.phone_sms_hint)
            viewModel.errorRes.j(R.string.phone_sms_invalid_phone)
        }

        if (!fromSignUp) {
            viewModel.screenTracker.update("")}

        binding!!.apply {
            viewModel = this@PhoneFragment.viewModel
            CursorUtil.lifecycleScope(this@PhoneFragment).b(FocusInputCoroutine(this@PhoneFragment, this))
            // Shared between the mask callback and the loading observer.
            val phoneRef = AtomicReference<String?>()
            val editText = holderNumber.editText
            if (editText != null) {
                val maskListener = MaskedInputListener(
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

            holderNumber.editText!!.requestFocus()

            this@PhoneFragment.viewModel.errorHolder.observe(viewLifecycleOwner, SwitchCallback(1, this, this@PhoneFragment))

            this@PhoneFragment.viewModel.loadingHolder.observe(viewLifecycleOwner, DispatchingFunction1(0, this, phoneRef))

            this@PhoneFragment.viewModel.otpResultHolder.observe(viewLifecycleOwner, SwitchFunction1(this@PhoneFragment, 3))

            confirmButton.setOnClickListener(DispatchingClickListener(0, this, this@PhoneFragment))
        }

        setApplyWindowInsets(true)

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

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val toolbar = view.findViewById<View>(R.id.title_buttons_back)
        if (fromSignUp) {
            toolbar?.visibility = View.INVISIBLE
        } else {
            toolbar?.setOnClickListener(BackClickListener(this, 0))
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = BackPressedHandler(this, 3))
    }

}
