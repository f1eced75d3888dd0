/*
 * Builds the app's custom confirmation dialogs from one inflated layout, and offers quick checks
 * of NFC, Bluetooth and location state and permissions. showConfirmDialog shows its dialog at once
 * and uses the file-level isDialogShowing flag to avoid stacking dialogs: it sets the flag on show
 * and clears it in either button's click handler. createConfirmDialog builds the same view but
 * leaves showing to the caller and never reads or writes the flag. showAlertDialog uses the
 * platform dialog layout instead of the custom view. The Context checks are independent of the
 * dialogs and only read system services and granted permissions.
 */
package app.events

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

import app.panel.model.capitalizeFirst as toDialogTitle
import com.elmetec.android.xealnfc.R


fun Context.hasPermission(permission: String): Boolean {
    // PERMISSION_GRANTED is 0, so this is true only for a granted permission; a denied one returns
    // -1.
    return ContextCompat.checkSelfPermission(this, permission) == 0
}

// Flag to prevent multiple dialogs
private var isDialogShowing = false
// Activity that owns the dialog counted by isDialogShowing; a destroyed or finishing owner means it is gone.
private var dialogOwner: WeakReference<Activity>? = null

fun showConfirmDialog(
    activity: Activity,
    title: String?,
    message: String?,
    positiveText: String?,
    negativeText: String? = null,
    onPositivePressed: (() -> Unit)? = null,
    onNegativePressed: (() -> Unit)? = null,
    iconRes: Int? = null,
    buttonColor: Int? = null,
) {
    // With both texts null, both buttons would be hidden and the non-cancelable dialog could never
    // be closed, so nothing is shown.
    val owner = dialogOwner?.get()
    if (isDialogShowing && (owner == null || owner.isFinishing || owner.isDestroyed)) isDialogShowing = false
    if (isDialogShowing || (positiveText == null && negativeText == null)) return

    // Declared before the click handlers so they can capture it. It is assigned by create() below,
    // and clicks can only arrive after show(), so the handlers see the built dialog.
    var dialog: AlertDialog? = null
    val loader = activity.layoutInflater
    val dialogView: View = loader.inflate(R.layout.layout_dialog, null)
    val titleView: TextView = dialogView.findViewById(R.id.titleText)
    val messageView: TextView = dialogView.findViewById(R.id.messageText)
    // A null title leaves the title view empty; toDialogTitle runs only on non-null text.
    titleView.text = title?.toDialogTitle()
    messageView.text = message

    val icon = dialogView.findViewById<ImageView>(R.id.icon)
    // Without a resource, the icon keeps whatever visibility the layout gives it.
    if (iconRes != null) {
        icon.setImageResource(iconRes)
        icon.visibility = View.VISIBLE
    }

    val positiveButton: Button = dialogView.findViewById(R.id.positiveButton)
    if (positiveText != null) {
        positiveButton.text = positiveText
        if (buttonColor != null) {
            // buttonColor is a color resource id resolved through the activity, not a raw color
            // value.
            positiveButton.setBackgroundColor(activity.getColor(buttonColor))
        }
        positiveButton.setOnClickListener {
            // The flag is cleared before the callback runs, so the callback can open the next
            // dialog.
            isDialogShowing = false
            dialog?.dismiss()
            onPositivePressed?.invoke()
        }
    } else {
        positiveButton.visibility = View.GONE
    }

    // The lookup is nullable, so a layout without a negative button ignores negativeText and
    // onNegativePressed.
    val negativeButton: Button? = dialogView.findViewById(R.id.negativeButton)
    if(negativeButton != null) {
        if (negativeText != null) {
            negativeButton.text = negativeText
            negativeButton.setOnClickListener{
                isDialogShowing = false
                dialog?.dismiss()
                onNegativePressed?.invoke()
            }
        } else {
            negativeButton.visibility = View.GONE
        }
    }

    val builder = AlertDialog.Builder(activity, R.style.CustomNoBackgroundDialog)
        .setView(dialogView)
    // Back press and outside taps are disabled. That leaves the buttons as the only way to close
    // the dialog and keeps isDialogShowing in step with it.
    builder.setCancelable(false)
    dialog = builder.create()
    isDialogShowing = true
    dialogOwner = WeakReference(activity)
    dialog!!.show()
}

