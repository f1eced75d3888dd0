/*
 * Ignores the value of each charging-info emission, including null, and makes the view model
 * recheck its start state every time.
 */
package app.ble.home

import app.model.CurrentChargingInfoEntity
import kotlinx.coroutines.flow.FlowCollector

class StatusEmitter(
    private val viewModel: BleHomeViewModel
) : FlowCollector<CurrentChargingInfoEntity?> {
    override suspend fun emit(value: CurrentChargingInfoEntity?) {
        viewModel.checkForStartState()
    }
}
