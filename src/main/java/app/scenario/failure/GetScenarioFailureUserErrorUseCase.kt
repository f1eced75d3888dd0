/*
 * Turns a failed scenario into a title, message and icon for display. The entry point first asks
 * whether the user is an admin. For the USER_TOKEN_IS_EMPTY message only, it tries to show the
 * stored unavailable reason for the charger in the failure's context. Every other failure, and any
 * failed lookup, goes to buildErrorDetails. That method picks an optional support code, picks
 * localised text from the reason, then the message code, then the last scenario step, and appends
 * the code as its own line.
 */
package app.scenario.failure

import app.data.dao.ChargerUnavailableReasonDao
import com.elmetec.android.xealnfc.R
import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import app.di3.BaseApplication
import app.model.ChargerUnavailableReasonEntity
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.tlv.TLVExceptions
import logging.EventBus
import usecases.CheckIsAdminUserUseCase

class GetScenarioFailureUserErrorUseCase(
    private val appContext: BaseApplication,
    private val chargerStatusApi: ChargerUnavailableReasonDao,
    private val chargerInfoApi: UserTokensForChargerDao,
    private val chargerIdApi: UserDao,
    private val nfcChecker: CheckIsAdminUserUseCase,
    eventBus: EventBus
) : UseCaseCoroutine<ErrorDisplayDetails, ScenarioResult.Fail>(eventBus) {
    override suspend fun executeAsCoroutineInternal(fail: ScenarioResult.Fail): ErrorDisplayDetails {
        // A null result from the admin check counts as a non-admin user. The flag only changes the
        // text for two availability codes.
        var isAdminUser = nfcChecker.executeAsCoroutine(Unit, true) ?: false
        if (fail.message != "USER_TOKEN_IS_EMPTY") {
            return buildErrorDetails(fail, isAdminUser)
        }
        // If any step of the charger lookup yields null, the generic error details are used
        // instead.
        return buildDetailsForChargerAccess(fail) ?: buildErrorDetails(fail, isAdminUser)
    }

    fun buildErrorDetails(fail: ScenarioResult.Fail, isAdminUser: Boolean): ErrorDisplayDetails {
        // The support code follows the same precedence as the message: reason type first, then
        // message code. For example, a CRCException reason gives "5", and a non-matching reason
        // with TOKEN_REJECT_NOT_AUTH gives "11". Any other case gives null, and then no code line
        // is added.
        var codeSupportCode: String? = when (fail.reason) {
            is TLVExceptions.CRCException -> "5"
            is NfcExceptions.CommonNfcException, NfcExceptions.NfcIsNotReady, NfcExceptions.IsAbsent -> "35"
            is TLVExceptions.NoDataException -> "4"
            else -> when (fail.message) {
                "INVALID_TAG_IN_DEVICE_RESPONSE" -> "3"
                "TOKEN_REJECT_NOT_AUTH" -> "11"
                else -> null
            }
        }

        var message: String? = null

        var resources = appContext.resources

        // Reason types are checked before message codes, so a failure with both shows the reason's
        // text. IsoDepIsNull and IOException share the general NFC text, and CRCException and
        // CommonNfcException share the CRC text.
        when (fail.reason) {
            is NfcExceptions.IsoDepIsNull -> {
                message = resources.getString(R.string.text_general_nfc_error)
            }
            is NfcExceptions.IOException -> {
                message = resources.getString(R.string.text_general_nfc_error)
            }
            is NfcExceptions.IsAbsent -> {
                message = resources.getString(R.string.text_nfc_service_unavailable)
            }
            is NfcExceptions.NfcIsNotReady -> {
                message = resources.getString(R.string.text_nfc_service_unavailable_disabled)
            }
            is TLVExceptions.CRCException -> {
                message = resources.getString(R.string.text_failed_check_crc)
            }
            is NfcExceptions.CommonNfcException -> {
                message = resources.getString(R.string.text_failed_check_crc)
            }
            is TransportCancelledException -> {
                // An empty string rather than null, so a cancelled transport shows a blank message
                // instead of falling through to the step-based text.
                message = ""
            }
            else -> when (fail.message) {
                "CHRG_START_REJECT_NOT_AVAILABLE" -> {
                    message = resources.getString(R.string.text_charge_starting_rejected_not_available)
                }
                "CHRG_START_REJECT_STARTED_LATE_FEE" -> {
                    message = resources.getString(R.string.text_charge_starting_rejected_late_fee)
                }
                "CHRG_START_REJECT_BY_SCHEDULE" -> {
                    message = resources.getString(R.string.text_charge_starting_rejected_schedule)
                }
                "CHRG_START_REJECT_STARTED_CHARGING" -> {
                    message = resources.getString(R.string.text_charge_starting_rejected_late_fee)
                }
                "CHRG_START_REJECT_STARTED_PREPARING" -> {
                    message = resources.getString(R.string.text_charge_starting_rejected_late_fee)
                }
                "CHRG_START_REJECT_STARTED_PARKING" -> {
                    message = resources.getString(R.string.text_charge_starting_rejected_late_fee)
                }
                "CHRG_STOP_REJECT_ERRORS" -> {
                    message = resources.getString(R.string.text_charge_stopping_rejected_errors)
                }
                "USER_ID_IS_EMPTY" -> {
                    message = resources.getString(R.string.text_user_id_is_empty)
                }
                "SET_DPO_GROUP_PARAMETERS_ERROR" -> {
                    message = resources.getString(R.string.text_dpo_configuration_rejected)
                }
                "SET_DPO_GROUP_PARAMETERS_NOT_FILLED" -> {
                    message = resources.getString(R.string.text_dpo_configuration_rejected)
                }
                "CHARGER_ID_NOT_FILLED" -> {
                    message = resources.getString(R.string.text_charger_id_not_filled)
                }
                "TOKEN_REJECT_NOT_AVAILABLE" -> {
                    message = resources.getString(R.string.text_token_rejected_not_available)
                }
                "TOKEN_REJECT_NOT_AUTH" -> {
                    message = resources.getString(R.string.text_token_rejected_not_auth)
                }
                "TOKEN_REJECT_EXPIRED" -> {
                    message = resources.getString(R.string.text_token_rejected_expired)
                }
                "TOKEN_REJECT_IN_FUTURE" -> {
                    message = resources.getString(R.string.text_token_rejected_in_future)
                }
                "AVAILABILITY_RESP_NO_AUTH" -> {
                    message = resources.getString(R.string.text_availability_resp_no_auth)
                }
                "AVAILABILITY_RESP_CONN_LOST" -> {
                    // Admins get a text specific to the lost connection, while other users get the
                    // shared no_user text, which is also used for AVAILABILITY_RESP_NO_CTRL below.
                    message = if (isAdminUser)
                        resources.getString(R.string.text_availability_resp_conn_lost_admin)
                    else resources.getString(R.string.text_availability_resp_no_user)
                }
                "AVAILABILITY_RESP_NO" -> {
                    message = resources.getString(R.string.text_availability_resp_no)
                }
                "AVAILABILITY_RESP_NO_CTRL" -> {
                    message = if (isAdminUser)
                        resources.getString(R.string.text_availability_resp_no_ctrl_admin)
                    else resources.getString(R.string.text_availability_resp_no_user)
                }
                "INVALID_TAG_IN_DEVICE_RESPONSE" -> {
                    message = resources.getString(R.string.text_token_rejected_not_auth)
                }
                "USER_TOKEN_AND_SCHEDULE_IS_EMPTY" -> {
                    message = resources.getString(R.string.text_availability_resp_no_token)
                }
                else -> when (fail.scenario.steps.lastOrNull()) {
                    ServiceStep.SetUserToken -> {
                        message = resources.getString(R.string.text_token_rejected)
                    }
                    ServiceStep.GetChargerId, ServiceStep.GetChargerInfo -> {
                        message = resources.getString(R.string.text_availability_resp_failed)
                    }
                    ServiceStep.SetAuth -> {
                        message = appContext.getString(R.string.text_dgt_authentication_timeout)
                    }
                    ServiceStep.StartCharging -> {
                        message = resources.getString(R.string.text_charge_starting_rejected)
                    }
                    ServiceStep.StopCharging -> {
                        message = resources.getString(R.string.text_charge_stopping_rejected)
                    }
                    else -> {}
                }
            }
        }

        // When message is still null, the message is the code line alone, with no text before the
        // code line. For example, a CRC failure gets its text followed by a new line with the code
        // label and 5.
        if (codeSupportCode != null) message = (message?.plus("\n") ?: "") + "${appContext.getString(R.string.text_code)} $codeSupportCode"

        // The title is always the generic error text and the icon is always error_sign here; the
        // button message stays null.
        return ErrorDisplayDetails(appContext.getString(R.string.text_error), message,
            R.drawable.error_sign)
    }

    /**
     * Reads the current user, then the user's record for the charger ID in the failure's context,
     * then the reason keyed by the record's sort order. A null at any step returns null, so the
     * caller falls back. The return null inside let leaves the whole function, not only the
     * lambda.
     */
    private suspend fun buildDetailsForChargerAccess(fail: ScenarioResult.Fail): ErrorDisplayDetails? {
                val user = chargerIdApi.getUser() ?: return null
                val userId = user.userId ?: return null
                val chargerId = fail.context.chargerId
                val chargerInfo = chargerInfoApi.findByChargerAndUser(chargerId, userId) ?: return null
                return chargerInfo.optionSortOrder?.let { sortOrder ->
                    val reason = chargerStatusApi.getUnavailableReason(sortOrder.toInt()) ?: return null
                    // Title and message come from the stored reason. The icon is access_sign only
                    // for the two access-code-required reason codes and error_sign for every other
                    // code.
                    return ErrorDisplayDetails(
                        reason.title,
                        reason.message,
                        icon = if (reason.code == ChargerUnavailableReasonEntity.ReasonCode.ACCESS_CODE_REQUIRED_ASSIGNED_CHARGER.code
                            || reason.code == ChargerUnavailableReasonEntity.ReasonCode.ACCESS_CODE_REQUIRED_SHARED_CLOSED_CHARGER.code) {
                            R.drawable.access_sign
                        } else R.drawable.error_sign
                    )

                }
    }
}
