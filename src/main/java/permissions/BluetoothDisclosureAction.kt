/*
 * Shows the Bluetooth disclosure by setting the view model's shared disclosure state.
 */
package permissions

internal suspend fun bluetoothDisclosureAction(viewModel: PermissionsViewModel) {
    viewModel.disclosureState.value =
        DisclosureState.BLUETOOTH_DISCLOSURE_VISIBLE
}
