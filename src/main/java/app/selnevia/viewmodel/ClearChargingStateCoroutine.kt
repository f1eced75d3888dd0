/*
 * Runs the view model's three clearing use cases one after another, in this order.
 */
package app.selnevia.viewmodel

suspend fun clearChargingState(viewModel: SelneViaSessionPopupViewModel) {
    viewModel.chargingStateCleaner.execute(Unit)
    viewModel.feedbackRepository.executeAsCoroutine(Unit, true)
    viewModel.sessionStateRepository.executeAsCoroutine(Unit, true)
}