// Builds the same dialog as showConfirmDialog but returns it without showing it.
fun createConfirmDialog(
    context: FragmentActivity,
    title: String?,
    message: CharSequence?,
    positiveText: String?,
    negativeText: String? = null,
    onPositivePressed: (() -> Unit)? = null,
    onNegativePressed: (() -> Unit)? = null,
    iconRes: Int? = null,
): AlertDialog {
    var dialog: AlertDialog? = null
    val loader = context.layoutInflater
    val dialogView: View = loader.inflate(R.layout.layout_dialog, null)
    val titleView: TextView = dialogView.findViewById(R.id.titleText)
    val messageView: TextView = dialogView.findViewById(R.id.messageText)
    titleView.text = title?.toDialogTitle()
    messageView.text = message

    val icon = dialogView.findViewById<ImageView>(R.id.icon)
    if (iconRes != null) {
        icon.setImageResource(iconRes)
        icon.visibility = View.VISIBLE
    }

    val positiveButton: Button = dialogView.findViewById(R.id.positiveButton)
    if (positiveText != null) {
        positiveButton.text = positiveText
        positiveButton.setOnClickListener {
            dialog?.dismiss()
            onPositivePressed?.invoke()
        }
    } else {
        positiveButton.visibility = View.GONE
    }

    val negativeButton: Button? = dialogView.findViewById(R.id.negativeButton)
    if(negativeButton != null) {
        if (negativeText != null) {
            negativeButton.text = negativeText
            negativeButton.setOnClickListener{
                dialog?.dismiss()
                onNegativePressed?.invoke()
            }
        } else {
            negativeButton.visibility = View.GONE
        }
    }

    val builder = AlertDialog.Builder(context, R.style.CustomNoBackgroundDialog)
        .setView(dialogView)
    builder.setCancelable(false)
    // Do NOT show here; caller controls show()
    dialog = builder.create()
    return dialog
}

/**
 * Returns false when the device has no NFC adapter at all, as well as when NFC is switched off.
 */
fun Context.isNfcEnabled(): Boolean {
    val adapter = NfcAdapter.getDefaultAdapter(this)

    return adapter != null && adapter.isEnabled
}

// Helper functions for hardware checks
fun Context.isBluetoothEnabled(): Boolean {
    // The safe cast and safe calls make this false on devices without a Bluetooth service or
    // adapter.
    val bluetoothAdapter: BluetoothAdapter? = (getSystemService(Context.BLUETOOTH_SERVICE) as? android.bluetooth.BluetoothManager)?.adapter

    return bluetoothAdapter?.isEnabled == true
}

fun Context.hasBluetoothPermissions(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Android 12+ (API 31+): Use new Bluetooth permissions
        ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    } else {
        // Android 11 and below: Use legacy Bluetooth permissions
        ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
    }
}

fun Context.isLocationEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    if (locationManager != null) {
        // `or` is the non-short-circuit Boolean operator, so both providers are always queried;
        // either one being enabled is enough.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) or locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } else {
        return false
    }
}

fun Context.hasLocationPermissions(): Boolean {
    // Having fine or coarse permission is not enough on its own. The location setting must also be
    // on, so this returns false when location is switched off, even if permission was granted.
    return (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) && isLocationEnabled()
}

// Reusable alert dialog (no icon)
fun showAlertDialog(
    activity: FragmentActivity,
    title: String?,
    message: String?,
    positiveText: String?,
    negativeText: String? = null,
    onPositivePressed: (() -> Unit)? = null
) {
	val builder = AlertDialog.Builder(activity)
		.setTitle(title?.toDialogTitle())
    builder.setMessage(message)
    // Unlike the custom dialogs, this one can be dismissed by back press or an outside tap, and it
    // has no showing flag.
    builder.setCancelable(true)

    val listener = DialogInterface.OnClickListener { _, _ -> onPositivePressed?.invoke() }
    builder.setPositiveButton(positiveText, listener)

    // The negative button only dismisses the dialog; its empty listener runs nothing.
    builder.setNegativeButton(negativeText, DialogInterface.OnClickListener { _, _ -> })

    val dialog = builder.create()
    dialog.show()
}
