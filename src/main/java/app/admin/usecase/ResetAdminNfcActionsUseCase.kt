/*
 * Clears the admin NFC actions state once it has been enabled for more than a day. It reads a
 * millisecond timestamp from shared preferences and, when that has expired, resets the enabled
 * flag, the timestamp and the BLE timeout count.
 */
package app.admin.usecase

import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import logging.EventBus
import logging.LogHelper

// Turns the admin NFC actions off again once they have been enabled for more than a day
class ResetAdminNfcActionsUseCase(
    private val preferences: PreferencesHelper,
    private val logger: LogHelper,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    companion object {
        private const val A_DAY = 60 * 60 * 24
        /**
         * This is 86,400,000 milliseconds, which stays below Int.MAX_VALUE.
         */
        private const val MILLIS_A_DAY = 1000 * A_DAY
    }

    override suspend fun executeAsCoroutineInternal(params: Unit) {
        // A stored 0, which is also the default for a missing key, skips the reset. For example, a
        // stored 1,000 with a current time of 86,401,001 is more than a day old.
        if (preferences.sharedPreferences
                .getLong(preferences.adminNfcActionsEnabledTimestampKey, 0) != 0L &&
            System.currentTimeMillis() - preferences.sharedPreferences
                .getLong(preferences.adminNfcActionsEnabledTimestampKey, 0) > MILLIS_A_DAY
        ) {
            LogHelper.debugFormatted(logger, "Resetting admin nfc actions enabled flag - setting back to false")
            preferences.setAdminNfcActionsEnabled(false)
            // With the timestamp back at zero, later runs skip the reset until a new timestamp is
            // stored.
            preferences.setAdminNfcActionsEnabledTimestamp(0L)
            preferences.setAdminBleTimeoutCount(0)
        }
    }
}
