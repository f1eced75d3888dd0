/*
 * Builds outgoing TLV frames and checks incoming ones, using the shared TLVParser state as the
 * link between the two. The usual order is: new() clears the parser by default and returns request
 * bytes followed by a CRC TLV. parse() then feeds each chunk of device data to the parser and
 * throws until a complete, CRC-checked chain is there. Finally checkResponse() reads the last
 * parsed TLV, maps its first value byte through a per-tag response table, and either returns it or
 * throws. Every check reads TLVParser.parsedTLVs, so calls from different exchanges must not
 * overlap.
 */
@file:OptIn(ExperimentalUnsignedTypes::class)

package com.elmetec.android.xealnfc.service.tlv

import logging.LogHelper
import com.elmetec.android.xealnfc.service.tlv.parcer.TLVParser
import com.elmetec.android.xealnfc.service.tlv.parcer.TLVParsingStatus

class TLVResolver(private val logHelper: LogHelper) {

    /**
     * True only when the last TLV the parser holds has the same tag as the expected response. Any
     * other tag in that position is treated as a device error code.
     */
    private fun checkForValidTagInResponse(tagProvider: TagCmd): Boolean {
        return TLVParser.parsedTLVs.last().tag == tagProvider.tag
    }

    /**
     * The return value pairs the last parsed TLV with its matching BaseResponse. Every failure
     * path calls analytic before it throws.
     */
    fun checkResponse(tag: TLVTag, analytic: (String) -> Unit): TLVWithResponse {
        logHelper.log("TLV: Try check TLV is Valid")
        // check for valid TLV in Response
        val map = decodeMapForTag(tag)

        val isNotErrorCode = checkForValidTagInResponse(tag)
        if (!isNotErrorCode) {
            val tagError = TLVParser.parsedTLVs.last().tag

            // Only the listed error tags get their own analytic entry. Any other mismatched tag
            // falls through and gets only the generic "TLV error" below.
            when (tagError) {
                TLVTag.NoMemory.tag -> analytic("TLV errorcode: $tagError")
                TLVTag.IncorrectCRC.tag -> analytic("TLV errorcode: $tagError")
                TLVTag.TlvChainIsCorrupted.tag -> analytic("TLV errorcode: $tagError")
                TLVTag.NoTlvCRC.tag -> analytic("TLV errorcode: $tagError")
                TLVTag.CallbackFailed.tag -> analytic("TLV errorcode: $tagError")
                TLVTag.NotSupported.tag -> analytic("TLV errorcode: $tagError")
                TLVTag.Timeout.tag -> analytic("TLV errorcode: $tagError")
                TLVTag.UnknownTlv.tag -> analytic("TLV errorcode: $tagError")
            }
            analytic("TLV error")

            throw TLVExceptions.ValidationException("INVALID_TAG_IN_DEVICE_RESPONSE")
        } else {
            //Tag is ok
            //check for value data and result from the Device
            val tlv = TLVParser.parsedTLVs.last()
            val resultCode = tlv.value
            // The value must exist, be non-empty, and be exactly as long as the declared length.
            // Only then is it safe to read its first byte as the result code.
            if (resultCode.isNullOrEmpty() || resultCode.size != tlv.length.toInt()) {
                analytic("TLV error")
                throw TLVExceptions.ValidationException()
            }
            val code = resultCode[0].toInt()
            // The first value byte is the key into the tag's table. A code missing from the table,
            // or one whose response is not marked success, ends in FailedResultException.
            val response = TLVResponses.getResponse(code, map)
            if (response.isNotNull() && response?.isSuccess == true) {
                logHelper.log("TLV: All Ok, go to the next step")
            } else {
                analytic("TLV error")

                // Falls back to a hex dump when the table has no message for this code. For
                // example: "Tag:01 02 code: 5 value: 05".
                throw TLVExceptions.FailedResultException(
                    response?.message
                        ?: "TLV failed. Tag:${tlv.tag.toLow2UBytesArray().toHexString()} code: $code value: ${tlv.value?.toHexString()}"
                )
            }
            return TLVWithResponse(
                tlv = tlv,
                response = response
            )
        }
    }

