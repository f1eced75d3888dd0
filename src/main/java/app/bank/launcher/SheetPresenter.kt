/*
 * Defines how bank-account collection opens the Financial Connections sheet and builds that
 * presenter for a CollectBankAccountActivity. The factory's create method first checks by
 * reflection whether the sheet class can be loaded. If it can, create returns a data launcher that
 * wraps the caller's onFinished lambda in a result callback; if not, it returns a
 * NoOpSheetPresenter. Callers then call present with the session details. The instant debits
 * launcher is never picked by create; it is built only through its own method and takes a Callback
 * instead of a result lambda.
 */
package app.bank.launcher

import com.stripe.android.financialconnections.FinancialConnectionsSheet
import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultCallback
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForDataLauncher
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForInstantDebitsLauncher
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetLauncher
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import fallback.NoOpSheetPresenter
import instantdebits.Callback

interface SheetPresenter {

    fun present(
        financialConnectionsSessionClientSecret: String,
        publishableKey: String,
        stripeAccountId: String?,
        elementsSessionContext: FinancialConnectionsSheet.ElementsSessionContext?
    )

    object PresenterFactory {

        fun create(
            activity: CollectBankAccountActivity,
            onFinished: (FinancialConnectionsSheetResult) -> Unit
        ): SheetPresenter {
            // Any Exception thrown by Class.forName, such as a missing class, turns into false.
            val isFinancialConnectionsAvailable = try {
                // Check whether the Financial Connections SDK is on the classpath
                Class.forName("com.stripe.android.financialconnections.FinancialConnectionsSheet")
                true
            } catch (e: Exception) {
                false
            }

            return if (isFinancialConnectionsAvailable) {
                createDataLauncher(
                    activity = activity,
                    onFinished = onFinished
                )
            } else {
                // The fallback keeps the return type non-null, so callers can call present without
                // checking which branch ran.
                NoOpSheetPresenter()
            }
        }

        // The result is typed as the base launcher, so both factory methods return the same
        // presenter type.
        fun createDataLauncher(
            activity: CollectBankAccountActivity,
            onFinished: (FinancialConnectionsSheetResult) -> Unit
        ): SheetLauncherPresenter<FinancialConnectionsSheetLauncher> {
            return SheetLauncherPresenter(
                FinancialConnectionsSheetForDataLauncher(
                    activity = activity,
                    callback = FinancialConnectionsSheetResultCallback(onFinished)
                )
            )
        }

        // create never calls this method, so it skips the classpath check; callers must be sure
        // the sheet classes are present.
        fun createInstantDebitsLauncher(
            activity: CollectBankAccountActivity,
            callback: Callback
        ): SheetLauncherPresenter<FinancialConnectionsSheetLauncher> {
            return SheetLauncherPresenter(
                FinancialConnectionsSheetForInstantDebitsLauncher(
                    activity = activity,
                    callback = callback
                )
            )
        }
    }
}
