/*
 * Shows the notification disclosure by setting the view model's shared disclosure state.
 */
package permissions

internal suspend fun notificationDisclosureAction(viewModel: PermissionsViewModel) {
    viewModel.disclosureState.value =
        DisclosureState.NOTIFICATION_DISCLOSURE_VISIBLE
}
