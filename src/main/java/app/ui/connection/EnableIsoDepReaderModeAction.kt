/*
 * Records an "NFC Service Unavailable" failure through the view model's error notifier, using the
 * exception's message or, if that is null, its class name.
 */
package app.ui.connection

import app.scenario.failure.RecordFailureUseCase

internal class EnableIsoDepReaderModeAction(
    private val viewModel: ScanViewModel,
    private val exception: Exception
) {
    suspend fun run() {
        val errorMessage = exception.message ?: exception::class.java.name
        val params = RecordFailureUseCase.Params(
            "NFC Service Unavailable",
            "",
            errorMessage
        )
        viewModel.errorNotifier.executeAsCoroutine(params)
    }
}
