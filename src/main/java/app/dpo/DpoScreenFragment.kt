// The base the power-grid test screen names: the app's fragment base with the navigation and error-dialog steps its
// subclass calls.
package app.dpo

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.events.DialogHelper
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment

/** The troubleshoot screen's name for the same base. */
typealias DpoFragment = DpoScreenFragment

open class DpoScreenFragment : BaseFragment() {

    /** Leaves this screen. */
    fun finish() {
        findNavController().popBackStack()
    }

    fun navigate(destination: Int) = findNavController().navigate(destination)

    fun enqueue(destination: Int, args: Bundle) = findNavController().navigate(destination, args)

    /** A generic error dialog; its button runs [onClose]. */
    fun showErrorDialog(fragment: Fragment, error: Any?, onClose: () -> Unit) {
        DialogHelper.createDialog(fragment.requireActivity(), fragment.getString(R.string.error), fragment.getString(R.string.error_generic),
            fragment.getString(R.string.ok), onPositivePressed = onClose).show()
    }
}
