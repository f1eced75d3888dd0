/*
 * Maps each command, response and status of the TLV protocol to its 16-bit tag, which TLVParser
 * reads from a TLV header and looks up by scanning values(). Most requests use an even tag and
 * their response the next odd one, e.g. GetChargerID 0x0300 and GetChargerIDResponse 0x0301.
 * Lookup ignores declaration order, but tags must stay unique because the first match wins. No
 * entry uses 0x0000, which the parser treats as the end of data.
 */
package com.elmetec.android.xealnfc.service.tlv

enum class TLVTag(override val tag: UInt) : TagCmd {
	// CUSTOM
	NoMemory(0x08u),
	ACK(0x000Au),
	IncorrectCRC(0x000Cu),
	TlvChainIsCorrupted(0x000Fu),
	NoTlvCRC(0x001Cu),
	CallbackFailed(0x001Du),
	NotSupported(0x001Eu),
	Timeout(0x001Fu),
	/**
	 * When TLVParser meets this tag it returns AccessDenied at once, without parsing the rest of
	 * the chain or checking its CRC.
	 */
	NotAuthorizedAccess(0x0020u),
	UnknownTlv(0x002Fu),

	/**
	 * Must be the last TLV of a chain. The parser keeps asking for more data until it is, then
	 * compares its little-endian value with a CRC-16 over all the TLVs before it.
	 */
	CRC(0x0100u),

	// CUSTOM
	SetToken(0x0200u),
	SetTokenResponse(0x0201u),

	// CUSTOM
	SetLocalTimestamp(0x0220u),
	SetLocalTimestampResponse(0x0221u),

	// CUSTOM
	SetUTCTimestamp(0x0250u),
	SetUTCTimestampResponse(0x0251u),

	// CUSTOM
	SetSchedule(0x0210u),
	SetScheduleResponse(0x0211u),

	// OCPP REQUESTS
	GetChargerID(0x0300u),
	GetChargerIDResponse(0x0301u),
	GetAvailabilityState(0x0310u),
	GetAvailabilityStateResponse(0x0311u),
	SetStartCharging(0x0320u),
	SetStartChargingResponse(0x0321u),
	SetStopCharging(0x0330u),
	SetStopChargingResponse(0x0331u),
	GetScheduledPrice(0x0340u),
	GetScheduledPriceResponse(0x0341u),
	GetChargingSessionResults(0x0350u),
	GetChargingSessionResultsResponse(0x0351u),
	GetLedgerLastRecord(0x0360u),
	GetLedgerLastRecordResponse(0x0361u),
	GetLedgerHistoryRecords(0x0370u),
	GetLedgerHistoryRecordsResponse(0x0371u),
	GetMissingLedgersRequest(0x0380u),
	GetMissingLedgersRequestResponse(0x0381u),

	// TX BACK TO SERVER
	GetLedgerRecordDataForServerResponse(0x0382u),
	GetLogRecordsPlain(0x0390u),
	GetLogRecordsPlainResponse(0x0391u),
	/**
	 * GetLogRecordPlainData here and GetLogRecordsForServerData (0x03A2) follow their response
	 * tags and have no odd partner.
	 */
	GetLogRecordPlainData(0x0392u),
	GetLogRecordsForServer(0x03A0u),
	GetLogRecordsForServerResponse(0x03A1u),
	GetLogRecordsForServerData(0x03A2u),
	GetLogLastRecordedSequenceNumber(0x03B0u),
	GetLogLastRecordedSequenceNumberResponse(0x03B1u),

	// CUSTOM
	GetLogRecordsEncryptedForServer(0x03C0u),
	GetLogRecordsEncryptedForServerResponse(0x03C1u),
	GetFWVersion(0x03D0u),
	GetFWVersionResponse(0x03D1u),

	// OCPP REQUESTS
	SendInitialSetupPasswordFromPhone(0x0400u),
	SendInitialSetupPasswordFromPhoneResponse(0x0401u),
	/**
	 * The old setup-data pair 0x0410/0x0411 and the current 0x0412/0x0413 are separate entries, so
	 * the parser accepts either pair as known tags.
	 */
	OldSendInitialSetupData(0x0410u),
	OldSendInitialSetupDataResponse(0x0411u),

	SendInitialSetupData(0x0412u),
	SendInitialSetupDataResponse(0x0413u),

	ConnectOrDisconnectModuleToEVSE(0x0420u),
	ConnectOrDisconnectModuleToEVSEResponse(0x0421u),
	ResetModule(0x0430u),
	ResetModuleResponse(0x0431u),

	// CUSTOM
	EmergencyResetModule(0x0438u),
	EmergencyResetResponse(0x0439u),
	GetSecureElementID(0x0440u),
	GetSecureElementIDResponse(0x0441u),
	GetBleMacAddress(0x0444u),
	GetBleMacAddressResponse(0x0445u),

	//CUSTOM
	GetServiceInfo(0x0450u),
	GetServiceInfoResponse(0x0451u),
	GetEvseInfo(0x0480u),
	GetEvseInfoResponse(0x0481u),

	GetTemporaryMobileAdminToken(0x0460u),
	GetTemporaryMobileAdminTokenResponse(0x0461u),

	// CUSTOM
	SetSubscribePublicationAddresses(0x0500u),
	SetSubscribePublicationAddressesResponse(0x0501u),
	SetDpoGroupParameters(0x0520u),
	SetDpoGroupParametersResponse(0x0521u),
	SetDpoGroupParametersWithBoostSlots(0x0522u),
	SetDpoGroupParametersWithBoostSlotsResponse(0x0523u),

	SetChargerMaxAmperage(0x0540u),
	SetChargerMaxAmperageResponse(0x0541u),

	// CUSTOM [csoToken command]
	SetCSOTokenId(0x0260u),
	SetCSOTokenIdResponse(0x0261u),
	SetCSOParams(0x0580u),
	SetCSOParamsResponse(0x0581u),
	CheckBoostAvailability(0x0582u),
	CheckBoostAvailabilityResponse(0x0583u),

	// CUSTOM EUIR COMMUNICATION OVER BLUETOOTH COMMANDS
	SetEUIRCollectingInterval(0x0600u),
	SetEUIRCollectingIntervalResponse(0x0601u),
	GetEUIRLastRecordStoredSequenceNumber(0x0602u),
	GetEUIRLastRecordStoredSequenceNumberResponse(0x0603u),
	GetEUIRRecordsData(0x0604u),
	/**
	 * No response entry is defined for 0x0607.
	 */
	GetEUIRMissingRecordsInterval(0x0606u),
	GetEUIRRecordsDataResponse(0x0605u),

	// CUSTOM COMMANDS
	SetAuth(0x0710u),
	SetAuthResponse(0x0711u),

	GetChargerInfo(0x0800u),
	GetChargerInfoResponse(0x0801u)
}
