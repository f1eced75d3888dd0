package app.ble.home

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import app.events.isBluetoothEnabled

/**
 * What the BLE home screen checks before scanning: the Bluetooth runtime permissions (Android 12+)
 * and whether the adapter is on. Each missing feature carries the permission to request for it.
 */
class BlePermissionsChecker(
    private val fragment: BleHomeFragment,
    private val launcher: ActivityResultLauncher<String>?
) {

    enum class MissingFeature(val request: String) {
        BLUETOOTH_SCAN_PERMISSION(Manifest.permission.BLUETOOTH_SCAN),
        BLUETOOTH_CONNECT_PERMISSION(Manifest.permission.BLUETOOTH_CONNECT),
        BLUETOOTH_DISABLED(Manifest.permission.BLUETOOTH_CONNECT)
    }

    /** The features missing right now, permissions first, then the adapter being off. */
    val missingBluetoothFeatures: List<MissingFeature>
        get() = getMissingFeatureList()

    fun getMissingFeatureList(): List<MissingFeature> {
        val context = fragment.requireContext()
        val missing = mutableListOf<MissingFeature>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!isGranted(context, Manifest.permission.BLUETOOTH_SCAN)) missing.add(MissingFeature.BLUETOOTH_SCAN_PERMISSION)
            if (!isGranted(context, Manifest.permission.BLUETOOTH_CONNECT)) missing.add(MissingFeature.BLUETOOTH_CONNECT_PERMISSION)
        }
        if (!context.isBluetoothEnabled()) missing.add(MissingFeature.BLUETOOTH_DISABLED)
        return missing
    }

    /** A message naming the missing permission, or null when only the adapter is off (the caller then asks to enable Bluetooth). */
    fun getBluetoothMessage(context: Context): CharSequence? {
        val permissionMissing = missingBluetoothFeatures.any { it != MissingFeature.BLUETOOTH_DISABLED }
        return if (permissionMissing) context.getString(com.elmetec.android.xealnfc.R.string.permission_title_bluetooth) else null
    }

    /** Whether the dialog should offer to turn Bluetooth on / grant it (there is a launcher and something is missing). */
    fun shouldRequestBluetooth(context: Context): Boolean {
        return launcher != null && missingBluetoothFeatures.isNotEmpty()
    }

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
