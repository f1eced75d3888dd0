/*
 * Marks a tapped row as enabling, waits briefly, then pulses the disclosure flag that matches the
 * row's type.
 */
package permissions

import kotlinx.coroutines.delay

internal suspend fun permissionTappedAction(viewModel: PermissionsViewModel, item: PermissionItem) {
    viewModel.logger.debugFormatted("onPermissionTapped 1")
    // The index must be found before the status changes, because equality includes status. An item
    // that is not in the list gives -1, which removeAt rejects.
    val index = viewModel.permissionItems.indexOf(item)
    viewModel.permissionItems.removeAt(index)
    item.status = PermissionStatus.ENABLING
    // Reinserting at the same index keeps the row's position and makes the list record the change.
    viewModel.permissionItems.add(index, item)
    delay(400L)
    when (item.type) {
        PermissionType.LOCATION -> {
            // Setting true and then null leaves the flag null, so the next tap changes it from
            // null to true again.
            viewModel.locationDisclosure.value = true
            viewModel.locationDisclosure.value = null
        }
        PermissionType.BACKGROUND_LOCATION -> {
            viewModel.backgroundLocationDisclosure.value = true
            viewModel.backgroundLocationDisclosure.value = null
        }
        PermissionType.BLUETOOTH -> {
            viewModel.bluetoothDisclosure.value = true
            viewModel.bluetoothDisclosure.value = null
        }
        PermissionType.NFC -> {
            viewModel.nfcDisclosure.value = true
            viewModel.nfcDisclosure.value = null
        }
        PermissionType.NOTIFICATION -> {
            viewModel.notificationDisclosure.value = true
            viewModel.notificationDisclosure.value = null
        }
    }

}
