package app.crashreport

import com.google.android.gms.tasks.OnFailureListener
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.SentryLevel
import app.initializers.FirebaseInitializer
import reportdata.ErrorReport

/**
 * One callback type serving three roles; each override casts target to a different class, so
 * target must match the interface being invoked.
 */
class SentryEventCallback(private val target: Any) : ScopeCallback, OnFailureListener {

    // The third role, the card widget's postal-code text listener, is Stripe's own internal
    // lambda (library copy) and is left out.

    /**
     * Copies every provider's tags, the optional label, error level and context onto the event
     * scope.
     */
    override fun run(exceptionScope: IScope) {
        val report = this.target
        report as ErrorReport
        for (provider in report.tagProviders) {
            for ((key, value) in provider.tags().entries) {
                exceptionScope.setTag(key, value)
            }
        }

        report.label?.let {
            exceptionScope.setTransaction(it)
        }
        exceptionScope.level = SentryLevel.ERROR // Set Sentry error level
        // Overwrites any earlier "Xeal Context" entry on the scope.
        exceptionScope.setContexts("Xeal Context", report.context)
    }

    // The Firebase start-up failure role is served by FirebaseInitializer's own listener (its
    // logger is private to it), so it is not repeated here.
    override fun onFailure(e: Exception) {
        (this.target as FirebaseInitializer).javaClass
    }


}
