/*
 * Watches the session-result flow from the charging state source and turns each result into a UI
 * state on the view model. collect suspends for as long as that flow runs and hands every value to
 * ChargingSessionEmitter. A ready result sets TAP_TO_START and emits an empty marker on the event
 * bus. A null or not-ready result runs ChargingSessionResetAction on the main dispatcher, which
 * asks for the current charging info first.
 */
package app.ble.home

import app.model.ChargingSessionResultEntity
import app.model.CurrentChargingInfoEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import logging.EmptyMarker
import logging.LogHelper

class ChargingSessionResultsCollector(
    private val viewModel: BleHomeViewModel
) {
    suspend fun collect(){
        viewModel.chargingStateSource.observeSessionResult().collect(ChargingSessionEmitter(viewModel))
    }

    class ChargingSessionEmitter(private val viewModel: BleHomeViewModel): FlowCollector<ChargingSessionResultEntity?>{
        override suspend fun emit(value: ChargingSessionResultEntity?) {
            viewModel.logger.debugFormatted("collectChargingSessionResults=$value")

            // A null value takes the same reset path as a result that is not ready, so it never
            // posts the event-bus marker.
            if (value == null || value.isReadySessionResult.not()) {
                withContext(viewModel.dispatchers.main) {
                    ChargingSessionResetAction(viewModel).run()
                }
            } else {
                viewModel.run {
                    uiState.value = StartChargeBleUiStateModel(
                        uiState = StartChargeUiState.TAP_TO_START,
                        deviceData = null,
                        errorExtras = null,
                        showBackgroundLocationDisclosure = false
                    )
                    eventBus.emitter.emit(EmptyMarker())
                }
            }
        }

        class ChargingSessionResetAction(private val viewModel: BleHomeViewModel){
            suspend fun run() {
                val chargingInfoResponse: CurrentChargingInfoEntity? =
                    viewModel.chargingInfoUseCase.executeAsCoroutine(
                        Unit,
                        noAlert = true
                    )
                // A null response also passes this check, so the state resets unless isCharging is
                // reported as true.
                if (chargingInfoResponse?.isCharging != true) {
                    viewModel.uiState.value = StartChargeBleUiStateModel(
                        uiState = StartChargeUiState.TAP_TO_START,
                        deviceData = null,
                        errorExtras = null,
                        showBackgroundLocationDisclosure = false
                    )
                    // Runs only after the reset state is set, so the start check always begins
                    // from TAP_TO_START.
                    viewModel.checkForStartState()
                }
            }
        }
    }
}
