package app.crashreport

import com.google.android.gms.tasks.OnFailureListener
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.PostalCodeEditText
import com.stripe.android.view.StripeEditText
import io.sentry.U0_2
import io.sentry.q0_2
import io.sentry.r0_2
import app.initializers.FirebaseInitializer
import reportdata.ErrorReport

/**
 * One callback type serving three roles; each override casts target to a different class, so
 * target must match the interface being invoked.
 */
class SentryEventCallback(private val target: Any) : r0_2, StripeEditText.a_2, OnFailureListener {

    override fun a(s: String) {
        val properties = CardMultilineWidget.Q
        val widget = this.target
        widget as CardMultilineWidget
        // Postal code checks run only when a postal code is required and the flag a is set.
        if ((widget.F || widget.usZipCodeRequired) && widget.a) {
            val postalCodeEditText = widget.f
            // Non-US configs, or US text failing pattern G, fall through to the Global branch.
            if (postalCodeEditText.config != PostalCodeEditText.a_2.US
                || !PostalCodeEditText.G.matcher(postalCodeEditText.fieldText).matches()
            ) {
                if (postalCodeEditText.config == PostalCodeEditText.a_2.Global) {
                    postalCodeEditText.fieldText.javaClass
                }
            }
        }
    }

    /**
     * Copies every provider's tags, the optional label, error level and context onto the event
     * scope.
     */
    override fun d(exceptionScope: q0_2) {
        val report = this.target
        report as ErrorReport
        for (provider in report.tagProviders) {
            for ((key, value) in provider.tags().entries) {
                exceptionScope.c(key, value)
            }
        }

        report.label?.let {
            exceptionScope.e(it)
        }
        exceptionScope.a = U0_2.ERROR // Set Sentry error level
        // Overwrites any earlier "Xeal Context" entry on the scope.
        exceptionScope.o["Xeal Context"] = report.context
    }

    override fun onFailure(e: Exception) {
        val logger = (this.target as FirebaseInitializer).logger
        // A failure without a message is logged as the literal text "null".
        logger.errorFormatted(e.message ?: "null")
    }


}
