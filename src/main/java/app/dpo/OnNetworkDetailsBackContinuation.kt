/*
 * Sends network setup back to the SetupList step and keeps the other state unchanged.
 */
package app.dpo

internal suspend fun NetworkSetupViewModel.onNetworkDetailsBackClicked() {
    networksState.value = networksState.value.copy(state = SetupStep.SetupList)
}
