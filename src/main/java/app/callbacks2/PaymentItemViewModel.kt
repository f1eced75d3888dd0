/*
 * Immutable data for one payment list row: its id, card action, optional label and optional icon
 * resource.
 */
package app.callbacks2

data class PaymentItemViewModel(
    val id: String,
    val action: PaymentAction,
    val label: String?,
    val leftIconId: Int?,
    // The default card (the one payments use)
    val defaultPayMethod: Boolean = false
)
