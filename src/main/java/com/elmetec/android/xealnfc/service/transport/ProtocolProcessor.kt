/*
 * Moves a byte buffer to the device and its reply back in framed TransportProtocol packets, driven
 * by a step machine. process(WRITE) resets state and queues a size packet (code 3). Each device
 * reply passed to process(READ) is trimmed, unpacked and handled by read(), which changes
 * currentStep and lets write() queue the next packet for getNext. Write chunks of up to 244 bytes
 * (code 1) come first; once ReadyForRead arrives, a length packet (code 2) and read requests (code
 * 0) follow, and their ChunkRead data fills _result. Busy, or a fully acknowledged write, leaves
 * the processor in WAIT_FOR_PARSER, while validation errors and unknown results throw
 * IllegalStateException.
 */
package com.elmetec.android.xealnfc.service.transport

import logging.LogHelper
import com.elmetec.android.xealnfc.service.tlv.toHexString
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import com.elmetec.android.xealnfc.service.transport.ProtocolProcessor.Step.*
import java.util.LinkedList
import java.util.Queue
import kotlin.properties.Delegates

internal class ProtocolProcessor(
    private val logHelper: LogHelper,
) : TransportProcessor {
    /**
     * "Protocol" processor action step
     */
    private var currentStep: Step = Step.NONE

    /**
     * Read buffer received from device
     */
    private var readBuffer: UByteArray by Delegates.notNull()

    /**
     * Write buffer received from caller
     */
    private var writeBuffer: UByteArray by Delegates.notNull()

    /**
     * Packets waiting for getNext; a null entry marks a step that sends nothing, such as
     * WAIT_FOR_PARSER.
     */
    private var queue: Queue<UByteArray?> = LinkedList()

    /**
     * Current read offset.
     */
    private var readOffset = 0

    /**
     * The length of data to be read from the device.
     */
    private var lengthToRead = 0

    /**
     * Packet counter, incremented on every response.
     */
    private var counter = 0

    /**
     * Index of the next chunk to write.
     */
    private var chunkToWrite = 0

    /**
     * Result buffer.
     */
    private var _result: MutableList<UByte> = mutableListOf()

    /**
     * Get total chunks count
     */
    private fun getWriteChunksCount(): Int {
        // Number of 244-byte chunks, rounding up: 600 bytes give 3, 244 give 1, and an empty
        // buffer gives 0.
        return writeBuffer.chunked(244).size
    }

    /**
     * Hook on read/write operation.
     * Parse response and move to next step.
     */
    private fun read() {
        // readBuffer was already trimmed in process; trimming again yields the same bytes because
        // byte 2, and therefore the end index, are unchanged.
        val response = TransportProtocol(readBuffer.removeBufferValues(), logHelper).unpack()
        LogHelper.logInfoDefault(logHelper, "Result $response counter: ${response.counter} processorCounter ${counter}")
        // Incremented before the result is handled, so packets queued in response carry the new
        // value.
        counter++
        when (response) {
            is TransportProtocolResult.OK -> {
                // change step according to available data
                currentStep = when (currentStep) {
                    WRITE_LENGTH -> {
                        Step.WRITE_CHUNK
                    }
                    WRITE_CHUNK -> {
                        // write() increments chunkToWrite after building each chunk, so equality
                        // means the last chunk was just acknowledged; write() then queues a null
                        // for WAIT_FOR_PARSER.
                        if (chunkToWrite == getWriteChunksCount()) Step.WAIT_FOR_PARSER else Step.WRITE_CHUNK
                    }
                    READ_LENGTH -> {
                        Step.READ_CHUNK
                    }
                    READ_CHUNK -> {
                        // if the last chunk was requested — finish operation
                        if (readOffset + 244 < lengthToRead) Step.READ_CHUNK else Step.NONE
                    }
                    WAIT_FOR_PARSER -> {
                        Step.WAIT_FOR_PARSER
                    }
                    else -> {
                        Step.NONE
                    }
                }

                if (currentStep != Step.NONE) write()
            }

            // Parser still busy
            is TransportProtocolResult.Busy -> {
                // waiting for parser
                currentStep = Step.WAIT_FOR_PARSER
            }

            // ready to read data
            is TransportProtocolResult.ReadyForRead -> {
                // The first ReadyForRead leads to READ_LENGTH and a length packet; another one
                // while in READ_LENGTH moves straight to READ_CHUNK. Each resets readOffset and
                // takes the length the device reports.
                currentStep = if (currentStep == Step.READ_LENGTH) Step.READ_CHUNK else Step.READ_LENGTH
                lengthToRead = response.lengthToRead
                readOffset = 0
                write()
            }

            is TransportProtocolResult.ChunkRead -> {
                _result.addAll(response.data)
                val read = _result.size
                // Reading ends when the collected total equals lengthToRead minus 2; for example,
                // lengthToRead 302 finishes at 300 bytes. Any other total queues another chunk
                // request.
                val need = (lengthToRead - 2)
                LogHelper.logInfoDefault(logHelper, "read = $read, need = $need")
                when (read) {
                    need -> {
                        currentStep = Step.NONE
                        return
                    }
                    else -> {
                        write()
                    }
                }
            }

            is TransportProtocolValidationError -> {
                val errName = response.javaClass.simpleName
                LogHelper.logInfoDefault(logHelper, "Found validation error: " + errName + " " + response.message)
                throw IllegalStateException(response.message)
            }
            else -> {
                LogHelper.logInfoDefault(logHelper, "No action for $response")
                throw IllegalStateException("No action for $response")
            }
        }
    }

    /**
     * Get "pure" data from buffer received after write/read
     */
    private fun UByteArray.removeBufferValues(): UByteArray {
        // Byte 2 holds the payload length, and the result keeps it plus 9 bytes; for example, a
        // value of 10 keeps the first 19 bytes. A shorter buffer makes copyOfRange throw.
        val dataContentLength = this[2].toInt()

        val dataSectionIndexEnd = 2 + dataContentLength + 1 + 6

        return this.copyOfRange(0, dataSectionIndexEnd)
    }

    /**
     * Generate transport action
     */
    private fun UByteArray.transport(code: Byte = 0, startOffset: Int = 0): TransportProtocol {
        // Int.toByte keeps only the low 8 bits of counter, so 200 is sent as -56.
        return TransportProtocol(
            data = this,
            logHelper = logHelper,
            counter = counter.toByte(),
            code = code,
            startOffset = startOffset
        )
    }

    /**
     * Prepare the command for the current step and put it into the queue.
     */
    private fun write() {
        val action = when (currentStep) {
            // Announces the total write size before any chunk is sent.
            WRITE_LENGTH -> writeBuffer.size.toUInt().toUByteArray().transport(3)
            // Find next data chunk and send for write to device
            WRITE_CHUNK -> {
                val count = getWriteChunksCount()
                var to = 244
                // Chunk n starts at byte 244·n of writeBuffer; the offset sent is 0 for the first
                // chunk and that start plus 2 afterwards, for example 246 for the second.
                val len = 244 * chunkToWrite
                var offset = if (len == 0) 0 else 2 + len

                // BEGIN Additional check
                if (count == 1) {
                    // A single chunk is sent whole, for example all 100 bytes.
                    to = writeBuffer.size
                } else if (len + to > writeBuffer.size) {
                    // The last chunk is cut to what remains: 600 bytes go out as 244, 244 and 112.
                    // An empty buffer yields one empty chunk.
                    to = writeBuffer.size - len
                }
                // END Additional check

                // send chunk with relative offset and code and increase chunk pointer
                val trs = writeBuffer.copyOfRange(len, len + to).toUByteArray().transport(1, offset)
                chunkToWrite += 1
                // The cap keeps chunkToWrite equal to the count once all chunks are out, which
                // read() compares against; with an empty buffer the increment to 1 is pulled back
                // to 0.
                if (chunkToWrite > count) {
                    chunkToWrite = count
                }
                trs
            }

            // Echoes back the length the device reported.
            READ_LENGTH -> lengthToRead.toUInt().toUByteArray().transport(2)
            READ_CHUNK -> {
                // send read command for data(chunk) with relative offset and code
                val len = lengthToRead - readOffset
                // Each request asks for at most 244 bytes at readOffset; for example, lengthToRead
                // 600 asks for 244 at 0, 244 at 244, then 112 at 488.
                val to = if (len > 244) 244 else len
                val trs = to.toUInt().toUByteArray().transport(0, readOffset)
                if (lengthToRead - readOffset > 244) {
                    readOffset += 244
                } else {
                    // On the last request readOffset becomes lengthToRead − 244, which makes the
                    // check readOffset + 244 < lengthToRead in read() false, so an OK reply ends
                    // the read.
                    readOffset = lengthToRead - 244
                }
                trs
            }

            else -> null
        }

        // Steps without a packet, such as NONE or WAIT_FOR_PARSER, give null here, and it is still
        // queued.
        val packed = action?.pack()

        LogHelper.logInfoDefault(logHelper, "Protocol processor prepared write command. Step:$currentStep. Action ${packed?.toHexString()}")

        queue.add(packed)
    }

    override val isDone: Boolean
        get()  = this.currentStep == Step.NONE

    /**
     * True after the last chunk is acknowledged or after a Busy reply; in both cases no packet is
     * queued for the step.
     */
    override val isWaitForRead: Boolean
        get() = (this.currentStep == Step.WAIT_FOR_PARSER)

    override fun getNext(): UByteArray? {
        return queue.poll() ?: null
    }

    override suspend fun process(data: UByteArray, operation: TransportProcessor.Operation) {
        LogHelper.logInfoDefault(logHelper, "Operation:$operation. New processing data ${data.toHexString()}")
        when (operation) {
            TransportProcessor.Operation.WRITE -> {
                // Every field is reset here, so a new WRITE abandons any exchange still in
                // progress.
                readOffset = 0
                lengthToRead = 0
                counter = 0
                chunkToWrite = 0
                _result.clear()
                currentStep = WRITE_LENGTH
                writeBuffer = data
                write()
            }
            TransportProcessor.Operation.READ -> {
                readBuffer = data.removeBufferValues()
                read()
            }
        }
    }

    /**
     * Live list that grows with each ChunkRead and is cleared by the next WRITE.
     */
    override val result: List<UByte>
        get() = _result

    enum class Step {
        NONE,
        WRITE_LENGTH,
        WRITE_CHUNK,
        WAIT_FOR_PARSER,
        READ_LENGTH,
        READ_CHUNK
    }

}
