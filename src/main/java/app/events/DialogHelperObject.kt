package app.events

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/**
 * Object form of the dialog and device-state helpers in DialogHelper.kt, as callers name them
 * (DialogHelper.isNfcEnabled(context), DialogHelper.createDialog(...)).
 */
object DialogHelper {
    fun hasPermission(context: Context, permission: String): Boolean = context.hasPermission(permission)

    fun isNfcEnabled(context: Context): Boolean = context.isNfcEnabled()

    fun isBluetoothEnabled(context: Context): Boolean = context.isBluetoothEnabled()

    fun hasBluetoothPermission(context: Context): Boolean = context.hasBluetoothPermissions()

    fun hasBluetoothPermissions(context: Context): Boolean = context.hasBluetoothPermissions()

    fun isLocationEnabled(context: Context): Boolean = context.isLocationEnabled()

    fun hasLocationPermission(context: Context): Boolean = context.hasLocationPermissions()

    fun isLocationPermissionGranted(context: Context): Boolean = context.hasLocationPermissions()

    fun createDialog(
        context: FragmentActivity,
        title: String?,
        message: CharSequence?,
        positiveText: String?,
        negativeText: String? = null,
        onPositivePressed: (() -> Unit)? = null,
        onNegativePressed: (() -> Unit)? = null,
        iconRes: Int? = null,
    ): AlertDialog = createConfirmDialog(context, title, message, positiveText, negativeText, onPositivePressed, onNegativePressed, iconRes)

    /** Creates the dialog as [createDialog] does and shows it. */
    fun showDialog(
        context: FragmentActivity,
        title: String?,
        message: CharSequence?,
        positiveText: String?,
        negativeText: String? = null,
        onPositivePressed: (() -> Unit)? = null,
        onNegativePressed: (() -> Unit)? = null,
        iconRes: Int? = null,
    ) = createDialog(context, title, message, positiveText, negativeText, onPositivePressed, onNegativePressed, iconRes).show()

    /** Shows a one-button dialog whose button, [primaryAction], runs [primaryActionClick] on the dialog. */
    fun show(context: FragmentActivity, title: String?, message: CharSequence?, primaryAction: String?, primaryActionClick: AlertDialog.() -> Unit = {}, imageDrawable: Int? = null) {
        lateinit var dialog: AlertDialog
        dialog = createDialog(context, title, message, primaryAction, onPositivePressed = { dialog.primaryActionClick() }, iconRes = imageDrawable)
        dialog.show()
    }
}
