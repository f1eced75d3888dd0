/*
 * Resets the network setup view model's status state to None.
 */
package app.dpo

class DismissUploadUnsuccessfulDialog(private val viewModel: NetworkSetupViewModel) {
  suspend fun run() {
    viewModel.statusState.value = UiLoadState.None
  }
}
