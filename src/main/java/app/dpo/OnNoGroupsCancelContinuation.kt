/*
 * Hides the no-groups-remaining confirmation dialog and changes nothing else.
 */
package app.dpo

internal suspend fun NetworkSetupViewModel.onNoGroupsCancelClick() {
    networksState.value = networksState.value.copy(showNoGroupsRemainingConfirmationDialog = false)
}
