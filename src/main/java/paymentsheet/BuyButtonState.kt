/*
 * Describes whether the buy button is visible, plus an optional label override with a lock flag.
 */
package paymentsheet

import strings.ResolvableString

data class BuyButtonState(
    val visible: Boolean,
    val buyButtonOverride: BuyButtonOverride?,
) {

    data class BuyButtonOverride(
        val label: ResolvableString,
        val lockEnabled: Boolean = false,
    )
}
