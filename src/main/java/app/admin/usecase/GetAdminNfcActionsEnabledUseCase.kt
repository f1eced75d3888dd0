/*
 * Reports whether admin NFC actions are enabled by reading the boolean stored under
 * adminNfcActionsEnabledKey in shared preferences, returning false when the key is absent.
 */
package app.admin.usecase

import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import logging.EventBus

class GetAdminNfcActionsEnabledUseCase(
    private val preferencesHelper: PreferencesHelper,
    eventBus: EventBus
) : UseCaseCoroutine<Boolean, Unit>(eventBus) {
    override suspend fun executeAsCoroutineInternal(input: Unit) =
        preferencesHelper.sharedPreferences.getBoolean(preferencesHelper.adminNfcActionsEnabledKey, false)
}
