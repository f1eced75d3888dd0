/*
 * Callbacks for a redirect URL, a payment intent, a setup intent or an error message.
 */
package payments.launcher

import app.payment.PaymentIntent
import app.payment.SetupIntent

interface LauncherCallbacks {
    fun onRedirectUrl(url: String)

    fun onPaymentIntent(intent: PaymentIntent)

    fun onErrorMessage(message: String)

    fun onSetupIntent(intent: SetupIntent)
}
