/*
 * Moves the screen's texts through three timed stages using only delays, then marks the update
 * finished.
 */
package app.ui.firmware

import kotlinx.coroutines.delay

internal suspend fun updateSteps(viewModel: UpdatingFirmwareViewModel) {
    viewModel.statusText.value = viewModel.firmwareRepository.getString(2132018913)
    viewModel.detailText.value = viewModel.firmwareRepository.getString(2132018910)

    delay(2000)

    viewModel.statusText.value = viewModel.firmwareRepository.getString(2132017687)
    viewModel.detailText.value = viewModel.firmwareRepository.getString(2132018849)

    // The second stage lasts 90 seconds, and the delay is cancelled with its scope.
    delay(90000)

    viewModel.statusText.value = viewModel.firmwareRepository.getString(2132018909)
    viewModel.detailText.value = ""

    // This is set last, so the finished image and button show only after the final texts are in
    // place.
    viewModel.updatingState.value = true

}
