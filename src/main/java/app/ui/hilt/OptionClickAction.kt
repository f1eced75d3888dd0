package app.ui.hilt

import usecases.OptionClickUseCase

private suspend fun ReadyToChargeViewModel.optionClick(option: SpeedOptionItemViewModel) {
    val params = OptionClickUseCase.Params(
        locationId = selectedOptionId,
        optionId = option.id,
        isSelected = !option.isDisabledBoostSelected
    )
    sessionRepository.executeAsCoroutine(params)
    loadChargingOptions()
}
