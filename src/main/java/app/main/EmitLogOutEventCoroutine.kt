/*
 * Sends one new EmptyHolder through the view model's log-out event emitter.
 */
package app.main

import logging.EmptyHolder

internal class EmitLogOutEventCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        viewModel.logOutEventHolder.emitter.emit(EmptyHolder())
    }
}
