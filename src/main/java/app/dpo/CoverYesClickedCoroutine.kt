/*
 * Moves the setup screen to the setup list step, keeping other state.
 */
package app.dpo

suspend fun CoverYesClickedCoroutine(viewModel: NetworkSetupViewModel) {
    viewModel.networksState.value =
        viewModel.networksState.value.copy(state = SetupStep.SetupList)
}
