/*
 * The three card operations a payment list item can stand for.
 */
package app.callbacks2

enum class PaymentAction { ADD_CARD, REPLACE_CARD, REMOVE_CARD }
