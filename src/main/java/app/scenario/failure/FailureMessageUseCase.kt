/*
 * Maps a failed scenario result to a short English description. The reason's exception type is
 * checked first, and the failure's message code is looked up only when no type matches. A code
 * with no entry is returned unchanged, so the result can be null. The use case's execute and the
 * companion function give the same result, since execute only delegates.
 */
package app.scenario.failure

import app.powerconfig.UseCase
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.tlv.TLVExceptions

class FailureMessageUseCase: UseCase<String?, ScenarioResult.Fail>() {
    override fun execute(input: ScenarioResult.Fail): String? {
        return describeFailure(input)
    }

    companion object {
        /**
         * Can be called without a use case instance. The returned texts are fixed literals, not
         * the string resources used by the user-facing error builder in this package.
         */
        fun describeFailure(fail: ScenarioResult.Fail): String? {
            // A reason match wins over the message. For example, a CRCException reason yields
            // "Wrong CRC" even when the message is one of the codes below. Several codes share one
            // text: all six CHRG_START_REJECT codes give "Charge starting rejected".
            return when (fail.reason) {
                is NfcExceptions.CommonNfcException -> "Failed to get NFC select proprietary command"
                // IsoDepIsNull here and IsAbsent two lines down are compared by equality, not by
                // type, while the other reason branches use is checks.
                NfcExceptions.IsoDepIsNull -> "General NFC Error"
                is NfcExceptions.IOException, is TransportCancelledException -> "NFC Lost Connection"
                is NfcExceptions.NfcIsNotReady, NfcExceptions.IsAbsent -> "NFC Service Unavailable"
                is TLVExceptions.CRCException -> "Wrong CRC"
                is TLVExceptions.NoDataException -> "Wrong response"
                else -> when (fail.message) {
                    "CHRG_START_REJECT_NOT_AVAILABLE" -> "Charge starting rejected"
                    "CHRG_START_REJECT_STARTED_LATE_FEE" -> "Charge starting rejected"
                    "CHRG_START_REJECT_BY_SCHEDULE" -> "Charge starting rejected"
                    "CHRG_START_REJECT_STARTED_CHARGING" -> "Charge starting rejected"
                    "CHRG_START_REJECT_STARTED_PREPARING" -> "Charge starting rejected"
                    "CHRG_START_REJECT_STARTED_PARKING" -> "Charge starting rejected"
                    "CHRG_STOP_REJECT_ERRORS" -> "Charge stopping rejected"
                    "TOKEN_REJECT_IN_FUTURE" -> "Token rejected - in future"
                    "TOKEN_REJECT_EXPIRED" -> "Token rejected - expired"
                    "TOKEN_REJECT_NOT_AUTH" -> "Token rejected - not auth"
                    "TOKEN_REJECT_NOT_AVAILABLE" -> "Token rejected - not available"
                    "NOT_AUTHORIZED_ACCESS" -> "Token rejected - not available"
                    "USER_TOKEN_IS_EMPTY" -> "Token not found"
                    "USER_SCHEDULE_IS_EMPTY" -> "Schedule for charger ID not found"
                    "NFC_EXCEPTION_TIMEOUT" -> "NFC Lost Connection"
                    "INVALID_VALUE_IN_DEVICE_RESPONSE" -> "TLV decoding error"
                    "INVALID_TAG_IN_DEVICE_RESPONSE" -> "Unexpected TLV enumeration"
                    "LEDGER_HISTORY_READING_ERROR" -> "Request history ledger"
                    "LEDGER_LAST_RESULTS_NOT_FILLED" -> "Request last ledger"
                    "LEDGER_MISSED_RESULTS_NOT_FILLED" -> "Request missing ledger"
                    "SET_DPO_GROUP_PARAMETERS_ERROR" -> "DPO configuration rejected"
                    "SET_DPO_GROUP_PARAMETERS_NOT_FILLED" -> "DPO configuration rejected"
                    "AVAILABILITY_RESP_NO_AUTH" -> "No authenticated token"
                    "AVAILABILITY_RESP_NO" -> "Charger not available"
                    "AVAILABILITY_RESP_NO_CTRL" -> "Charger EVSE Control Disabled"
                    "AVAILABILITY_RESP_CONN_LOST" -> "Charger EVSE Connection Lost"
                    else -> fail.message

                }
            }
        }
    }
}
