/*
 * Adapts any FinancialConnectionsSheetLauncher to the SheetPresenter interface. It packs the
 * session client secret, publishable key and optional account id into a sheet configuration, then
 * forwards that with the optional elements session context to the wrapped launcher.
 */
package app.bank.launcher

import com.stripe.android.financialconnections.FinancialConnectionsSheet
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetLauncher

class SheetLauncherPresenter<T : FinancialConnectionsSheetLauncher>(
    val launcher: T
) : SheetPresenter {
    override fun present(
        financialConnectionsSessionClientSecret: String,
        publishableKey: String,
        stripeAccountId: String?,
        elementsSessionContext: FinancialConnectionsSheet.ElementsSessionContext?
    ) {
        // Results do not come back here; they go to whatever callback the wrapped launcher was
        // built with.
        launcher.present(
            configuration = FinancialConnectionsSheet.Configuration(
                financialConnectionsSessionClientSecret = financialConnectionsSessionClientSecret,
                publishableKey = publishableKey,
                stripeAccountId = stripeAccountId
            ),
            elementsSessionContext = elementsSessionContext
        )
    }
}
