/*
 * Pairs a BrandKey identifier with a PhoneNumberController as an element that always reports
 * itself interactive.
 */
package app.ui.dropdown

public data class PhoneNumberElement(
    override val identifier: BrandKey,
    override val controller: PhoneNumberController
) : IdentifiedElement(identifier) {
    override val isInteractive: Boolean = true
}
