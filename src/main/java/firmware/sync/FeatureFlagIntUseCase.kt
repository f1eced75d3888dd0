/*
 * Holds two small use cases. One reads an integer feature flag with a fallback, and the other adds
 * one to a session summary counter kept in shared preferences.
 */
package firmware.sync

import androidx.core.content.edit
import app.config.ReadLimit
import app.featureflags.FeatureFlagSource
import app.model.FeatureFlagEntity
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import logging.EventBus
import logging.LogHelper

/*
* Clean-Arch UseCase to pull feature flags
* */
class FeatureFlagIntUseCase(private val featureFlagRepository: FeatureFlagSource, logger: LogHelper, eventBus: EventBus) :
    UseCaseCoroutine<Int, ReadLimit>(eventBus) {

    init {
        logger.setTag("[GetBulkChargeDataRemoteConfigUseCase]")
    }

    override suspend fun executeAsCoroutineInternal(input: ReadLimit): Int {
        // Reads the current snapshot of the flag map by input.key. A missing flag, a null state or
        // a non-numeric state all fall through to input.default; for example, state "12" gives 12,
        // while "abc" gives the default.
        val flag: FeatureFlagEntity? = featureFlagRepository.flagsFlow.value[input.key]
        val bytes = flag?.featureState?.let {
            it.toIntOrNull()
        }
         return bytes ?: input.default
    }
}

/*
* Clean-Arch UseCase to increment the stored session summary count.
* */
class IncrementSessionSummaryCountUseCase(private val preferencesHelper: PreferencesHelper, eventBus: EventBus) :
    UseCaseCoroutine<Unit, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(input: Unit) {
        val key = preferencesHelper.sessionSummaryCountKey
        val pref = preferencesHelper.sharedPreferences
        val count = pref.getInt(key, 0)
        val newFlag = count+1
        // commit = true writes synchronously, so the new count is stored before the method
        // returns; an absent key reads as 0 and is saved as 1.
        pref.edit(commit = true) {
            putInt(preferencesHelper.sessionSummaryCountKey, newFlag)
        }
    }
}
