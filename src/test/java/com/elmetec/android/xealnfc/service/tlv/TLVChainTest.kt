package com.elmetec.android.xealnfc.service.tlv

import com.elmetec.android.xealnfc.service.tlv.parcer.TLVParser
import com.elmetec.android.xealnfc.service.tlv.parcer.TLVParsingStatus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The TLV chain with its CRC-16 that every NFC and BLE charger request and answer travels in. */
@OptIn(ExperimentalUnsignedTypes::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the codec needs no app start
class TLVChainTest {

    private fun chain(vararg value: Int) =
        TLV(TLVTag.SetToken, value.map { it.toUByte() }.toUByteArray()).toUByteArray().toBytesWith16CRC()

    @Before
    fun reset() = TLVParser.resetParser()

    @Test
    fun crcIsCcittFalse() {
        assertEquals(0x29B1, generateChecksumCRC16("123456789".toByteArray()))
    }

    @Test
    fun chainCarriesTagLengthValueAndCrcLowByteFirst() {
        val bytes = chain(1, 2, 3)
        val body = ubyteArrayOf(0x02u, 0x00u, 0x00u, 0x03u, 0x01u, 0x02u, 0x03u)
        val crc = generateChecksumCRC16(body)
        val expected = body + ubyteArrayOf(0x01u, 0x00u, 0x00u, 0x02u, (crc and 0xFF).toUByte(), (crc shr 8).toUByte())
        assertArrayEquals(expected.toByteArray(), bytes.toByteArray())

        assertTrue(TLVParser.parseRawData(bytes) is TLVParsingStatus.TlvCRC)
        val parsed = TLVParser.parsedTLVs.single()
        assertEquals(TLVTag.SetToken.tag, parsed.tag)
        assertEquals(3u, parsed.length)
        assertArrayEquals(byteArrayOf(1, 2, 3), parsed.value!!.toByteArray())
    }

    @Test
    fun parserWaitsForTheRestOfASplitChainAndRejectsABadCrc() {
        val bytes = chain(9, 8, 7, 6)
        assertTrue(TLVParser.parseRawData(bytes.copyOfRange(0, 6)) is TLVParsingStatus.NeedMoreData)
        assertTrue(TLVParser.parseRawData(bytes.copyOfRange(6, bytes.size)) is TLVParsingStatus.TlvCRC)

        TLVParser.resetParser()
        val corrupted = bytes.copyOf().also { it[5] = (it[5] + 1u).toUByte() }
        assertTrue(TLVParser.parseRawData(corrupted) is TLVParsingStatus.NeedMoreData)
    }

    @Test
    fun parserReportsUnknownTagsAndDeniedAccess() {
        val unknown = TLV(0x7777u, 1u, ubyteArrayOf(0u)).toUByteArray().toBytesWith16CRC()
        assertTrue(TLVParser.parseRawData(unknown) is TLVParsingStatus.UnknownTag)

        TLVParser.resetParser()
        val denied = TLV(TLVTag.NotAuthorizedAccess, ubyteArrayOf(0u)).toUByteArray().toBytesWith16CRC()
        assertEquals(TLVParsingStatus.AccessDenied, TLVParser.parseRawData(denied))
    }
}
