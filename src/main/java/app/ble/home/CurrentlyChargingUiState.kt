package app.ble.home

import ui.base.UiText

/**
 * UI model for the live charging card; the cost and kWh fields are nullable and show empty until
 * data arrives.
 */
data class CurrentlyChargingUiState(
    val locationName: UiText,
    val chargerName: UiText,
    val renvoTraDescription: UiText.TextValue,
    val renvoTraTitle: UiText,
    val startTime: UiText.TextValue,
    val rate: UiText.TextValue,
    val currentConsumedKwh: UiText.ResourceText?,
    val currentCost: UiText.TextValue?,
    val sessionFee: UiText,
    /** A notice about the session shown on the charging card instead of the idle status; none unless set. */
    val statusMessage: UiText? = null
)
