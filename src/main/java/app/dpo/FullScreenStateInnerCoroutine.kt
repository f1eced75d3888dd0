/*
 * Collects the view model's UI state into StateEmitter; the cast throws for any
 * non-MapConfigViewModel.
 */
package app.dpo

import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment

class FullScreenStateInnerCoroutine(private val owner: MapConfigFragment) {
    suspend fun invokeSuspend() {
        val viewModel = owner.viewModelState.value as MapConfigViewModel
        viewModel.uiStateReadOnly.collect(StateEmitter)
    }
}
