package com.elmetec.android.xealnfc.ui.selneViaSession

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.selnevia.viewmodel.DislikeFeedbackUiSubscriber
import app.selnevia.viewmodel.FinalMarkUiSubscriber
import app.selnevia.viewmodel.LikeFeedbackUiSubscriber
import app.selnevia.viewmodel.SelneViaSessionPopupViewModel
import app.selnevia.viewmodel.clearChargingState
import app.torvarix.detail.ChargeDetailsScreen
import app.ui.binding.DialogSelneViaSessionBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LogHelper

/**
 * Post-session popup (bottom sheet, opened by action_global_charging_recent_session_popup): shows
 * the finished session and asks for a like or dislike; a dislike opens the feedback form, and
 * submitting it shows the closing mark. The chosen sentiment and feedback are sent when the popup
 * is dismissed, and the finished session's charging state is cleared.
 */
class SelneViaSessionPopupFragment : BottomSheetDialogFragment() {

    lateinit var logHelper: LogHelper

    private val viewModel: SelneViaSessionPopupViewModel by viewModels()

    // The popup has no injecting base: its view model comes from the activity's view-model factory.
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    private lateinit var binding: DialogSelneViaSessionBinding

    /** Length of each feedback animation step, in ms. */
    val delayMillis: Long = 300L

    fun disableButton(button: View) {
        button.isEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSelneViaSessionBinding.inflate(inflater, container, false)
        binding.sessionDetails.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.sessionDetails.setContent { ChargeDetailsScreen(viewModel) }
        binding.btnLike.setOnClickListener { viewModel.onClickPositive() }
        binding.btnDislike.setOnClickListener { viewModel.onClickNegative() }
        binding.bugReportSubmit.setOnClickListener { viewModel.onSubmit() }
        binding.descriptionInput.doAfterTextChanged { viewModel.feedbackText.value = it?.toString().orEmpty() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.positiveEvent.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch { LikeFeedbackUiSubscriber(this@SelneViaSessionPopupFragment, binding).subscribe() }
        }
        viewModel.negativeEvent.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch { DislikeFeedbackUiSubscriber(this@SelneViaSessionPopupFragment, binding).subscribe() }
        }
        viewModel.submitEvent.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch { FinalMarkUiSubscriber(binding, this@SelneViaSessionPopupFragment).subscribe() }
        }
        viewModel.closeEvent.observe(viewLifecycleOwner) { dismiss() }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.saveFeedbackAndSendIt()
        // Like the feedback send, the clean-up outlives the popup, so it does not run in its scopes.
        GlobalScope.launch { clearChargingState(viewModel) }
        super.onDismiss(dialog)
    }
}
