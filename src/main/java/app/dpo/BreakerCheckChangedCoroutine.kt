/*
 * Adds or removes the breaker id in the view model's selection as its checkbox changes, then
 * publishes the selection count and enables the add button when any remain.
 */
package app.dpo

suspend fun BreakerCheckChangedCoroutine(
    checked: Boolean,
    viewModel: NetworkSetupViewModel,
    breakerId: String,
) {
    if (checked) {
        viewModel.logMessages.add(breakerId)
    } else {
        viewModel.logMessages.remove(breakerId)
    }
    viewModel.networksState.value =
        viewModel.networksState.value.copy(
            totalGroupsSelected = viewModel.logMessages.size,
            addToNetworkButtonEnabled = viewModel.logMessages.isNotEmpty(),
        )
}
