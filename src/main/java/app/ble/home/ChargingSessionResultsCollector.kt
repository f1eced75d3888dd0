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
        viewModel.sessionUseCase.chargingDao.observeSessionResult().collect(ChargingSessionEmitter(viewModel))
    }

    class ChargingSessionEmitter(private val viewModel: BleHomeViewModel): FlowCollector<ChargingSessionResultEntity?>{
        override suspend fun emit(value: ChargingSessionResultEntity?) {
            viewModel.logger.debugFormatted("collectChargingSessionResults=$value")

            if (value == null || value.isReadySessionResult.not()) {
                withContext(viewModel.dispatchers.main) {
                    ChargingSessionResetAction(viewModel).run()
                }
            } else {
                viewModel.run {
                    uiState.value = StartChargeBleUiStateModel(
                        state = StartChargeUiState.TAP_TO_START,
                        deviceData = null,
                        errorData = null,
                        isChargingStart = false,
                        shouldFixLocationPermission = false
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
                        fetchOpt = true
                    )
                if (chargingInfoResponse?.isCharging != true) {
                    viewModel.uiState.value = StartChargeBleUiStateModel(
                        state = StartChargeUiState.TAP_TO_START,
                        deviceData = null,
                        errorData = null,
                        isChargingStart = false,
                        shouldFixLocationPermission = false
                    )
                    viewModel.checkForStartState()
                }
            }
        }
    }
}
