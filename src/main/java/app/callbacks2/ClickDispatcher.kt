/*
 * A single click listener whose kind value selects the response. Kind 0 completes navigation on a
 * PaymentSelectFragment, and kind 1 dismisses an AlertDialog. Every other kind starts
 * BugReportActivity from a ProfileLoggedOutFragment's activity.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elmetec.android.xealnfc.ui.bugReport.BugReportActivity
import com.elmetec.android.xealnfc.ui.loggedOut.ProfileLoggedOutFragment
import com.elmetec.android.xealnfc.ui.payment.PaymentSelectFragment

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The target must be the type this kind expects, or the cast throws ClassCastException on
        // the click.
        when (kind) {
            0 -> (target as PaymentSelectFragment).navigateOnComplete()
            1 -> (target as AlertDialog).dismiss()
            else -> {
                val fragment = target as ProfileLoggedOutFragment
                fragment.requireActivity().startActivity(Intent(fragment.requireActivity(), BugReportActivity::class.java))
            }
        }
    }
}
