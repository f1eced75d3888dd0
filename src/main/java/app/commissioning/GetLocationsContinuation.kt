/*
 * Loads the user's locations through the view model's use case and publishes the first one flagged
 * as selected, or null if none is. Nothing happens without a user or a user id.
 */
package app.commissioning

class GetLocationsContinuation(
    private val viewModel: CommissioningViewModel
) {

    suspend fun invoke() {
        val user = viewModel.commissioningRepository.getUser() ?: return
        val userId = user.userId

        if (userId != null) {
            val list = viewModel.useCases.executeAsCoroutine(userId)
            viewModel.selectedLocation.value = list?.firstOrNull { it.locationSelected }
        }
    }
}
