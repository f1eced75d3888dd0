/*
 * Describes one permission row: its kind, resource ids for its icon and texts, and a status that
 * can change. Equality looks only at type and status, so finding a row in a list depends on its
 * current status.
 */
package permissions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class PermissionItem(
    val type: PermissionType,
    @DrawableRes val iconId: Int,
    @StringRes val header: Int,
    @StringRes val title: Int,
    var status: PermissionStatus,
    @StringRes val turnOnResId: Int,
    @StringRes val checkedResId: Int,
) {
    /**
     * Rows with the same type but different status are unequal. For example, a LOCATION row set to
     * ENABLING no longer equals a DISABLED LOCATION row, even if every resource id matches.
     */
    override fun equals(other: Any?): Boolean {
        return other is PermissionItem &&
                status == other.status &&
                type == other.type
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + iconId.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + turnOnResId.hashCode()
        result = 31 * result + checkedResId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PermissionItemViewModel(type=$type, iconId=$iconId, " +
                "header=$header, title=$title, status=$status, " +
                "turnOnResId=$turnOnResId, checkedResId=$checkedResId)"
    }
}
