/*
 * Sets userDataLoaded only when the use case returns true, with null counting as false, then marks
 * the view model initialized.
 */
package app.main

internal class LoadBooleanFlagCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        viewModel.userDataLoaded = viewModel.loadBooleanFlagUseCase.executeAsCoroutine(Unit, true) == true
        viewModel.initialized.set(true)
    }
}
