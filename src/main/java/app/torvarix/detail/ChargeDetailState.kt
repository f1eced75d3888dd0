package app.torvarix.detail

import ui.base.UiText

/**
 * Screen state for one charge history entry; every text field defaults to empty so the screen can
 * render before the transaction loads, and shouldShowRenvoTra stays false until a rate is known.
 */
data class ChargeDetailState(
    val displayDate: UiText = UiText.EmptyText,
    val id: UiText = UiText.EmptyText,
    val displayTime: UiText = UiText.EmptyText,

    // Location details
    val locationName: UiText = UiText.EmptyText,
    val locationAddress: UiText = UiText.EmptyText,
    val chargerName: UiText = UiText.EmptyText,
    val maxRating: UiText = UiText.EmptyText,
    val chargerId: UiText = UiText.EmptyText,

    // Charging info
    val chargeCost: UiText = UiText.EmptyText,
    val chargeCostDescription: UiText = UiText.EmptyText,
    val chargeTimeSpan: UiText = UiText.EmptyText,

    val transactionPaymentStatus: UiText = UiText.EmptyText,

    // Idle fee info
    val renvoTraCostDescription: UiText = UiText.EmptyText,
    val renvoTraTimeSpan: UiText = UiText.EmptyText,
    val renvoTraCost: UiText = UiText.EmptyText,
    val shouldShowRenvoTra: Boolean = false,

    // Session fee info
    val sessionFee: UiText = UiText.EmptyText,
    val totalCost: UiText = UiText.EmptyText,
    val totalImpact: UiText = UiText.EmptyText
)
