/*
 * Lists start-charging outcomes, each carrying the integer code callers receive.
 */
package app.unplug

enum class StartChargingResult(var code: Int) {
    SUCCESS(0), NEED_PAY(1), LOGGED_OUT(2), FAILED_PAYMENT(3), FAILED_PAYMENT_PROCESSING(4)
}
