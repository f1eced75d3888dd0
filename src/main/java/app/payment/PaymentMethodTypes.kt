/*
 * Exposes a fixed, immutable set of two payment method type strings.
 */
package app.payment

object PaymentMethodTypes {
    val paymentMethodTypes: Set<String> = setOf("card", "bank_account")
}
