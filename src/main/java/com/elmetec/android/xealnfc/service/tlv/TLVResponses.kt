/*
 * Holds, as one shared singleton, a lookup table per TLV command that maps each Int status code to
 * a prebuilt BaseResponse. Every entry repeats its key as the first constructor argument, then
 * passes a Boolean and a string label, and some entries add a fourth argument true. A lookup by a
 * received code returns the matching entry, or null from Map.get when the table does not list that
 * code. Most tables end with a code 206 entry whose Boolean is false. Because the tables are
 * public MutableMaps on an object, a change made through one reference is seen by every other user
 * for the life of the process.
 */
package com.elmetec.android.xealnfc.service.tlv

/**
 * Extends TLVBaseResponse. As a Kotlin object it is initialized once, on first access, so all
 * tables below are built together at that moment. hashMapOf returns an unsynchronized HashMap, so
 * writes from several threads need outside locking.
 */
object TLVResponses : TLVBaseResponse() {

    /**
     * Codes 0 to 3 all carry true in the second argument and only 206 carries false. A test on
     * that flag alone therefore cannot tell a filled charger ID from an empty user ID; compare the
     * code or label for that.
     */
    val chargerIdTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "CHARGER_ID_FILLED")),
        Pair(1, BaseResponse(1, true, "CHARGER_ID_NOT_FILLED")),
        Pair(2, BaseResponse(2, true, "USER_TOKEN_AND_SCHEDULE_IS_EMPTY")),
        Pair(3, BaseResponse(3, true, "USER_ID_IS_EMPTY")),
        Pair(206, BaseResponse(206, false, "CHARGER_ID_ERRORS")),
    )

    /**
     * Only codes 0 and 4 carry true. Code 4 does so even though its label starts with
     * TOKEN_REJECT, so a test on the flag groups it with acceptance rather than with codes 1 to 3.
     */
    val tokenTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "TOKEN_ACCEPTED")),
        Pair(1, BaseResponse(1, false, "TOKEN_REJECT_NOT_AUTH")),
        Pair(2, BaseResponse(2, false, "TOKEN_REJECT_EXPIRED")),
        Pair(3, BaseResponse(3, false, "TOKEN_REJECT_IN_FUTURE")),
        Pair(4, BaseResponse(4, true, "TOKEN_REJECT_NOT_AVAILABLE")),
        Pair(206, BaseResponse(206, false, "TOKEN_REJECT_ERRORS")),
    )

    /**
     * Code 2, labeled as an old schedule, carries true like code 0, while codes 1, 3 and 206 carry
     * false.
     */
    val scheduleTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "SCHEDULE_ACCEPTED")),
        Pair(1, BaseResponse(1, false, "SCHEDULE_REJECT_NOT_AUTH")),
        Pair(2, BaseResponse(2, true, "SCHEDULE_REJECT_OLD")),
        Pair(3, BaseResponse(3, false, "SCHEDULE_REJECT_IN_FUTURE")),
        Pair(206, BaseResponse(206, false, "SCHEDULE_REJECT_ERRORS")),
    )

    /**
     * Lists just two codes, so any other received value, such as 1, finds no entry and the lookup
     * returns null.
     */
    val localTimestampTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "PHONE_LOCAL_TIME_STAMP_RECEIVED")),
        Pair(206, BaseResponse(206, false, "PHONE_LOCAL_TIME_STAMP_ERROR")),
    )

    /**
     * Codes 0 and 1 carry true; codes 2 to 4 and 206 carry false. getChargerInfoResponses at the
     * end holds the same entries.
     */
    val availabilityStateTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "AVAILABILITY_RESP_YES")),
        Pair(1, BaseResponse(1, true, "AVAILABILITY_RESP_NO")),
        Pair(2, BaseResponse(2, false, "AVAILABILITY_RESP_NO_AUTH")),
        Pair(3, BaseResponse(3, false, "AVAILABILITY_RESP_NO_CTRL")),
        Pair(4, BaseResponse(4, false, "AVAILABILITY_RESP_CONN_LOST")),
        Pair(206, BaseResponse(206, false, "AVAILABILITY_RESP_NO_ERROR")),
    )

    /**
     * Same codes and labels as availabilityStateTLVResponses, but the flag is flipped for codes 1,
     * 3 and 4. Here 1 is false and 3 and 4 are true, so the same received code, for example 3, is
     * judged differently depending on which of the two tables is used.
     */
    val adminAvailabilityStateTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "AVAILABILITY_RESP_YES")),
        Pair(1, BaseResponse(1, false, "AVAILABILITY_RESP_NO")),
        Pair(2, BaseResponse(2, false, "AVAILABILITY_RESP_NO_AUTH")),
        Pair(3, BaseResponse(3, true, "AVAILABILITY_RESP_NO_CTRL")),
        Pair(4, BaseResponse(4, true, "AVAILABILITY_RESP_CONN_LOST")),
        Pair(206, BaseResponse(206, false, "AVAILABILITY_RESP_NO_ERROR")),
    )

    /**
     * Built with mutableMapOf rather than hashMapOf, so iterating it keeps insertion order, 0 then
     * 1, while the hashMapOf tables promise no iteration order. It has no 206 entry, so a 206
     * reply finds nothing here.
     */
    val scheduledPriceTLVResponses: MutableMap<Int, BaseResponse> = mutableMapOf(
        Pair(0, BaseResponse(0, true, "UNIT_PRICE_FILLED")),
        Pair(1, BaseResponse(1, false, "UNIT_PRICE_NOT_FILLED"))
    )

    /**
     * Codes 0 and 1 carry true; every rejection from 2 to 7, and 206, carries false.
     */
    val startChargingTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "CHRG_START_CONFIRM")),
        Pair(1, BaseResponse(1, true, "CHRG_START_CONFIRM_WAIT_PLUG_IN")),
        Pair(2, BaseResponse(2, false, "CHRG_START_REJECT_NOT_AVAILABLE")),
        Pair(3, BaseResponse(3, false, "CHRG_START_REJECT_BY_SCHEDULE")),
        Pair(4, BaseResponse(4, false, "CHRG_START_REJECT_STARTED_PREPARING")),
        Pair(5, BaseResponse(5, false, "CHRG_START_REJECT_STARTED_CHARGING")),
        Pair(6, BaseResponse(6, false, "CHRG_START_REJECT_STARTED_PARKING")),
        Pair(7, BaseResponse(7, false, "CHRG_START_REJECT_STARTED_LATE_FEE")),
        Pair(206, BaseResponse(206, false, "CHRG_START_REJECT_ERRORS")),
    )

    /**
     * All three confirm codes 0 to 2 carry true, including code 2 for a session that was not
     * started; only 206 is false.
     */
    val stopChargingTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "CHRG_STOP_CONFIRM")),
        Pair(1, BaseResponse(1, true, "CHRG_STOP_CONFIRM_WAIT_PLUG_OUT")),
        Pair(2, BaseResponse(2, true, "CHRG_STOP_CONFIRM_NOT_STARTED")),
        Pair(206, BaseResponse(206, false, "CHRG_STOP_REJECT_ERRORS")),
    )

    /**
     * Has no 206 entry, and both listed codes carry true, so the flag cannot separate filled from
     * not filled.
     */
    val getChargingSessionResultsTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "CHARGING_SESSION_RESULTS_FILLED")),
        Pair(1, BaseResponse(1, true, "CHARGING_SESSION_RESULTS_NOT_FILLED"))
    )

    /**
     * Only code 0 carries true; codes 1 and 206 are both false.
     */
    val getLedgerLastRecordTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "LEDGER_LAST_RESULTS_FILLED")),
        Pair(1, BaseResponse(1, false, "LEDGER_LAST_RESULTS_NOT_FILLED")),
        Pair(206, BaseResponse(206, false, "LEDGER_LAST_RESULTS_NOT_FILLED")),
    )

    /**
     * Has no 206 entry. Codes 0 and 1 carry true, so a not-found reply passes a flag test; only
     * the reading error, code 2, is false.
     */
    val getLedgerHistoryRecordsTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "LEDGER_HISTORY_FOUND_SUCCESS")),
        Pair(1, BaseResponse(1, true, "LEDGER_HISTORY_NOT_FOUND_ERROR")),
        Pair(2, BaseResponse(2, false, "LEDGER_HISTORY_READING_ERROR")),
    )

    /**
     * Only codes 0 and 206 are listed.
     */
    val getLedgerMissedRecordTLVResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "LEDGER_MISSED_RESULTS_FILLED")),
        Pair(206, BaseResponse(206, false, "LEDGER_MISSED_RESULTS_NOT_FILLED")),
    )

    /**
     * Codes 1 to 3 pass a fourth argument true that codes 0 and 206 omit, so those two take
     * whatever default BaseResponse declares for that parameter.
     */
    val getLogRecordsPlainResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "LOG_PLAIN_REC_ERR_NO")),
        Pair(1, BaseResponse(1, false, "LOG_PLAIN_REC_ERR_NOT_FOUND", true)),
        Pair(2, BaseResponse(2, false, "LOG_PLAIN_REC_ERR_READING", true)),
        Pair(3, BaseResponse(3, false, "LOG_PLAIN_REC_ERR_FORBIDDEN", true)),
        Pair(206, BaseResponse(206, false, "LOG_PLAIN_REC_ERROR")),
    )

    /**
     * Same shape as the plain log table without code 3: codes 1 and 2 add the fourth argument
     * true, while 0 and 206 omit it.
     */
    val getLogRecordsForServerResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "LOG_SRV_REC_ERR_NO")),
        Pair(1, BaseResponse(1, false, "LOG_SRV_REC_ERR_NOT_FOUND", true)),
        Pair(2, BaseResponse(2, false, "LOG_SRV_REC_ERR_READING", true)),
        Pair(206, BaseResponse(206, false, "LOG_SRV_REC_ERROR")),
    )

    /**
     * Code 1 adds the fourth argument true; codes 0 and 206 omit it.
     */
    val getLogLastRecordedSequenceNumberResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "LOG_LAST_SEQNUM_FILLED")),
        Pair(1, BaseResponse(1, false, "LOG_LAST_SEQNUM_NOT_FILLED", true)),
        Pair(206, BaseResponse(206, false, "LOG_LAST_SEQNUM_ERROR")),
    )

    /**
     * Code 0 true, codes 1 and 206 false, with only code 1 passing the fourth argument; the next
     * two tables repeat this pattern.
     */
    val getFWVersionResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "GET_FW_VERSION_INFO_FILLED")),
        Pair(1, BaseResponse(1, false, "GET_FW_VERSION_INFO_REJECTED", true)),
        Pair(206, BaseResponse(206, false, "GET_FW_VERSION_INFO_ERROR")),
    )

    val getServiceInfoResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "GET_SERVICE_INFO_FILLED")),
        Pair(1, BaseResponse(1, false, "GET_SERVICE_INFO_REJECTED", true)),
        Pair(206, BaseResponse(206, false, "GET_SERVICE_INFO_ERROR")),
    )

    val getEvseInfoResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "GET_EVSE_INFO_FILLED")),
        Pair(1, BaseResponse(1, false, "GET_EVSE_INFO_NOT_FILLED", true)),
        Pair(206, BaseResponse(206, false, "GET_EVSE_INFO_ERROR")),
    )

    /**
     * Codes 1 and 2 add the fourth argument true; 0 and 206 omit it.
     */
    val getLogRecordsEncryptedForServerResponse: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "LOG_SRV_ENCR_REC_ERR_NO")),
        Pair(1, BaseResponse(1, false, "LOG_SRV_ENCR_REC_ERR_NOT_FOUND", true)),
        Pair(2, BaseResponse(2, false, "LOG_SRV_ENCR_REC_ERR_READING", true)),
        Pair(206, BaseResponse(206, false, "LOG_SRV_ENCR_REC_ERR_READING")),
    )

    /**
     * Unlike most tables, code 0 also passes the fourth argument true, so both 0 and 1 set it and
     * only 206 omits it.
     */
    val connectToEVSEResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "CONNECT_TO_EVSE_ACCEPTED", true)),
        Pair(1, BaseResponse(1, false, "CONNECT_TO_EVSE_REJECTED", true)),
        Pair(206, BaseResponse(206, false, "CONNECT_TO_EVSE_ERROR")),
    )

    /**
     * Only code 1 passes the fourth argument true.
     */
    val sendInitialPasswordResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "SEND_INITIAL_PASSWORD_ACCEPTED")),
        Pair(1, BaseResponse(1, false, "SEND_INITIAL_PASSWORD_REJECTED", true)),
        Pair(206, BaseResponse(206, false, "SEND_INITIAL_PASSWORD_ERROR")),
    )

    /**
     * Codes 0, 1 and 2 all pass the fourth argument true; only 206 omits it.
     */
    val sendInitialDataResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "SEND_INITIAL_DATA_ACCEPTED", true)),
        Pair(1, BaseResponse(1, false, "SEND_INITIAL_DATA_REJECTED", true)),
        Pair(2, BaseResponse(2, false, "SEND_INITIAL_DATA_SETUP_ERRORS", true)),
        Pair(206, BaseResponse(206, false, "SEND_INITIAL_DATA_ERROR")),
    )

    /**
     * Follows the connectToEVSEResponses pattern: codes 0 and 1 set the fourth argument, 206 does
     * not.
     */
    val resetModuleResponse: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "RESET_MODULE_ACCEPTED", true)),
        Pair(1, BaseResponse(1, false, "RESET_MODULE_REJECTED", true)),
        Pair(206, BaseResponse(206, false, "RESET_MODULE_ERROR")),
    )

    /**
     * Code 1 carries true in the second argument despite its REJECTED label, the same value as
     * code 0.
     */
    val getSecureElementIDResponse: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "GET_SECURE_ELEMENT_ID_ACCEPTED")),
        Pair(1, BaseResponse(1, true, "GET_SECURE_ELEMENT_ID_REJECTED", true)),
        Pair(206, BaseResponse(206, false, "GET_SECURE_ELEMENT_ID_ERROR")),
    )

    /**
     * Codes 0 and 1 carry true, 2 and 3 false, and 4 true again. Codes 0 to 3 pass the fourth
     * argument true, while 4 and 206 omit it.
     */
    val getTempMobileAdminTokenResponse: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(
            0,
            BaseResponse(
                0,
                true,
                "GET_TEMP_MOBILE_ADMIN_TOKEN_FILLED",
                true
            )
        ),
        Pair(
            1,
            BaseResponse(
                1,
                true,
                "GET_TEMP_MOBILE_ADMIN_TOKEN_NOT_FILLED",
                true
            )
        ),
        Pair(
            2,
            BaseResponse(
                2,
                false,
                "GET_TEMP_MOBILE_ADMIN_TOKEN_NOT_EQUAL_TO_SAVED_IN_DB",
                true
            )
        ),
        Pair(
            3,
            BaseResponse(
                3,
                false,
                "CHARGER_ID_IS_EMPTY",
                true
            )
        ),
        Pair(
            4,
            BaseResponse(
                4,
                true,
                "USER_ID_IS_EMPTY"
            )
        ),
        Pair(
            206,
            BaseResponse(
                206,
                false,
                "GET_TEMP_MOBILE_ADMIN_TOKEN_ERROR"
            )
        ),
    )

    /**
     * Three codes and no fourth argument on any entry: 0 is true, 1 and 206 are false. The next
     * three tables use the same pattern.
     */
    val getBLEMACAddressResponse: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(
            0,
            BaseResponse(
                0,
                true,
                "GET_BLE_MAC_ADDRESS_FILLED"
            )),
        Pair(
            1,
            BaseResponse(
                1,
                false,
                "GET_BLE_MAC_ADDRESS_NOT_FILLED"
            )),
        Pair(
            206,
            BaseResponse(
                206,
                false,
                "GET_BLE_MAC_ADDRESS_ERROR"
            )),
    )

    val setSubscribePublicationAddressesResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(
            0,
            BaseResponse(
                0,
                true,
                "SET_SUBSCRIBE_PUBLICATION_ADDRESSES_FILLED"
            )),
        Pair(
            1,
            BaseResponse(
                1,
                false,
                "SET_SUBSCRIBE_PUBLICATION_ADDRESSES_NOT_FILLED"
            )),
        Pair(
            206,
            BaseResponse(
                206,
                false,
                "SET_SUBSCRIBE_PUBLICATION_ADDRESSES_ERROR"
            )),
    )

    val setDPOGroupParametersResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0,
            BaseResponse(0,
                true,
                "SET_DPO_GROUP_PARAMETERS_FILLED"
            )),
        Pair(1,
            BaseResponse(1,
                false,
                "SET_DPO_GROUP_PARAMETERS_NOT_FILLED"
            )),
        Pair(206,
            BaseResponse(206,
                false,
                "SET_DPO_GROUP_PARAMETERS_ERROR"
            )),
    )

    val setChargerMaxAmperageResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(
            0,
            BaseResponse(
                0,
                true,
                "SET_CHARGER_MAX_AMPERAGE_FILLED"
            )),
        Pair(
            1,
            BaseResponse(
                1,
                false,
                "SET_CHARGER_MAX_AMPERAGE_NOT_FILLED"
            )),
        Pair(
            206,
            BaseResponse(
                206,
                false,
                "SET_CHARGER_MAX_AMPERAGE_ERROR"
            )),
    )

    /**
     * Only codes 0 and 206 are listed, so a code 1 reply finds no entry.
     */
    val setChargerCSOAmperageResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(
            0,
            BaseResponse(
                0,
                true,
                "SET_CHARGER_CSO_TOKEN_ID_RECEIVED"
            )),
        Pair(
            206,
            BaseResponse(
                206,
                false,
                "SET_CHARGER_CSO_TOKEN_ERROR"
            )),
    )

    /**
     * Code 0 means not available and code 1 available, and both carry true. The flag therefore
     * says nothing about availability; only the code tells them apart, and only 206 is false.
     */
    val checkBoostAvailabilityResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0,
            BaseResponse(0,
                true,
                "CHECK_BOOST_AVAILABILITY_NOT_AVAILABLE"
            )),
        Pair(1,
            BaseResponse(1,
                true,
                "CHECK_BOOST_AVAILABILITY_AVAILABLE"
            )),
        Pair(206,
            BaseResponse(206,
                false,
                "CHECK_BOOST_AVAILABILITY_ERROR"
            )),
    )

    /**
     * Only codes 0 and 206 are listed, and 206 carries a NOT_FILLED label here.
     */
    val setCSOParamsResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(
            0,
            BaseResponse(
                0,
                true,
                "SET_CSO_PARAMS_FILLED"
            )),
        Pair(
            206,
            BaseResponse(
                206,
                false,
                "SET_CSO_PARAMS_NOT_FILLED"
            )),
    )

    /**
     * Standard three-code pattern: 0 true, 1 and 206 false, with no fourth argument.
     */
    val setEUIRCollectingIntervalResponse: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0,
            BaseResponse(0,
                true,
                "SET_EUIR_COLLECTING_INTERVAL_FILLED"
            )),
        Pair(
            1,
            BaseResponse(1,
                false,
                "SET_EUIR_COLLECTING_INTERVAL_NOT_FILLED"
            )),
        Pair(206,
            BaseResponse(206,
                false,
                "SET_EUIR_COLLECTING_INTERVAL_ERROR"
            )),
    )

    /**
     * Code 0 true, codes 1 and 206 false, with no fourth argument.
     */
    val getEUIRLastRecordStoredSequenceNumberResponse: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(
            0,
            BaseResponse(0,
                true,
                "GET_EUIR_LAST_RECORD_STORED_SEQUENCE_NUMBER_FILLED"
            )),
        Pair(
            1,
            BaseResponse(1,
                false,
                "GET_EUIR_LAST_RECORD_STORED_SEQUENCE_NUMBER_NOT_FILLED"
            )),
        Pair(
            206,
            BaseResponse(206,
                false,
                "SET_EUIR_COLLECTING_INTERVAL_ERROR"
            )),
    )

    /**
     * Code 0 true, codes 1 and 206 false; the labels are distinct per code.
     */
    val getEUIRRecordsDataResponse: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0,
            BaseResponse(0,
                true,
                "GET_EUIR_RECORDS_DATA_FILLED"
            )),
        Pair(1,
            BaseResponse(1,
                false,
                "GET_EUIR_RECORDS_DATA_NOT_FILLED"
            )),
        Pair(206,
            BaseResponse(206,
                false,
                "GET_EUIR_RECORDS_DATA_ERROR"
            )),
    )

    /**
     * Entry for entry the same as tokenTLVResponses, but a separate map with separate BaseResponse
     * instances, so changing one table leaves the other as it was.
     */
    val setAuthResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "TOKEN_ACCEPTED")),
        Pair(1, BaseResponse(1, false, "TOKEN_REJECT_NOT_AUTH")),
        Pair(2, BaseResponse(2, false, "TOKEN_REJECT_EXPIRED")),
        Pair(3, BaseResponse(3, false, "TOKEN_REJECT_IN_FUTURE")),
        Pair(4, BaseResponse(4, true, "TOKEN_REJECT_NOT_AVAILABLE")),
        Pair(206, BaseResponse(206, false, "TOKEN_REJECT_ERRORS")),
    )

    /**
     * Same codes, flags and labels as availabilityStateTLVResponses, built as its own map
     * instance.
     */
    val getChargerInfoResponses: MutableMap<Int, BaseResponse> = hashMapOf(
        Pair(0, BaseResponse(0, true, "AVAILABILITY_RESP_YES")),
        Pair(1, BaseResponse(1, true, "AVAILABILITY_RESP_NO")),
        Pair(2, BaseResponse(2, false, "AVAILABILITY_RESP_NO_AUTH")),
        Pair(3, BaseResponse(3, false, "AVAILABILITY_RESP_NO_CTRL")),
        Pair(4, BaseResponse(4, false, "AVAILABILITY_RESP_CONN_LOST")),
        Pair(206, BaseResponse(206, false, "AVAILABILITY_RESP_NO_ERROR")),
    )
}
