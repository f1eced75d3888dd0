package com.elmetec.android.xealnfc.service.tlv

/**
 * Represent TLV, which waiting for response
 * @param tlv a TLV for waiting response
 * @param response contains a response after receiving
 */
data class TLVWithResponse(
    val tlv: TLV,
    val response: BaseResponse,
)
