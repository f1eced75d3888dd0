/*
 * Calls the view model's use case that resets the admin NFC actions, passing true.
 */
package app.main

import kotlinx.coroutines.CoroutineScope

class OnResumeCoroutine(private val viewModel: MainActivityViewModel) {
    suspend operator fun invoke(coroutine: CoroutineScope) {
        viewModel.resetAdminNfcActionsUseCase.executeAsCoroutine(Unit, true)
    }
}
