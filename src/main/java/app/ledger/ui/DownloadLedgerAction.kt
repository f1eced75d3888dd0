/*
 * Starts the ledger download scenario from the view model's text fields, but only when a limit is
 * entered and its value is at most fifty.
 */
package app.ledger.ui

import com.elmetec.android.xealnfc.service.scenario.GetLedgerRecordsForServerScenario

class DownloadLedgerAction(val viewModel: DownloadLedgerViewModel) {

    suspend fun download() {
        val limit = viewModel.limitText.value
        if (limit != null && limit.toInt() <= 50) {
            viewModel.scenarioExecutor.execute(
                GetLedgerRecordsForServerScenario(
                    viewModel.quantityText.value!!.toInt(),
                    viewModel.limitText.value!!.toInt()
                )
            )
        }
    }
}
