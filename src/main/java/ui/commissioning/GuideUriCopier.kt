/*
 * Copies the guide PDF from app assets into the cache directory and returns a FileProvider content
 * URI for it; an IOException is logged and turns into null.
 */
package ui.commissioning

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.elmetec.android.xealnfc.ui.admin.manageCharger.ManageChargerFragment
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.FileOutputStream
import java.io.IOException

class GuideUriCopier(
    private val fragment: ManageChargerFragment,
    private val context: Context
) {
    fun copy(): Uri? {
        // FileOutputStream truncates, so an existing file of this name is overwritten on each
        // copy.
        val currentFile = fragment.requireContext().cacheDir.resolve("Xeal_Commissioning_Guide_V7.1.pdf")
        return try {
            // The use blocks close both streams even when copying throws.
            context.assets.open("Xeal_Commissioning_Guide_V7.1.pdf").use { inputStream ->
                SentryFileOutputStream.Factory.create(FileOutputStream(currentFile), currentFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            // The authority must match a provider declared in the manifest whose paths cover the
            // cache directory.
            FileProvider.getUriForFile(context, "com.elmetec.android.xealnfc.fileprovider", currentFile)
        } catch (e: IOException) {
            fragment.logHelper.debugFormatted("getUriFromAssets Error copying PDF from assets: ${e.message}")
            null
        }
    }
}
