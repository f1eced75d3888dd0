/*
 * Runs one NFC write-then-read exchange as a step machine. process(WRITE) queues a write-binary
 * APDU. Each device response passed to process(READ) is checked and advances currentStep, and
 * unless the exchange is finished the next command is queued for the caller to take with getNext.
 * After the write is answered, read-binary APDUs follow, and TLVResolver decides whether the data
 * is complete (NONE), partial (READ_MORE at a larger offset) or missing (READ_DELAYED, retried up
 * to a limit).
 */
package com.elmetec.android.xealnfc.service.transport

import logging.Logger2
import logging.LogHelper
import com.elmetec.android.xealnfc.service.nfc.commands.NfcReadBinary
import com.elmetec.android.xealnfc.service.nfc.commands.NfcWriteBinary
import com.elmetec.android.xealnfc.service.nfc.util.NfcRawResponseParser
import com.elmetec.android.xealnfc.service.tlv.TLVExceptions.FailedResultException
import com.elmetec.android.xealnfc.service.tlv.TLVExceptions.NeedMoreDataException
import com.elmetec.android.xealnfc.service.tlv.TLVExceptions.NoDataException
import com.elmetec.android.xealnfc.service.tlv.TLVResolver
import com.elmetec.android.xealnfc.service.tlv.parcer.TLVParser
import com.elmetec.android.xealnfc.service.tlv.toHexString
import com.elmetec.android.xealnfc.service.transport.NfcProcessor.Step.*
import java.util.LinkedList
import java.util.Queue
import kotlin.properties.Delegates

