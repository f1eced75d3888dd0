/*
 * Reads plain log records from the hardware in chunks and adds each parsed batch to the records
 * already held in the scenario context, until the running total equals the expected count. doWork
 * runs a loop over getLogs. Each getLogs call sends a request with a start sequence number and a
 * chunk size, then reads the GetLogRecordPlainData TLVs from TLVParser.parsedTLVs. Each batch ends
 * in a State: Done stops the loop, NeedMoreData moves the start past the last record, and
 * MissingLogs stops early. Progress counts go out on the event bus, and the final start number and
 * list are written back through success.
 */
package com.elmetec.android.xealnfc.service.command

import app.config.AppCoroutineDispatchers
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceLogRecordsPlainInfo
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.parcer.TLVParser
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.LogHelper
import java.nio.ByteBuffer

class GetLogRecordsPlain(
    private val eventsRepository: ExecutorEventBus,
    logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers
) : TLVCommand(logHelper, TLVTag.GetLogRecordsPlain, TLVTag.GetLogRecordsPlainResponse) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        var startSeqNum = context.logLastLogRecordedSequenceNumber
        val countOfLogs = context.countOfLogs
        val chunkStepSize = context.chunkStepSize
        // Records read before are kept, so result.size is the cumulative count that getLogs uses
        // to decide whether reading is complete.
        val result = context.logRecords.toMutableList()
        // The whole chunk loop has a 30-second limit; on timeout withTimeout throws, so success is
        // never returned.
        withTimeout(30_000L) {
            var nextStep = getLogs(context, startSeqNum, result.size, countOfLogs, chunkStepSize)
            loop@ while (true) {
                when (nextStep) {
                    is State.Done -> {
                        result.addAll(nextStep.logRecordsList)
                        // The emit runs in a child coroutine and reads result.size when it runs;
                        // withTimeout waits for these children before it returns.
                        launch(dispatchers.io) {
                            eventsRepository.workProgress.emit(result.size)
                        }
                        break@loop
                    }
                    is State.NeedMoreData -> {
                        result.addAll(nextStep.logRecordsList)
                        launch(dispatchers.io) {
                            eventsRepository.workProgress.emit(result.size)
                        }
                        // The next request starts one past the last record. For example, last
                        // seqNum 41 gives 42. A placeholder record with a non-zero status has
                        // seqNum 0, so it is counted as one slot after the last real record.
                        val batch = nextStep.logRecordsList
                        val lastReal = batch.indexOfLast { it.result == 0 }
                        startSeqNum = if (lastReal >= 0) {
                            batch[lastReal].seqNum + batch.size - lastReal
                        } else {
                            startSeqNum + batch.size
                        }
                        nextStep = getLogs(
                            context, startSeqNum, result.size, countOfLogs, chunkStepSize
                        )
                    }
                    else -> break@loop
                }
            }
        }
        // MissingLogs also arrives here, so the records gathered so far are stored as a success.
        return success {
            logLastLogRecordedSequenceNumber = startSeqNum
            logRecords = result
        }
    }

    private suspend fun getLogs(
        context: DefaultScenarioContext,
        startSeqNum: Int,
        readCount: Int,
        number: Int,
        chunkStepSize: Int
    ): State {
        logHelper.log("Try get Plain Log Records For Server startSeqNum=$startSeqNum, number=$number chunkStepSize=$chunkStepSize")
        // The payload is the start sequence number bytes followed by one chunk-size byte. toUByte
        // keeps only the low 8 bits, so a chunk size of 300 becomes 44.
        val asird = startSeqNum.toUByteArray()
        val bytes = asird + chunkStepSize.toUByte()
        val command = resolver.new(tag, bytes)
        requestAndParse(context, command)
        val response = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }
        val (tlv, isFound) = response
        logHelper.log("Try get Log Plain Records")
        val records = mutableListOf<ServiceLogRecordsPlainInfo>()

        // Reads the shared parse result that requestAndParse leaves in TLVParser, not the TLV
        // returned by checkResponse.
        val logRecordDataTlv = TLVParser.parsedTLVs.filter {
            it.tag == TLVTag.GetLogRecordPlainData.tag
        }
        if (logRecordDataTlv.isEmpty()) {
            logHelper.log("Log plain records is missing, go to the next step")
            return State.MissingLogs
        }
        // A single malformed record rejects the whole batch.
        if (logRecordDataTlv.any { !isWellFormedRecord(it.value) }) {
            logHelper.log("Log plain record is malformed, go to the next step")
            return State.MissingLogs
        }
        records.addAll(
            logRecordDataTlv.map {
                // Record layout: byte 0 is the status, bytes 1-4 the big-endian seqNum, bytes 5-8
                // the timestamp, byte 9 the user, and bytes 10-11 an unsigned 16-bit payload
                // length, with the payload from byte 12. For example, length bytes 00 05 give
                // payload bytes 12..16.
                val status = it.value!!.copyOfRange(0, 1)[0].toInt()
                // Only status 0 carries record data; other records are kept as empty placeholders
                if (status == 0) {
                    ServiceLogRecordsPlainInfo(
                        result = status,
                        seqNum = ByteBuffer.wrap(it.value!!.copyOfRange(1, 5).toByteArray()).asIntBuffer().get(),
                        stamp = ByteBuffer.wrap(it.value!!.copyOfRange(5, 9).toByteArray()).asIntBuffer().get().toLong(),
                        type = it.value!!.copyOfRange(9, 10)[0].toInt(),
                        data = it.value!!.copyOfRange(
                            12,
                            ByteBuffer.wrap(it.value!!.copyOfRange(10, 12).toByteArray()).asCharBuffer().get()
                                .toInt() + 12
                        )
                    )
                } else {
                    logHelper.log("Get log plain records is missing, go to the next log record")
                    ServiceLogRecordsPlainInfo(
                        result = status,
                        seqNum = 0,
                        stamp = 0L,
                        type = 0,
                        data = UByteArray(0)
                    )
                }
            }
        )
        // Completion needs exact equality. For example, 90 already read plus a batch of 10, with
        // countOfLogs 100, gives Done; 95 gives NeedMoreData.
        return if (readCount + records.size == context.countOfLogs) {
            logHelper.log("All Ok, go to the next step")
            State.Done(records)
        } else {
            logHelper.log("Need read more plain data from HW")
            State.NeedMoreData(records)
        }
    }

    /**
     * A non-zero status passes with any non-empty value, because only its status byte is read.
     * Status 0 needs the 12-byte header plus the declared payload, so a length of 5 needs at least
     * 17 bytes.
     */
    private fun isWellFormedRecord(value: UByteArray?): Boolean {
        if (value == null || value.isEmpty()) return false
        if (value[0].toInt() != 0) return true
        if (value.size < 12) return false
        val length = ByteBuffer.wrap(value.copyOfRange(10, 12).toByteArray()).asCharBuffer().get().toInt()
        return length + 12 <= value.size
    }

    /**
     * Result of one chunk request, which tells doWork whether to stop or to ask for more.
     */
    sealed class State {
        class NeedMoreData(val logRecordsList: List<ServiceLogRecordsPlainInfo>) : State()
        class Done(val logRecordsList: List<ServiceLogRecordsPlainInfo>) : State()
        object MissingLogs : State()
    }
}
