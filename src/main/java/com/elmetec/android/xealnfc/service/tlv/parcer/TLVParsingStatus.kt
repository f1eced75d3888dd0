/*
 * Results of TLVParser.parseRawData. NeedMoreData carries the buffered byte count, and UnknownTag
 * carries the TLV whose tag wasn't recognized.
 */
package com.elmetec.android.xealnfc.service.tlv.parcer

import com.elmetec.android.xealnfc.service.tlv.TLV

sealed class TLVParsingStatus {
    object Success : TLVParsingStatus()
    class NeedMoreData(val offset: UInt) : TLVParsingStatus()
    class UnknownTag(val tlv: TLV) : TLVParsingStatus()

    object NoData : TLVParsingStatus()
    object TlvCRC : TLVParsingStatus()
    object AccessDenied : TLVParsingStatus()
}
