/*
 * Runs the BLE MAC scenario on the view model's executor, passing the admin NFC use case result,
 * or false when it yields null.
 */
package app.elbetix

import com.elmetec.android.xealnfc.service.scenario.GetBleMacScenario

suspend fun BleMacFetchCoroutine(
    it: FirmwareTapToPairViewModel,
) {
    val executor = it.scenarioExecutor
    executor.execute(
        GetBleMacScenario(it.adminNfcActionsUseCase.executeAsCoroutine(Unit, true) ?: false)
    )
}
