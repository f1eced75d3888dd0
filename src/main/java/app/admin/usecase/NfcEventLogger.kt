/*
 * Stores the given logging flag through PreferencesHelper, then records the current wall-clock
 * time in milliseconds as the last time, in that order, on every call.
 */
package app.admin.usecase

import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import logging.EventBus

class NfcEventLogger(
    private val preferencesHelper: PreferencesHelper,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, Boolean>(eventBus) {

    override suspend fun executeAsCoroutineInternal(isEnabled: Boolean) {
        preferencesHelper.setAdminNfcActionsEnabled(isEnabled)
        preferencesHelper.setAdminNfcActionsEnabledTimestamp(System.currentTimeMillis())
    }
}
