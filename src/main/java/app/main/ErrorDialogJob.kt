/*
 * Turns each error event from the view model into a one-button alert dialog, choosing title and
 * message from the event's type and fields. Collection is not bound to a lifecycle state, so it
 * lasts as long as the coroutine that calls run.
 */
package app.main

import androidx.appcompat.app.AlertDialog
import app.events.DismissListener
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import logging.OptionalFields
import logging.PlaceholderStub

/**
 * Shows an alert dialog for every error the view model emits.
 */
class ErrorDialogJob(
    private val activity: MainActivity
) {
    suspend fun run() {
        activity.viewModel.errorDialogEvents.collect {
            val dialog = AlertDialog.Builder(activity)
            when (it) {
                is OptionalFields -> {
                    if (it.count != null) {
                        dialog.setTitle(it.count)
                    }

                    // Message sources are tried in this order: label, code, errorMessage, then
                    // resId formatted with msg; the first non-null one wins.
                    if (it.label != null) {
                        dialog.setMessage(it.label)
                    } else if (it.code != null) {
                        dialog.setMessage(it.code)
                    } else if (it.errorMessage != null) {
                        dialog.setMessage(it.errorMessage)
                    } else if (it.resId != null) {
                        dialog.setMessage(activity.getString(it.resId, it.msg))
                    } else if (it.count == null) {
                        dialog.setMessage(R.string.default_error_msg)
                    }
                }
                is PlaceholderStub -> {
                    // Every PlaceholderStub, whatever its fields, gets the default message.
                    when (it) {
                        else -> {
                            dialog.setMessage(R.string.default_error_msg)
                        }
                    }
                }
                else -> {
                    dialog.setMessage(R.string.default_error_msg)
                }
            }
            dialog.setPositiveButton(
                activity.getString(R.string.MsgOk),
                DismissListener()
            )
            dialog.create().show()
        }
    }
}
