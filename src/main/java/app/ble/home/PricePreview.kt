/*
 * Holds the optional values for a price preview, with each value absent by default.
 */
package app.ble.home

import ui.base.UiText

data class PricePreview(
    val locationName: String? = null,
    val price: String? = null,
    val renvoTra: UiText = UiText.EmptyText,
    val sessionFee: String? = null,
    val maxSpeed: String? = null
)
