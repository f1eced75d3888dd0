/*
 * Contract for feature flags: a local read, a suspending or fire-and-forget refresh, and a map
 * keyed by name.
 */
package app.featureflags

import app.model.FeatureFlagEntity
import kotlinx.coroutines.flow.MutableStateFlow

interface FeatureFlagSource {
    suspend fun getFeatureFlags(): List<FeatureFlagEntity>
    fun refreshFeatureFlagsAsync()
    suspend fun refreshFeatureFlags(): List<FeatureFlagEntity>
    val flagsFlow: MutableStateFlow<Map<String, FeatureFlagEntity>>
}
