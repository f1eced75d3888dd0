package com.elmetec.android.xealnfc.ui.universalCustomErrorAlert

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.elmetec.android.xealnfc.R
import logging.LogHelper

/**
 * Universal custom error alert (action_global_fragment_universal_custom_error_alert): an error
 * dialog with a title, a message and an OK button that closes it. The optional arguments
 * [ARG_TITLE] and [ARG_MESSAGE] replace the default title and message.
 */
class UniversalCustomErrorAlertFragment : DialogFragment() {

    lateinit var logHelper: LogHelper

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = arguments?.getString(ARG_TITLE) ?: getString(R.string.error_title)
        val message = arguments?.getString(ARG_MESSAGE) ?: getString(R.string.something_went_wrong)
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> dismiss() }
            .create()
    }

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_MESSAGE = "message"
    }
}
