/*
 * Holds the state of a permissions screen, building a Compose snapshot list of PermissionItem
 * entries from runtime checks in DialogHelper and from two use cases. It publishes readiness once
 * the required permissions are granted, and it exposes disclosure LiveData fields, which the
 * OnEnable coroutines set to false and then back to null. Construction sets the log tag and
 * launches a refresh. dismissDisclosures resets the disclosure state and can trigger another
 * refresh. Every refresh rebuilds the whole list inside viewModelScope.
 */
package permissions

import app.admin.usecase.GetAdminNfcActionsEnabledUseCase
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.BaseApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.LogHelper
import usecases.CheckIsAdminUserUseCase
import app.events.DialogHelper
import app.events.SingleEventLiveData

class PermissionsViewModel(
    val permissionChecker: BaseApplication,
    val permissionRequester: CheckIsAdminUserUseCase,
    val logger: LogHelper,
    val nfcRequester: GetAdminNfcActionsEnabledUseCase
) : ViewModel() {

    /**
     * Only refreshPermissionItems writes this, and it only ever emits true, so once set the value
     * is never turned back to false here.
     */
    val readyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val locationDisclosure: MutableLiveData<Boolean?> = MutableLiveData(null)
    val backgroundLocationDisclosure: MutableLiveData<Boolean?> = MutableLiveData(null)
    val bluetoothDisclosure: MutableLiveData<Boolean?> = MutableLiveData(null)
    val nfcDisclosure: MutableLiveData<Boolean?> = MutableLiveData(null)
    val notificationDisclosure: MutableLiveData<Boolean?> = MutableLiveData(null)
    val events: SingleEventLiveData<Unit> = SingleEventLiveData()
    val disclosureState: MutableStateFlow<DisclosureState> = MutableStateFlow(DisclosureState.NONE)
    /**
     * This is the same flow object as disclosureState, so an emission through either name is seen
     * by collectors of both.
     */
    val dismissState: MutableStateFlow<DisclosureState> = disclosureState
    val permissionItems: SnapshotStateList<PermissionItem> = mutableStateListOf()

    init {
        logger.setTag("[PermissionsViewModel]")
        // The refresh runs in a launched coroutine, so permissionItems may still be empty right
        // after construction.
        refreshPermissionItems()
    }

    fun toStatus(value: Boolean): PermissionStatus {
        return if (value) PermissionStatus.ENABLED else PermissionStatus.DISABLED
    }

    /**
     * Location and Bluetooth must each be both granted and enabled. Notification and background
     * location are not considered.
     */
    fun allPermissionsGranted(): Boolean {
        val context = permissionChecker
        val allGranted = DialogHelper.hasLocationPermission(context) && DialogHelper.isLocationEnabled(context) &&
            DialogHelper.hasBluetoothPermission(context) && DialogHelper.isBluetoothEnabled(context)
        if (!allGranted) {
            return false
        }
        // NFC only counts when an NFC item is listed.
        val nfcGranted = permissionItems.firstOrNull { it.type === PermissionType.NFC }
            ?.run {
                // NFC is granted only when the permission check passes and DialogHelper reports
                // NFC enabled.
                ContextCompat.checkSelfPermission(context, "android.permission.NFC") == PackageManager.PERMISSION_GRANTED &&
                    DialogHelper.isNfcEnabled(context)
            }
            ?: true
        // When no NFC item is listed, the null-coalescing default makes this true.
        return nfcGranted
    }

    fun dismissDisclosures(shouldRefresh: Boolean) {
        viewModelScope.launch {
            // The state is reset before any refresh starts, so collectors see NONE first.
            disclosureState.emit(DisclosureState.NONE)
            if (shouldRefresh) {
                refreshPermissionItems()
            }
        }
    }

    fun refreshPermissionItems() {
        viewModelScope.launch {
            val context = permissionChecker
            val sdkInt = Build.VERSION.SDK_INT
            // From API 33 this checks the POST_NOTIFICATIONS runtime permission; earlier versions
            // use the app-level notification setting.
            val notificationsGranted = if (sdkInt >= 33) {
                DialogHelper.hasPermission(context, "android.permission.POST_NOTIFICATIONS")
            } else {
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
            // The base order is location, Bluetooth and notification. The numeric arguments are
            // passed through unchanged.
            val items = arrayListOf(
                PermissionItem(
                    PermissionType.LOCATION, 2131231131, 2132017241, 2132017233,
                    toStatus(DialogHelper.hasLocationPermission(context) && DialogHelper.isLocationEnabled(context)),
                    2131362963, 2131362453
                ),
                PermissionItem(
                    PermissionType.BLUETOOTH, 2131231071, 2132017241, 2132017227,
                    toStatus(DialogHelper.hasBluetoothPermission(context) && DialogHelper.isBluetoothEnabled(context)),
                    2131362962, 2131362452
                ),
                PermissionItem(
                    PermissionType.NOTIFICATION, 2131231144, 2132017240, 2132017238,
                    toStatus(notificationsGranted),
                    2131362965, 2131362455
                )
            )
            // Background location is added only from API 29 and only after foreground location is
            // granted, and it is inserted at index 1.
            if (sdkInt >= 29 && DialogHelper.hasLocationPermission(context)) {
                items.add(
                    1,
                    PermissionItem(
                        PermissionType.BACKGROUND_LOCATION, 2131231131, 2132017240, 2132017226,
                        toStatus(DialogHelper.hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION")),
                        2131362963, 2131362453
                    )
                )
            }
            // The NFC item is shown only to admins with NFC actions enabled.
            if (permissionRequester.executeAsCoroutine(Unit, true) == true &&
                nfcRequester.executeAsCoroutine(Unit, true) == true
            ) {
                // This also inserts at index 1, after the background item, so with both present
                // the order is location, NFC, background location, Bluetooth, notification.
                items.add(
                    1,
                    PermissionItem(
                        PermissionType.NFC, 2131231142, 2132017241, 2132017235,
                        toStatus(
                            ContextCompat.checkSelfPermission(context, "android.permission.NFC") == PackageManager.PERMISSION_GRANTED &&
                                DialogHelper.isNfcEnabled(context)
                        ),
                        2131362964, 2131362454
                    )
                )
            }
            // Clearing and refilling replaces the whole list on each refresh. If either step
            // throws, the error is logged and the list may be left partly filled.
            try {
                permissionItems.clear()
                permissionItems.addAll(items)
            } catch (e: Exception) {
                logger.logErrorTagged("error emitting permissions " + e.message)
            }
            // This runs after the list is replaced, so an NFC item added in this refresh counts
            // toward readiness.
            if (allPermissionsGranted()) {
                readyState.emit(true)
            }
        }
    }
}
