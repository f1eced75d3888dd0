/*
 * On click, copies the bundled guide PDF to the cache, then opens a chooser so another app can
 * view it.
 */
package ui.commissioning

import android.content.Intent
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.manageCharger.ManageChargerFragment
import kotlinx.coroutines.withContext

class CommissioningGuideClickAction(
    private val fragment: ManageChargerFragment
) {
    suspend fun onClick() {
        val c = fragment.requireContext()
        // The copy runs in the context from fragment.repository.io and may yield a null URI.
        val uri = withContext(fragment.repository.io) {
            GuideUriCopier(fragment, c).copy()
        }
        fragment.logHelper.debugFormatted("getUriFromAssets uri $uri")

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // Grants read access so the chosen viewer can open the content URI.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.pdf_chooser)))
    }
}
