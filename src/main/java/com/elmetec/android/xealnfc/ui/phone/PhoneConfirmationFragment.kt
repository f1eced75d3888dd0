/*
 * Runs a phone code confirmation screen. onCreateView inflates the binding, starts the view model
 * timer, copies the navigation flags into the view model, connects each view model LiveData to a
 * handler object that gets this fragment and the binding, and puts a digit mask on the code field
 * before focusing it and showing the keyboard. A back callback is added disabled in onAttach and
 * removed in onDetach. The binding field is set only between onCreateView and onDestroyView.
 * registerNetworkCallbackChanges runs on every start.
 */
package com.elmetec.android.xealnfc.ui.phone

import com.redmadrobot.inputmask.AffinityStrategy
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.elmetec.android.xealnfc.R
import app.callbacks3.ActionDispatcher
import ui.base.BaseFragment as ConfirmationBaseFragment
import app.callbacks3.ErrorActionDispatcher
import app.callbacks3.FragmentActions
import app.callbacks3.FragmentEventHandler
import app.callbacks3.PhoneConfirmationViewModel
import app.callbacks3.PhoneInputListener
import confirmation.SessionRedirector
import app.callbacks3.ShowKeyboardCoroutine
import app.callbacks3.TimeLabelUpdater as TrimListener
import app.ui.binding.ConfirmBindingBase
import com.redmadrobot.inputmask.MaskTextWatcher as AffinityTextWatcher
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PhoneConfirmationFragment :
    ConfirmationBaseFragment() {
    /**
     * Back press callback with an empty handler; it is registered disabled.
     */
    class BackPressureCallback(enabled: Boolean): OnBackPressedCallback(enabled){
        override fun handleOnBackPressed() {}
    }

    private var binding: ConfirmBindingBase? = null

    var fromSignUp = false
    var fromLogin = false
    var fromPhoneAlert = false
    lateinit var backPressureCallback: BackPressureCallback

    val viewModel by viewModels<PhoneConfirmationViewModel>()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created disabled, so back presses pass to other handlers until it is enabled; tying it
        // to this fragment's lifecycle keeps it from outliving the fragment.
        backPressureCallback = BackPressureCallback(false)
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressureCallback
        )
    }

    // Inflates the layout for this fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfirmBindingBase.inflate(inflater, container, false)
        binding!!.setViewModel(viewModel)
        // The timer starts on every view creation, before the arguments are read.
        viewModel.startTimer()
        arguments?.let {
            val args = PhoneConfirmationFragmentArgs.fromBundle(it)
            fromSignUp = args.fromSignUp
            fromLogin = args.fromLogin
            fromPhoneAlert = args.fromPhoneAlert
            viewModel.apply {
                // With no arguments all three flags stay false, and these view model fields are
                // left unchanged.
                // A log-in's code came from the login route, which its own verify checks (isCodeSent false).
                isCodeSent = !fromLogin
                // Resend starts enabled only when the screen is opened from the phone alert, for
                // example fromPhoneAlert true and fromLogin false gives isCodeSent true and
                // isResendEnabled true.
                isResendEnabled = fromPhoneAlert
            }
        }
        // Also runs when there are no arguments, since fromSignUp then stays false.
        if (!fromSignUp) {
            viewModel.eventTracker.savePreference("")
        }

        // A non-null local copy, so the handlers and the text watcher never read the nullable
        // field that onDestroyView clears.
        val confirmBinding = binding!!
        // Each observer uses viewLifecycleOwner, so it stops with the view and is added again on
        // the next onCreateView.
        viewModel.run {
            // Observe the view model's live data
            phoneState.observe(
                viewLifecycleOwner,
                Observer(
                    ActionDispatcher(0, confirmBinding, this@PhoneConfirmationFragment)::invoke
                )
            )
            // The error color is resolved once here and handed to the timer label updater.
            val errorColor = requireContext().getColor(R.color.errorRed)
            timerSecondsState.observe(
                viewLifecycleOwner,
                Observer(
                    TrimListener(confirmBinding, this@PhoneConfirmationFragment, errorColor)::invoke
                )
            )
            phoneNumberState.observe(
                viewLifecycleOwner,
                Observer(
                    SessionRedirector(0, this@PhoneConfirmationFragment, confirmBinding)::invoke
                )
            )
            errorMessageState.observe(
                viewLifecycleOwner,
                Observer(
                    ErrorActionDispatcher(0, confirmBinding, this@PhoneConfirmationFragment)::invoke
                )
            )
            successMessageState.observe(
                viewLifecycleOwner,
                Observer(
                    FragmentActions(this@PhoneConfirmationFragment, 0)::invoke
                )
            )
            completionState.observe(
                viewLifecycleOwner,
                Observer(
                    FragmentEventHandler(this@PhoneConfirmationFragment, 0)::invoke
                )
            )
        }

        // apply the code input mask to the code edit text
        val codeLayout = confirmBinding.codeLayout
        val editText = codeLayout.editText
        // If the layout has no edit text, the mask and its listeners are not set up.
        if (editText != null) {
            // With this mask library, "[000000]" takes only digits, at most six, with no other
            // formats. PhoneInputListener gets the value-change callbacks.
            val textWatcher = AffinityTextWatcher(
                PhoneInputListener(this, editText, confirmBinding),
                AffinityStrategy.WHOLE_STRING,
                editText,
                "[000000]",
                emptyList()
            )
            editText.addTextChangedListener(textWatcher)
            // The watcher is also the focus listener, so the mask library sees focus changes.
            editText.onFocusChangeListener = textWatcher
            textWatcher.affinityStrategy = AffinityStrategy.WHOLE_STRING
        }

        // focus the code input
        codeLayout.editText!!.requestFocus()
        // Runs in the fragment's lifecycleScope, not the view's, so it is cancelled only when the
        // fragment is destroyed.
        lifecycleScope.launch(block = ShowKeyboardCoroutine(confirmBinding))

        applyWindowInsets = true

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference after the view is destroyed; the binding!! calls above are
        // valid only while the view exists.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // The check guards against onDetach running before onAttach set the callback, which would
        // otherwise throw UninitializedPropertyAccessException.
        if (this::backPressureCallback.isInitialized) {
            backPressureCallback.remove()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after the base class's onStart, on every start.
        registerNetworkCallbackChanges()
    }
}
