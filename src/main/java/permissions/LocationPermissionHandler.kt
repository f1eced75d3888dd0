package permissions

import androidx.appcompat.app.AlertDialog

/**
 * A callback on an owner, chosen by kind (written from its callers). Kind 2: the manage-plan screen's
 * cancel-subscription dialog closes once the plan's state signals (ViewClickListener observes it with this).
 */
class LocationPermissionHandler(val owner: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> (owner as AlertDialog).dismiss()
        }
    }
}
