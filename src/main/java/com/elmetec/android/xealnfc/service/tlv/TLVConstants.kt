/*
 * Groups fixed unsigned byte sequences named for reset, emergency reset, and connecting to and
 * disconnecting from the EVSE.
 */
package com.elmetec.android.xealnfc.service.tlv

object TLVConstants {

    /**
     * Each array needs ExperimentalUnsignedTypes opt-in wherever it is used.
     */
    @ExperimentalUnsignedTypes
    val RESET = ubyteArrayOf(0x87u, 0x69u)

    @ExperimentalUnsignedTypes
    val EMERGENCY_RESET = ubyteArrayOf(0xecu, 0x56u)

    @ExperimentalUnsignedTypes
    val CONNECT_TO_EVSE = ubyteArrayOf(0xa6u)

    @ExperimentalUnsignedTypes
    val DISCONNECT_TO_EVSE = ubyteArrayOf(0x95u)

}
