package app.ble.home

import androidx.lifecycle.viewModelScope
import app.coroutine.ViewEffectHandler
import kotlinx.coroutines.launch

class EndSessionCoroutine(private val viewModel: BleHomeViewModel) {
    fun run() {
        viewModel.viewModelScope.launch { StartStateEmitter(viewModel, false).run() }
        viewModel.stopUnplugService()

        viewModel.sessionController.execute(
            "ForceClose",
            viewModel.viewModelScope,
            newSession = false,
            ViewEffectHandler(viewModel)
        )
    }

    class EndSessionForceCloseAction(private val viewModel: BleHomeViewModel){
        suspend fun run() {
            viewModel.priceUseCase.executeAsCoroutine(Unit, fetchOpt = true)
        }
    }
}
