/*
 * Shows the reboot admin screen as a ComposeView built in code, rendering RebootScreen from a
 * fragment-scoped RebootViewModel. Cancel events go to dispatch. Each failure is resolved into a
 * title and message by the view model's failure handler on lifecycleScope, then shown in a confirm
 * dialog with an OK label and an NFC failure icon.
 */
package com.elmetec.android.xealnfc.ui.admin.reboot

import app.events.showConfirmDialog
import app.reboot.RebootFragmentBase
import app.reboot.RebootScreen
import app.reboot.RebootViewModel
import ui.base.ComposeHost
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch

class RebootFragment : RebootFragmentBase(), ComposeHost {

    private val viewModel: RebootViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // No layout is inflated, so this ComposeView is the fragment's entire view.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                RebootScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.cancelEvents.observe(viewLifecycleOwner) { action ->
            dispatch(action)
        }
        // The observer assumes failure never emits null, since the !! below throws otherwise.
        viewModel.failures.observe(viewLifecycleOwner) { failed ->
            lifecycleScope.launch {
                // Resolve the failure into a title and message for the dialog
                val errDetails = viewModel.nfcConnector.executeAsCoroutine(failed!!, true)

                val message = errDetails?.message

                // The activity is read after the suspending call because the fragment may have
                // been detached meanwhile, and a null activity means no dialog.
                val hostActivity = activity
                if (hostActivity != null) {
                    // When the handler returns null, the title falls back to the errorCoreTitle
                    // string and the message stays null.
                    val title = errDetails?.title ?: context?.getString(R.string.errorCoreTitle)
                    // Only the OK label and the failure icon are given, and the remaining
                    // arguments are passed as null.
                    showConfirmDialog(
                        hostActivity, title,
                        message, context?.getString(R.string.lOk), null,
                        null, null, R.drawable.ic_nfc_failure
                    )
                }
            }
        }
    }
}
