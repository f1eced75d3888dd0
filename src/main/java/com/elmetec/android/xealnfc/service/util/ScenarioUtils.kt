/*
 * Maps scenario failures and NFC exceptions to integer error codes and yes/no checks, and sends
 * error messages to an event bus. The stop-charge checks look at both the scenario's type and the
 * context's subtype, so a start scenario can still count as a stop. Sending is fire-and-forget:
 * emitError launches a coroutine in the caller's scope instead of suspending.
 */
package com.elmetec.android.xealnfc.service.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.EventBus
import logging.OptionalFields

import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.exception.ChargerInOtherDpoGroupException
import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.scenario.AdminStopChargeScenario
import com.elmetec.android.xealnfc.service.scenario.DriverStopChargeScenario
import com.elmetec.android.xealnfc.service.scenario.StartChargeDefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario

object ScenarioUtils {

    /**
     * Codes returned by isCustomisedError. standardError is the fallback for a null fail or any
     * unmatched message.
     */
    const val standardError = 0
    const val tokenRejectNotAuthCustomisedError = 1
    const val tokenRejectExpiredCustomisedError = 2
    const val tokenRejectNotAvailableCustomisedError = 3
    const val dpoChargerAlreadyAssignedError = 4
    const val dpoGroupIsFullError = 5
    const val cosmosCableUnpluggedCustomisedError = 6
    const val chargerInUse = 7
    const val getChargerInfoFailure = 8

    fun emitError(message: String, scope: CoroutineScope, eventBus: EventBus) {
        // Because of launch, this returns at once and the event is emitted later in scope; a
        // cancelled scope will not run it.
        scope.launch { eventBus.events.emit(OptionalFields(message = message)) }
    }

    fun isAnyStopChargeScenario(context: DefaultScenarioContext): Boolean {
        // A forced stop counts even though its scenario is a TryStartChargeScenario.
        return isForcedStopChargeScenario(context)
                || context.scenario is AdminStopChargeScenario
                || context.scenario is DriverStopChargeScenario
    }

    /**
     * A null message matches no branch, so the result is false.
     */
    fun isChargingOrPreparingError(message: String?): Boolean {
        return when (message) {
            "CHRG_START_REJECT_STARTED_PREPARING",
            "CHRG_START_REJECT_STARTED_CHARGING",
            "CHRG_START_REJECT_STARTED_PARKING",
            "CHRG_START_REJECT_STARTED_LATE_FEE",
            "CHRG_START_REJECT_NOT_AVAILABLE" -> true
            else -> false
        }
    }

    /**
     * Branches are checked in order and the first match wins. The reason type is checked before
     * any message, so a ChargerInOtherDpoGroupException gives 4 whatever the message says. With a
     * null fail every test is false, giving standardError. Example:
     * "CHRG_START_REJECT_STARTED_PARKING" gives 0 here, although isChargingOrPreparingError
     * returns true for it.
     */
    fun isCustomisedError(fail: ScenarioResult.Fail?): Int {
        return when {
            fail?.reason is ChargerInOtherDpoGroupException -> dpoChargerAlreadyAssignedError
            fail?.message == "TOKEN_REJECT_NOT_AUTH" -> tokenRejectNotAuthCustomisedError
            fail?.message == "USER_TOKEN_IS_EMPTY" -> tokenRejectNotAuthCustomisedError
            fail?.message == "USER_TOKEN_AND_SCHEDULE_IS_EMPTY" -> tokenRejectNotAuthCustomisedError
            fail?.message == "USER_SCHEDULE_IS_EMPTY" -> tokenRejectNotAuthCustomisedError
            fail?.message == "TOKEN_REJECT_EXPIRED" -> tokenRejectExpiredCustomisedError
            fail?.message == "TOKEN_REJECT_NOT_AVAILABLE" -> tokenRejectNotAvailableCustomisedError
            fail?.message == "NOT_AUTHORIZED_ACCESS" -> tokenRejectNotAvailableCustomisedError
            fail?.message == "AVAILABILITY_RESP_NO" -> tokenRejectNotAvailableCustomisedError
            fail?.message == "DPO_GROUP_IS_FULL_ERROR" -> dpoGroupIsFullError
            fail?.message == "AVAILABILITY_RESP_CONN_LOST" -> cosmosCableUnpluggedCustomisedError
            fail?.message == "CHRG_START_REJECT_STARTED_PREPARING" -> chargerInUse
            fail?.message == "CHRG_START_REJECT_STARTED_CHARGING" -> chargerInUse
            fail?.message == "GET_CHARGER_INFO_ERROR" -> getChargerInfoFailure
            else -> standardError
        }
    }

    /**
     * A CommonNfcException always counts as a disconnect. An IOException counts when its localized
     * message contains "tag" in any case, so "Tag was lost" gives true. A null message also gives
     * true. Any other exception gives false.
     */
    fun isDisconnectErrorMessage(error: Exception): Boolean = when (error) {
        is NfcExceptions.CommonNfcException -> true
        is NfcExceptions.IOException ->
            error.errorMessage.localizedMessage?.lowercase()
                ?.contains("tag") ?: true
        else -> false
    }

    /**
     * The is-check smart-casts context, which lets isStopChargeRequired be read; all three
     * conditions must hold.
     */
    fun isForcedStopChargeScenario(context: DefaultScenarioContext): Boolean {
        return context.scenario is TryStartChargeScenario
                && context is StartChargeDefaultScenarioContext
                && context.isStopChargeRequired
    }

    /**
     * The scenario type is not checked here, only the message and the context's subtype.
     */
    fun isStopChargeRequiredError(message: String?, context: DefaultScenarioContext): Boolean {
        return isChargingOrPreparingError(message)
                && context is StartChargeDefaultScenarioContext
    }

    fun showError(
        fail: ScenarioResult.Fail,
        scope: CoroutineScope,
        eventBus: EventBus,
    ) {
        // Only the message is forwarded; the failure's reason is not sent.
        emitError(fail.message, scope, eventBus)
    }
}
