/*
 * Saves whether boost is available for a location through the payment repository, then reloads the
 * charging options.
 */
package app.ui.hilt

import usecase.charging.SetChargingSpeedOptionsBoostAvailableUseCase

private suspend fun ReadyToChargeViewModel.updateBoostSlotState(
    locationId: String,
    isBoostAvailable: Boolean
) {
    paymentRepository.executeAsCoroutine(
        SetChargingSpeedOptionsBoostAvailableUseCase.Params(
            locationId,
            isBoostAvailable
        )
    )
    getChargingOptions()
}
