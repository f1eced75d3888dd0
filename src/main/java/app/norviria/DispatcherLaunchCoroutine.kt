/*
 * Runs CaptureScreenshotSuspend on the fragment's io dispatcher and suspends the caller until it
 * returns.
 */
package app.norviria

import com.elmetec.android.xealnfc.ui.admin.norviria.NorviRiaFragment
import kotlinx.coroutines.withContext

suspend fun NorviRiaFragment.runCaptureScreenshot() {
    withContext(dispatchers.io) {
        CaptureScreenshotSuspend()
    }
}
