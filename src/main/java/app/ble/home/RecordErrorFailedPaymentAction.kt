/*
 * Records a failure titled "Failed Payment", with the caller's message, by running the params
 * through the view model's charging state store.
 */
package app.ble.home

import app.scenario.failure.RecordFailureUseCase

class RecordErrorFailedPaymentAction(private val viewModel: BleHomeViewModel, private val message: String) {
    suspend operator fun invoke() {
        val params = RecordFailureUseCase.Params(
            "Failed Payment",
            message,
            ""
        )
        viewModel.chargingStateStore.executeAsCoroutine(params)
    }
}
