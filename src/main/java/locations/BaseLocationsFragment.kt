package locations

import androidx.navigation.fragment.findNavController
import app.events.showConfirmDialog
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment

/**
 * Base of the locations / access-codes screen: leaving the screen and showing its generic error.
 */
abstract class BaseLocationsFragment : BaseFragment() {

    /** Leaves the locations screen. */
    fun exit() {
        findNavController().navigateUp()
    }

    /** The view model's error event carries no payload, so the generic error is shown. */
    fun showMessage(event: Void?) {
        val activity = activity ?: return
        showConfirmDialog(
            activity,
            getString(R.string.error_occurred_title),
            getString(R.string.unknown_error),
            getString(R.string.ok)
        )
    }
}
