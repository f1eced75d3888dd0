/*
 * Shows the location disclosure by setting the view model's shared disclosure state.
 */
package permissions

internal suspend fun locationDisclosureAction(viewModel: PermissionsViewModel) {
    viewModel.disclosureState.value =
        DisclosureState.LOCATION_DISCLOSURE_VISIBLE
}
