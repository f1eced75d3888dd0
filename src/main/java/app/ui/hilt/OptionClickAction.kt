/*
 * Flips the disabled-boost selection of a tapped speed option through the session repository, then
 * reloads the charging options.
 */
package app.ui.hilt

import usecase.charging.SetBoostChargerSpeedOptionDisabledSelectedUseCase as OptionClickUseCase

private suspend fun ReadyToChargeViewModel.optionClick(option: SpeedOptionItemViewModel) {
    // The sent flag is the inverse of the option's current state, so true becomes false;
    // selectedOptionId goes in as the charger id.
    val params = OptionClickUseCase.Params(
        chargerId = selectedOptionId,
        optionId = option.id,
        selected = !option.isDisabledBoostSelected
    )
    sessionRepository.executeAsCoroutine(params)
    getChargingOptions()
}
