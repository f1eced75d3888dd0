/*
 * Ends a session by emitting a non-forced start state, stopping the unplug service and sending
 * "ForceClose" through the session controller with errors hidden. Once that call has a result, the
 * price use case runs in a new coroutine.
 */
package app.ble.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EndSessionCoroutine(private val viewModel: BleHomeViewModel) {
    fun run() {
        // launch does not wait, so the unplug service stops and ForceClose is sent before the
        // start state is set.
        viewModel.viewModelScope.launch { StartStateEmitter(viewModel, false).run() }
        viewModel.stopUnplugService()

        viewModel.sessionController.execute(
            "ForceClose",
            viewModel.viewModelScope,
            showErrors = false,
            // ViewEffectHandler kind 2: on the result, runs the force-close action.
            onResult = { _, _ -> viewModel.viewModelScope.launch { EndSessionForceCloseAction(viewModel).run() }; true }
        )
    }

    class EndSessionForceCloseAction(private val viewModel: BleHomeViewModel){
        suspend fun run() {
            viewModel.priceUseCase.executeAsCoroutine(Unit, noAlert = true)
        }
    }
}
