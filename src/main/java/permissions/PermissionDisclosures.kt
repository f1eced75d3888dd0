package permissions

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elmetec.android.xealnfc.R

/**
 * The prominent disclosures shown before each system permission request: what the permission is
 * used for, with "Allow" ([primaryAction], goes on to the request) and "Not now" ([secondaryAction]).
 */
object PermissionDisclosures {

    @Composable
    fun locationDisclosure(primaryAction: () -> Unit, secondaryAction: () -> Unit) =
        Disclosure(R.string.permission_disclosure_location_title, R.string.permission_disclosure_location_text, primaryAction, secondaryAction)

    @Composable
    fun backgroundLocationDisclosure(primaryAction: () -> Unit, secondaryAction: () -> Unit) =
        Disclosure(R.string.permission_disclosure_background_location_title, R.string.permission_disclosure_background_location_text, primaryAction, secondaryAction)

    @Composable
    fun bluetoothDisclosure(primaryAction: () -> Unit, secondaryAction: () -> Unit) =
        Disclosure(R.string.permission_disclosure_bluetooth_title, R.string.permission_disclosure_bluetooth_text, primaryAction, secondaryAction)

    @Composable
    fun notificationDisclosure(primaryAction: () -> Unit, secondaryAction: () -> Unit) =
        Disclosure(R.string.permission_disclosure_notification_title, R.string.permission_disclosure_notification_text, primaryAction, secondaryAction)

    @Composable
    private fun Disclosure(titleId: Int, textId: Int, primaryAction: () -> Unit, secondaryAction: () -> Unit) {
        AlertDialog(
            onDismissRequest = secondaryAction,
            title = { Text(stringResource(titleId)) },
            text = { Text(stringResource(textId)) },
            confirmButton = { TextButton(onClick = primaryAction) { Text(stringResource(R.string.permission_disclosure_allow)) } },
            dismissButton = { TextButton(onClick = secondaryAction) { Text(stringResource(R.string.permission_disclosure_not_now)) } }
        )
    }
}
