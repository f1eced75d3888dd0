/*
 * Deletes a network by the given string unless only one breaker group remains.
 */
package app.dpo

internal suspend fun NetworkSetupViewModel.onRemoveGroupNetworkClick(
    breakerGroupDetails: String) {
    // With exactly one group left, nothing is deleted; the confirmation dialog is shown instead.
    if (networksState.value.breakerGroups.size == 1)
        networksState.value = networksState.value.copy(showNoGroupsRemainingConfirmationDialog = true)
    else networkDao.deleteNetwork(breakerGroupDetails)
}
