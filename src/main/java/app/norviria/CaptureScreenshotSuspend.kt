/*
 * Renders the view with id layout_report into a full-size ARGB_8888 bitmap, drawing on the main
 * thread, and hands it to the view model with the host activity for sharing. Any exception is
 * logged, and the bitmap is recycled on every exit path.
 */
package app.norviria

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.norviria.NorviRiaFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NorviRiaFragment.CaptureScreenshotSuspend() {
    var bitmap: Bitmap? = null
    try {
        val rootView = view?.findViewById<View>(R.id.layout_report) ?: return
        // A zero width or height (view not yet laid out) makes createBitmap throw, which the catch
        // below logs.
        bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap!!)

        withContext(Dispatchers.Main) {
            rootView.draw(canvas)
        }

        activity?.let {
            viewModel.shareScreenshot(bitmap!!, it)
        }

    } catch (e: Exception) {
        logHelper.errorFormatted("captureScreenshot ERROR ${e.message}")
    } finally {
        // Runs after shareScreenshot returns, so sharing must finish using the pixels by then.
        bitmap?.recycle()
    }
}