internal class NfcProcessor(
    private val logHelper: LogHelper,
    private val tlvResolver: TLVResolver,
) : TransportProcessor {


    // queue for sequential operations
    private var queue: Queue<UByteArray?> = LinkedList()

    /**
     * Result buffer.
     */
    private var _result: MutableList<UByte> = mutableListOf()

    /**
     * Nfc Processor step
     */
    private var currentStep: Step = NONE

    /**
     * Read buffer received from device
     */
    private var readBuffer: UByteArray by Delegates.notNull()

    /**
     * Write buffer received from caller
     */
    private var writeBuffer: UByteArray by Delegates.notNull()

    /**
     * Storage for timer for breakdown. See [readDelay] and [breakDownTimer].
     */
    private var breakDownCounter: Long = 0

    /**
     * Amount added to [breakDownCounter] on every delayed read.
     */
    private val readDelay: Long = 50L

    /**
     * Threshold for [breakDownCounter]. If it is reached an exception will be thrown. See [readDelay] and [breakDownTimer].
     */
    private val breakDownTimer: Long = 1_000L

    override val result: List<UByte> get() = _result

    /**
     * True before the first process call too, since the step starts at NONE.
     */
    override val isDone: Boolean
        get() = currentStep == NONE

    override var isWaitForRead: Boolean = false
        private set

    override suspend fun process(
        data: UByteArray,
        operation: TransportProcessor.Operation
    ) {
        LogHelper.logInfoDefault(logHelper, "Operation:$operation. New processing data ${data.toHexString()}")
        when (operation) {
            TransportProcessor.Operation.WRITE -> {
                // Only a WRITE clears the collected bytes; READ calls keep appending to them.
                _result.clear()
                currentStep = WRITE
                writeBuffer = data
                write()
            }
            TransportProcessor.Operation.READ -> {
                readBuffer = data
                read()
            }
        }
    }

    /**
     * Commands come out in the order write() queued them; null when none is waiting.
     */
    override fun getNext(): UByteArray? {
        return queue.poll() ?: null
    }
    /**
     * Reader offset;
     */
    private var p1ForRead = 0u
    /**
     * Offset sent as P2 of read-binary; each READ_MORE advances it and prepareRead resets it to 0.
     */
    private var p2ForRead = 0u
    /**
     * Runs only for the READ step, so offset, no-data counter and parser state start fresh once
     * per read phase but carry over through READ_MORE and READ_DELAYED.
     */
    private fun prepareRead() {
        p1ForRead = 0u
        p2ForRead = 0u
        breakDownCounter = 0
        TLVParser.resetParser()
    }

    /**
     * The length of data to be read from TLV
     */
    private fun calculateReadLength(): UInt {
        // Clamps the parser's last length to 32..240: for example, 500 gives 240, 10 gives 32 and
        // 100 stays 100.
        var length: UInt = TLVParser.lastLength
        if (length > 240u) length = 240u
        if (length <= 32u) length = 32u
        LogHelper.debugFormatted(logHelper, "Calculated read length $length.")
        return length
    }

    private suspend fun read() {
        val nfcResponse = NfcRawResponseParser(readBuffer)
        when (nfcResponse.isSucceed) {
            true -> {
                // Logging raw data
                nfcResponse.rawData.toHexString().let {
                    LogHelper.debugFormatted(logHelper, "Response raw data: $it")
                }
                (nfcResponse.data?.toHexString() ?: "Null").let {
                    Logger2.log("readBinaryResponse: $it")
                }

                when (currentStep) {
                    // The answer to the write is not parsed; it only moves the exchange on to the
                    // first read.
                    CHECK_WRITE -> {
                        currentStep = READ
                    }
                    READ, READ_MORE, READ_DELAYED -> {
                        var data = ubyteArrayOf()
                        // Computed from TLVParser.lastLength before this response is parsed; the
                        // offset advances by this amount on NeedMoreDataException.
                        val readLength = calculateReadLength()
                        try {
                            // A successful response without data throws NullPointerException here,
                            // which the last catch rethrows like any other unhandled error.
                            data = nfcResponse.data!!
                            // If the resolver invokes this callback, the bytes are kept, the
                            // parser is reset and the step becomes NONE, so no further command is
                            // queued.
                            tlvResolver.parse(data) {
                                _result.addAll(data)
                                TLVParser.resetParser()
                                currentStep = NONE
                            }
                        } catch (e: NeedMoreDataException) {
                            // Partial data is still appended, and the next read starts at offset
                            // plus readLength; for example, offset 0 with length 240 continues at
                            // 240.
                            p2ForRead += readLength
                            LogHelper.debugFormatted(logHelper, "READ MORE. Offset: $p2ForRead")
                            _result.addAll(data)
                            currentStep = READ_MORE
                        } catch (e: NoDataException) {
                            // Nothing is kept; the same offset is read again with the next
                            // command.
                            currentStep = READ_DELAYED
                        } catch (e: Exception) {
                            throw e
                        }
                    }
                    else -> {}
                }
            }
            // A failed response logs its data and message, then throws IllegalStateException,
            // ending the exchange.
            false -> {
                nfcResponse.data?.toHexString().let {
                    LogHelper.debugFormatted(logHelper, "Response plain data: $it")
                }
                nfcResponse.message?.let {
                    LogHelper.debugFormatted(logHelper, "Response error message: $it")
                }
                throw IllegalStateException("Nfc response is not succeed")
            }
        }

        // NONE means the exchange is complete; any other step queues its next command.
        if (currentStep != NONE) {
            write()
        }
    }

    private fun write() {
        val action = when (currentStep) {
            WRITE -> {
                // The written data is checked by a following read
                currentStep = CHECK_WRITE
                NfcWriteBinary(data = writeBuffer).toAPDUBytes()
            }
            CHECK_WRITE -> {
                // Nothing to send while waiting for the write response.
                null
            }
            READ -> {
                prepareRead()
                NfcReadBinary(
                    p1 = p1ForRead,
                    p2 = p2ForRead,
                    le = calculateReadLength(),
                ).toAPDUBytes()
            }
            READ_DELAYED -> {
                // Counts attempts, not time: at 50 per attempt against 1000, the 20th no-data
                // response since the last prepareRead throws, after 19 re-sent reads.
                breakDownCounter += readDelay
                if (breakDownCounter >= breakDownTimer) {
                    throw FailedResultException("No Data from Device")
                }
                LogHelper.debugFormatted(logHelper, "[TLVParser_NoData] p=${p2ForRead}")
                NfcReadBinary(p1 = p1ForRead, p2 = p2ForRead, le = calculateReadLength()).toAPDUBytes()
            }
            READ_MORE -> {
                LogHelper.debugFormatted(logHelper, "readBinary no CRC, continue reading with offset=$p2ForRead")
                NfcReadBinary(p1 = p1ForRead, p2 = p2ForRead, le = calculateReadLength()).toAPDUBytes()
            }
            else -> null
        }

        LogHelper.logInfoDefault(logHelper, "Nfc processor prepared write command. Step:$currentStep. Action ${action?.toHexString()}")

        // A null action is queued as well, so getNext can return null for a step with nothing to
        // send.
        queue.add(action)
    }


    enum class Step {
        NONE, // no action
        WRITE, // write action
        CHECK_WRITE, // check response after write action
        READ, // start read action
        /**
         * Data so far was partial; reading continues at the advanced P2 offset.
         */
        READ_MORE,
        /**
         * No data yet; the same offset is re-read, bounded by breakDownCounter.
         */
        READ_DELAYED
    }
}
