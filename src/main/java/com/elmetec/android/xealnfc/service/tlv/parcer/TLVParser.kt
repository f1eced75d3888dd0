/*
 * Reassembles TLV chains that arrive in chunks. parseRawData appends each chunk to a shared buffer
 * and re-parses it from the start, answering NeedMoreData until the chain ends in a CRC TLV that
 * matches. State lives in this singleton, so only one chain can be parsed at a time. After TlvCRC
 * the caller reads parsedTLVs, and resetParser has to run before the next chain because a
 * successful pass keeps its list.
 */
package com.elmetec.android.xealnfc.service.tlv.parcer

import com.elmetec.android.xealnfc.service.tlv.TLV
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.TagCmd
import com.elmetec.android.xealnfc.service.tlv.generateChecksumCRC16
import com.elmetec.android.xealnfc.service.tlv.toUByteArray

object TLVParser {
	private const val TAG = "TLVUtils"
	private const val TAG_AND_LEN = 4

	private var tmpRawDataBuffer: UByteArray = ubyteArrayOf()
	var lastLength = 0u
	private val TLVs: MutableList<TLV> = ArrayList()

	private fun getTLVs(): TLVParsingStatus {
		var i = 0

		while (i != tmpRawDataBuffer.size) {
			val (tag, length, value) = getTagLengthValue(tmpRawDataBuffer, i)
			// Tag 0 ends the scan: reading past the buffer, or a header cut short within its first
			// two bytes, leaves tag at 0.
			if (tag == 0x00u) break

			val tagV = mutableListOf<TagCmd>().apply {
				this.addAll(TLVTag.values())
			}.find { it.tag == tag } ?: return TLVParsingStatus.UnknownTag(
				TLV(
					tag,
					length,
					value
				)
			)

			if (tagV.tag == TLVTag.NotAuthorizedAccess.tag)
				return TLVParsingStatus.AccessDenied

			// Skips the 4-byte header and the declared length even when the value was cut short. A
			// truncated last TLV is then kept with an empty value, and the next read overruns the
			// buffer and stops.
			i += length.toInt() + TAG_AND_LEN
			TLVs.add(TLV(tag, length, value))
		}
		// While the chain doesn't end in CRC, lastLength keeps the last declared length and the
		// list is dropped, but the buffer is kept for the next chunk.
		if (TLVs.isNotEmpty() && TLVs.last().tag != TLVTag.CRC.tag) {
			lastLength = TLVs.last().length
			TLVs.clear()
			return TLVParsingStatus.NeedMoreData(tmpRawDataBuffer.size.toUInt())
		}

		if (TLVs.isNotEmpty() && TLVs.last().tag == TLVTag.CRC.tag && !compareCRC()) {
			lastLength = TLVs.last().length
			TLVs.clear()
			return TLVParsingStatus.NeedMoreData(tmpRawDataBuffer.size.toUInt())
		}

		tmpRawDataBuffer = ubyteArrayOf()
		return TLVParsingStatus.Success
	}

	private fun getTagLengthValue(
		rawData: UByteArray,
		offset: Int = 0
	): Triple<UInt, UInt, UByteArray> {
		val headerSize = 4

		var length = 0
		var tag = 0

		try {
			// Tag and length are two big-endian bytes each: 03 00 00 02 AA BB gives tag 0x0300,
			// length 2 and value AA BB.
			tag = rawData[offset].toInt().and(0xFF).shl(8) or (rawData[offset + 1]).toInt()
				.and(
					0xFF
				)
			length = (rawData[offset + 2]).toInt().and(0xFF)
				.shl(8) or rawData[offset + 3].toInt().and(0xFF)

			if (length > rawData.size) {
				return Triple(tag.toUInt(), length.toUInt(), ubyteArrayOf())
			}

			return Triple(
				tag.toUInt(),
				length.toUInt(),
				rawData.copyOfRange(offset + headerSize, offset + headerSize + length)
			)
		} catch (e: Exception) {
			return Triple(tag.toUInt(), length.toUInt(), ubyteArrayOf())
		}
	}

	internal fun compareCRC(): Boolean {
		var tlv = ubyteArrayOf()

		TLVs.filter { it.tag != TLVTag.CRC.tag }.forEach {
			tlv += it.toUByteArray()
		}
		val crc = generateChecksumCRC16(tlv)
		val crcFromTLVs = TLVs.find { it.tag == TLVTag.CRC.tag }?.value?.let { value ->
			if(value.isNotEmpty()) {
				// The CRC value is little-endian, so bytes 34 12 give 0x1234. An empty value
				// yields -1.
				value[1].toInt()
					.and(0xFF)
					.shl(8) or value[0].toInt().and(0xFF)
			} else {
				-1
			}
		} ?: -1

		return crc == crcFromTLVs
	}

	val parsedTLVs: List<TLV> get() = TLVs.filter { it.tag != TLVTag.CRC.tag }

	fun parseRawData(rawData: UByteArray?): TLVParsingStatus {
		if (rawData.isNullOrEmpty()) return TLVParsingStatus.NoData

		// A chunk shorter than four bytes is not added to the buffer.
		if (rawData.size < 4)
			return TLVParsingStatus.NeedMoreData(0u)

		tmpRawDataBuffer =
			if (tmpRawDataBuffer.isEmpty()) rawData else tmpRawDataBuffer + rawData

		val tlvParsingStatus = getTLVs()

		return when {
			tlvParsingStatus is TLVParsingStatus.UnknownTag || tlvParsingStatus is TLVParsingStatus.NeedMoreData || tlvParsingStatus is TLVParsingStatus.AccessDenied -> tlvParsingStatus

			// Success becomes TlvCRC only if the list holds a CRC TLV. An empty chain gives
			// NoData.
			TLVs.any { it.tag == TLVTag.CRC.tag } -> TLVParsingStatus.TlvCRC
			else -> TLVParsingStatus.NoData
		}
	}

	fun resetParser() {
		TLVs.clear()
		lastLength = 0u
		tmpRawDataBuffer = ubyteArrayOf()
	}
}
