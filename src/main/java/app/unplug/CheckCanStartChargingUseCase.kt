/*
 * Decides whether charging may start and returns the matching StartChargingResult code as a plain
 * Int; the checks run in a fixed order and the first that applies wins.
 */
package app.unplug

import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import app.powerconfig.UseCaseCoroutine
import authorize.IsLoggedInUseCase
import logging.EventBus
import usecases.CheckIsAdminUserUseCase

class CheckCanStartChargingUseCase(val preferencesHelper: PreferencesHelper, val canStartChargingRule: IsLoggedInUseCase, val paymentStatusRepository: CheckIsAdminUserUseCase, eventBus: EventBus) : UseCaseCoroutine<Int, Unit>(eventBus) {
    override suspend fun executeAsCoroutineInternal(request: Unit): Int {
        if (!canStartChargingRule.execute(Unit)) return StartChargingResult.LOGGED_OUT.code
        // Only a true answer here means SUCCESS. False or null falls through to the preference
        // flags, where syncing outranks first launch, then onboarding completion, leaving NEED_PAY
        // last.
        val canStart = paymentStatusRepository.executeAsCoroutine(Unit, true)
        if (canStart == true) return StartChargingResult.SUCCESS.code
        else if (preferencesHelper.isSyncing()) return StartChargingResult.FAILED_PAYMENT_PROCESSING.code
        else if (preferencesHelper.isFirstLaunch()) return StartChargingResult.FAILED_PAYMENT.code
        else if (preferencesHelper.isOnboardingComplete()) return StartChargingResult.SUCCESS.code
        else return StartChargingResult.NEED_PAY.code
    }
}
