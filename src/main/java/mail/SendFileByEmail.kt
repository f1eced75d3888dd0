package mail

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Opens the user's e-mail app with [file] attached (shared through the app's file provider),
 * addressed to [recipients] with [subject] and [body].
 */
fun sendFileByEmail(activity: Activity, file: File, subject: String, recipients: Array<String>, body: String) {
    val uri = FileProvider.getUriForFile(activity, "com.elmetec.android.xealnfc.fileprovider", file)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_EMAIL, recipients)
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    activity.startActivity(Intent.createChooser(intent, subject))
}
