/*
 * Hosts the help form as Compose content and passes it two fragment-scoped view models and a focus
 * requester. The session and charger ids come from the navigation arguments in onCreate, before
 * any view exists. Once the view is created, events from the view models drive the fragment: a
 * picked model hides the keyboard, success navigates up, errors are logged, and a support request
 * opens the dialer. Focus is requested again on every resume.
 */
package com.elmetec.android.xealnfc.ui.getHelp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import gethelp.BaseGetHelpFragment
import app.gethelp.GetHelpFragmentArgs
import app.gethelp.GetHelpViewModel
import app.gethelp.HelpScreen
import app.vehicleinfo.VehicleInfoViewModel
import androidx.compose.ui.focus.FocusRequester as E_2
import android.content.Intent
import android.net.Uri

class GetHelpFragment : BaseGetHelpFragment() {

    private val helpViewModel: GetHelpViewModel by viewModels()
    private val chargerViewModel: VehicleInfoViewModel by viewModels()
    /**
     * Created once per fragment instance, so the same requester outlives view recreation and is
     * shared with HelpScreen.
     */
    private val resumeHelper: E_2 = E_2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logHelper.log("[GetHelpFragment]")

        // With no arguments, both ids stay null; the bundle is parsed separately for each id.
        helpViewModel.sessionId =
            arguments?.let { GetHelpFragmentArgs.fromBundle(it) }?.sessionId
        helpViewModel.chargerId =
            arguments?.let { GetHelpFragmentArgs.fromBundle(it) }?.chargerId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeView(requireContext())

        // Dispose of the Composition when the view's LifecycleOwner
        // is destroyed
        binding.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        binding.setContent {
            HelpScreen(helpViewModel, chargerViewModel, resumeHelper)
        }

        return binding
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so focus is requested each time the screen
        // becomes active again.
        resumeHelper.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chargerViewModel.modelSelectedEvent.observe(viewLifecycleOwner) { model ->
            onModelSelected(model)
        }

        helpViewModel.successEvent.observe(viewLifecycleOwner) {
            onHelpSuccess()
        }

        helpViewModel.errorEvent.observe(viewLifecycleOwner) { errorType ->
            onHelpError(errorType)
        }

        helpViewModel.supportEvent.observe(viewLifecycleOwner) {
            onSupportCall()
        }
    }

    /** A picked model closes the soft keyboard the make/model typing opened. */
    private fun onModelSelected(model: Boolean) {
        // Only a true value hides the keyboard; false, or a missing view, does nothing.
        if (model) view?.let { androidx.core.view.ViewCompat.getWindowInsetsController(it)?.hide(androidx.core.view.WindowInsetsCompat.Type.ime()) }
    }

    /** Closing the form (close icon, or the card shown after sending) leaves the screen. */
    private fun onHelpSuccess() {
        onNavigateUp()
    }

    private fun onHelpError(errorType: Void?) {
        // The error type is only written to the log; the screen is left as it is.
        logHelper.log("[GetHelpFragment] error $errorType")
    }

    /** Opens the dialer on the support number when a dialer exists. */
    private fun onSupportCall() {
        val activity = requireActivity()
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + activity.getString(2132018821))
        // If no installed app handles the dial intent, the tap is ignored instead of startActivity
        // throwing.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
