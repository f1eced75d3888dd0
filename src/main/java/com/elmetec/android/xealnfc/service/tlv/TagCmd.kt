/*
 * Gives the numeric tag that TLVParser matches against each parsed header.
 */
package com.elmetec.android.xealnfc.service.tlv

interface TagCmd {
	val tag: UInt
}
