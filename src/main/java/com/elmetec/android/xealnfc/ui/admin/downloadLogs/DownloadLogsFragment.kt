/*
 * Shows the log download screen in Compose inside a view-based fragment. It watches the view
 * model's pendingFiles LiveData, and for each non-null file name it launches a coroutine in the
 * view's lifecycle scope that e-mails that file. The Compose content and the observer are set up
 * in onViewCreated because both need the inflated view and its lifecycle owner.
 */
package com.elmetec.android.xealnfc.ui.admin.downloadLogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ui.base.ComposeHost
import com.elmetec.android.xealnfc.R
import app.ui.binding.ComposeItemBinding
import java.io.File
import kotlinx.coroutines.launch
import app.ui.generated.showScreen
import app.ui.generated.DownloadMemfaultLogsViewModel
import app.ui.generated.HiltDownloadLogsFragment
import mail.sendFileByEmail

class DownloadLogsFragment : HiltDownloadLogsFragment(), ComposeHost {

    private val viewModel: DownloadMemfaultLogsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tag is set in onCreate, which runs before any view callback that might log.
        logHelper.setTag("[DownloadLogsFrag]")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeItemBinding.inflate(inflater, container).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This screen hides the bottom navigation bar for as long as it is shown.
        showBottomNavBar(false)

        // The inflated layout must contain a ComposeView with this id, or setContent fails.
        view.findViewById<ComposeView>(R.id.composeView).apply {
            setContent {
                showScreen(viewModel)
            }
        }.also {
            // Null values are skipped, and the observer stops when the view is destroyed.
            viewModel.pendingFiles.observe(viewLifecycleOwner, Observer { pendingFile ->
                pendingFile?.let { name ->
                    val activity = requireActivity()
                    // Sends the named log file by e-mail
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The pending name serves as the file path and also appears in the subject
                        // and body.
                        val file = File(name)
                        // For example, a name of app.log sent at 1700000000000 gives the subject
                        // "app.log logs at 1700000000000".
                        val subject = "$name logs at ${System.currentTimeMillis()}"
                        val recipients = arrayOf("logs@mail.example")
                        val body = "$name logs at ${System.currentTimeMillis()}"
                        sendFileByEmail(activity, file, subject, recipients, body)
                    }
                }
            })
        }
        // The screen's back arrow leaves the screen.
        viewModel.backEvent.observe(viewLifecycleOwner) { findNavController().navigateUp() }

    }
}
