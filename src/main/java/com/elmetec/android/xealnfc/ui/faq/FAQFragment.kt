/*
 * Shows the FAQ screen as Compose content driven by FAQViewModel, and turns the view model's
 * one-off events into navigation or system intents. onCreate sets the log tag. onCreateView
 * inflates the layout, and onViewCreated fills its ComposeView with FAQComposable and then
 * registers the observers. Back events call onNavigateUp. Tutorial and feedback events go through
 * the nav controller. Call and email events carry a URI string into a dial or email intent.
 */
package com.elmetec.android.xealnfc.ui.faq

import logging.Logger2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.ComposeItemBinding
import com.elmetec.android.xealnfc.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FAQFragment : Hilt_FAQFragment() {
    /**
     * Shared with FAQComposable, which raises the events observed below; viewModels() scopes it to
     * this fragment.
     */
    private val viewModel: FAQViewModel by viewModels()

    companion object {
        const val TAG = "[FAQFragment]"
    }

    /**
     * observeNavigateBack
     * Setup the observer for the 'navigate back' event
     */
    private fun observeNavigateBack() {
        // Tied to viewLifecycleOwner, so the observer goes away with the view and is added again
        // when the view is recreated; the event payload is ignored.
        viewModel.navigateBack.observe(viewLifecycleOwner) {
            onNavigateBackEvent()
        }
    }

    /**
     * onNavigateBackEvent
     * Navigates to the previous screen
     */
    private fun onNavigateBackEvent() {
        onNavigateUp()
    }

    /**
     * observeNavigateGiveFeedback
     * Setup the observer for the 'navigate give feedback' event
     */
    private fun observeNavigateGiveFeedback() {
        viewModel.navigateGiveFeedback.observe(viewLifecycleOwner) {
            onNavigateGiveFeedbackEvent()
        }
    }

    /**
     * onNavigateGiveFeedbackEvent
     * Navigates to the feedback screen
     */
    private fun onNavigateGiveFeedbackEvent() {
        // Navigates by the global feedback action id with no arguments and no nav options, so the
        // feedback destination uses its defaults.
        findNavController().navigate(
            R.id.action_global_feedback,
            null,
            null,
        )
    }

    /**
     * observeNavigateViewTutorial
     * Setup the observer for the 'navigate view tutorial' event
     */
    private fun observeNavigateViewTutorial() {
        viewModel.navigateViewTutorial.observe(viewLifecycleOwner) {
            onNavigateViewTutorialEvent()
        }
    }

    /**
     * onNavigateViewTutorialEvent
     * Navigates to the 'view tutorial' screen
     */
    private fun onNavigateViewTutorialEvent() {
        findNavController().navigate(
            R.id.action_FAQ_to_tutorial,
            null,
            null,
        )
    }
    /**
     * dialPhone
     * Launches the device dial intent with the specified phone uri
     * @param uri String phone uri to dial
     */
    private fun dialPhone(uri: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; the string is expected to be a tel: URI.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.setData(Uri.parse(uri))
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            logHelper.errorFormatted("Error launching dial intent ${ex.message}")
            Logger2.logError(ex)
        }
    }
    /**
     * sendEmailIntent
     * Launches the email app with the specified email uri
     * @param uri String email uri
     */
    private fun sendEmailIntent(uri: String) {
        // Any exception from parsing or starting the activity, for example when no app handles
        // SENDTO, is caught, logged and reported, so the FAQ screen stays open.
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                setData(Uri.parse(uri))
            }

            startActivity(intent)
        } catch (ex: Exception) {
            logHelper.errorFormatted("Error launching email intent ${ex.message}")
            Logger2.logError(ex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before any view work so that later log lines, such as the email failure message,
        // carry this tag.
        logHelper.setTag(TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeBinding = ComposeItemBinding.inflate(inflater, container)
        val composeView = composeBinding.root

        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        val composableView = composeView.apply {
            setContent {
                FAQComposable(viewModel = viewModel)
            }
        }

        // These must run in onViewCreated because viewLifecycleOwner is only available once
        // onCreateView has returned a view.
        observeNavigateBack()
        observeNavigateViewTutorial()
        observeNavigateGiveFeedback()

        // Call and email events carry the URI string, which is passed through unchanged.
        viewModel.navigateToActionCall.observe(viewLifecycleOwner) {
            dialPhone(it ?: return@observe)
        }

        viewModel.navigateToActionEmail.observe(viewLifecycleOwner) {
            sendEmailIntent(it ?: return@observe)
        }
    }
}
