/*
 * Feeds every scenario executor result into a FailureCollector for the same fragment.
 */
package app.dpo

import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment

class CollectFailuresForUiErrorCoroutine(private val owner: MapConfigFragment) {
    suspend fun invokeSuspend() {
        owner.scenarioExecutor.result.collect(FailureCollector(owner))
    }
}
