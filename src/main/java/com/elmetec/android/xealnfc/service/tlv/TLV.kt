/*
 * Holds one tag-length-value record with an unsigned tag, an unsigned length and an optional
 * unsigned byte value.
 */
package com.elmetec.android.xealnfc.service.tlv

@OptIn(ExperimentalUnsignedTypes::class)
class TLV constructor(
    var tag: UInt = 0u,
    var length: UInt = 0u,
    var value: UByteArray? = null
) {
    /**
     * TLV:  >> TAG << + Length + Value
     * @param value
     */
    constructor(tagCmd: TagCmd, value: UByteArray?) : this() {
        tag = tagCmd.tag
        // A null value gives length 0, the same as an empty array.
        length = (value?.size ?: 0).toUInt()
        this.value = value
    }
}
