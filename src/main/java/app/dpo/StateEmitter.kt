/*
 * Map config state collector; each emit only creates a local MapSetup step.
 */
package app.dpo

import kotlinx.coroutines.flow.FlowCollector

object StateEmitter : FlowCollector<MapConfigViewStateModel> {
    override suspend fun emit(value: MapConfigViewStateModel) {
        val step = MapConfigStep.MapSetup
    }
}