    fun decodeMapForTag(
        tag: TLVTag,
        isKiosk: Boolean = false
    ): Map<Int, BaseResponse> {
        // Some response tags share a table: local and UTC timestamp, old and new initial setup
        // data, reset and emergency reset, and both DPO group parameter tags.
        return when (tag) {
            TLVTag.GetChargerIDResponse -> TLVResponses.chargerIdTLVResponses
            TLVTag.GetAvailabilityStateResponse -> if (isKiosk) TLVResponses.adminAvailabilityStateTLVResponses else TLVResponses.availabilityStateTLVResponses
            TLVTag.SetTokenResponse -> TLVResponses.tokenTLVResponses
            TLVTag.SetScheduleResponse -> TLVResponses.scheduleTLVResponses
            TLVTag.SetLocalTimestampResponse -> TLVResponses.localTimestampTLVResponses
            TLVTag.SetUTCTimestampResponse -> TLVResponses.localTimestampTLVResponses
            TLVTag.GetScheduledPriceResponse -> TLVResponses.scheduledPriceTLVResponses
            TLVTag.SetStartChargingResponse -> TLVResponses.startChargingTLVResponses
            TLVTag.SetStopChargingResponse -> TLVResponses.stopChargingTLVResponses
            TLVTag.GetChargingSessionResultsResponse -> TLVResponses.getChargingSessionResultsTLVResponses
            TLVTag.GetLedgerLastRecordResponse -> TLVResponses.getLedgerLastRecordTLVResponses
            TLVTag.GetLedgerHistoryRecordsResponse -> TLVResponses.getLedgerHistoryRecordsTLVResponses
            TLVTag.GetMissingLedgersRequestResponse -> TLVResponses.getLedgerMissedRecordTLVResponses
            TLVTag.GetLogRecordsPlainResponse -> TLVResponses.getLogRecordsPlainResponses
            TLVTag.GetLogRecordsForServerResponse -> TLVResponses.getLogRecordsForServerResponses
            TLVTag.GetLogLastRecordedSequenceNumberResponse -> TLVResponses.getLogLastRecordedSequenceNumberResponses
            TLVTag.GetFWVersionResponse -> TLVResponses.getFWVersionResponses
            TLVTag.GetServiceInfoResponse -> TLVResponses.getServiceInfoResponses
            TLVTag.GetEvseInfoResponse -> TLVResponses.getEvseInfoResponses
            TLVTag.GetLogRecordsEncryptedForServerResponse -> TLVResponses.getLogRecordsEncryptedForServerResponse
            TLVTag.ConnectOrDisconnectModuleToEVSEResponse -> TLVResponses.connectToEVSEResponses
            TLVTag.SendInitialSetupPasswordFromPhoneResponse -> TLVResponses.sendInitialPasswordResponses
            TLVTag.SendInitialSetupDataResponse -> TLVResponses.sendInitialDataResponses
            TLVTag.OldSendInitialSetupDataResponse -> TLVResponses.sendInitialDataResponses
            TLVTag.ResetModuleResponse -> TLVResponses.resetModuleResponse
            TLVTag.EmergencyResetResponse -> TLVResponses.resetModuleResponse
            TLVTag.GetSecureElementIDResponse -> TLVResponses.getSecureElementIDResponse
            TLVTag.GetTemporaryMobileAdminTokenResponse -> TLVResponses.getTempMobileAdminTokenResponse
            TLVTag.GetBleMacAddressResponse -> TLVResponses.getBLEMACAddressResponse
            TLVTag.SetSubscribePublicationAddressesResponse -> TLVResponses.setSubscribePublicationAddressesResponses
            TLVTag.SetDpoGroupParametersResponse -> TLVResponses.setDPOGroupParametersResponses
            TLVTag.SetDpoGroupParametersWithBoostSlotsResponse -> TLVResponses.setDPOGroupParametersResponses
            TLVTag.SetCSOTokenIdResponse -> TLVResponses.setChargerCSOAmperageResponses
            TLVTag.CheckBoostAvailabilityResponse -> TLVResponses.checkBoostAvailabilityResponses
            TLVTag.SetCSOParamsResponse -> TLVResponses.setCSOParamsResponses
            TLVTag.SetEUIRCollectingIntervalResponse -> TLVResponses.setEUIRCollectingIntervalResponse
            TLVTag.GetEUIRLastRecordStoredSequenceNumberResponse -> TLVResponses.getEUIRLastRecordStoredSequenceNumberResponse
            TLVTag.GetEUIRRecordsDataResponse -> TLVResponses.getEUIRRecordsDataResponse
            TLVTag.SetAuthResponse -> TLVResponses.setAuthResponses
            TLVTag.GetChargerInfoResponse -> TLVResponses.getChargerInfoResponses
            else -> throw IllegalArgumentException("No decode map provided for tag ${tag.name}")
        }
    }

    /**
     * Pass isResetParser = false only to keep TLVs already parsed. The result is the TLV's 2-byte
     * tag, 2-byte length and value, followed by a CRC TLV. That CRC is computed over those bytes
     * and stored low byte first, so a CRC of 0x1234 becomes the value bytes 34 12.
     */
    fun new(tag: TLVTag, data: UByteArray?, isResetParser: Boolean = true): UByteArray {
        if (isResetParser) TLVParser.resetParser()
        val byteArray = TLV(tag, data).toUByteArray().toBytesWith16CRC()
        return byteArray
    }

    fun parse(
        data: UByteArray,
        onSuccess: (() -> Unit)? = null
    ) {
        // A parse status not handled by a branch below falls into else. It returns quietly without
        // calling onSuccess.
        when (val ret = TLVParser.parseRawData(data)) {
            TLVParsingStatus.TlvCRC -> {
                TLVParser.parsedTLVs.forEach {
                    logHelper.log("TLV: parsed TLVs: ${it.toUByteArray().toHexString()}")
                }

                // Checked only after the parser reports a CRC TLV. A mismatch throws before
                // onSuccess, so the caller never goes on with corrupted data.
                if (!TLVParser.compareCRC())
                    throw TLVExceptions.CRCException("crcFromHW is not equal crcFromData")

                onSuccess?.invoke()
            }

            is TLVParsingStatus.NeedMoreData -> {
                logHelper.log("TLV: no CRC, waiting for new data with offset=${ret.offset.toString()}")
                // The parser keeps the partial data. Callers are expected to catch this exception
                // and call parse again with the next chunk.
                throw TLVExceptions.NeedMoreDataException()
            }

            TLVParsingStatus.NoData -> {
                throw TLVExceptions.NoDataException()
            }

            is TLVParsingStatus.AccessDenied -> {
                logHelper.log("TLV: Not authorized access")
                throw TLVExceptions.FailedResultException("NOT_AUTHORIZED_ACCESS")
            }

            is TLVParsingStatus.UnknownTag -> {
                throw TLVExceptions.FailedResultException("Unknown Tag from device: ${ret.tlv.toUByteArray().toHexString()}")
            }

            else -> {}
        }
    }
}
