/*
 * Shows the background location disclosure by setting the view model's disclosure state.
 */
package permissions

internal suspend fun backgroundLocationDisclosureAction(viewModel: PermissionsViewModel) {
    viewModel.disclosureState.value =
        DisclosureState.BACKGROUND_LOCATION_DISCLOSURE_VISIBLE
}
