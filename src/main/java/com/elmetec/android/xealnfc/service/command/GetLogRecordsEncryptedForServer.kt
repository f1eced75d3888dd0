/*
 * Downloads encrypted log records from the charger in chunks over the TLV command channel and
 * stores them locally. doWork calls getLogs repeatedly, adding to one list seeded from the
 * scenario context. getLogs sends the start sequence number and chunk size, then classifies the
 * reply as Done, NeedMoreData or MissingLogs. Progress is emitted after each chunk, and the
 * collected list is written back into the context.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.parcer.TLVParser
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import app.config.AppCoroutineDispatchers
import app.data.dao.UserSchedulersDao
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.LogHelper
import app.model.EncryptedLogsFromNfc

/**
 * Pairs the request tag with its expected response tag; the DAO and event bus are used only from
 * doWork.
 */
class GetLogRecordsEncryptedForServer(
    private val eventsRepository: ExecutorEventBus,
    logHelper: LogHelper,
    private val encryptedLogsDao: UserSchedulersDao,
    private val dispatchers: AppCoroutineDispatchers
) : TLVCommand(logHelper, TLVTag.GetLogRecordsEncryptedForServer, TLVTag.GetLogRecordsEncryptedForServerResponse) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        var lastSeqNum = context.logLastLogRecordedSequenceNumber
        val countOfLogs = context.countOfLogs
        val chunkStepSize = context.chunkStepSize
        // A copy, so chunks appended below extend the records already held without changing the
        // context's own list.
        val logRecords = context.encryptedLogs.toMutableList()

        // The whole chunked read, database writes included, must finish within 30 seconds or
        // withTimeout throws.
        withTimeout(30000L) {
            var result = getLogs(context, lastSeqNum, logRecords.size, countOfLogs, chunkStepSize)
            loop@ while (true) {
                when (result) {
                    is State.Done -> {
                        logRecords.addAll(result.logRecordsList)
                        // Emitted in a child coroutine on the IO dispatcher, so the loop does not
                        // wait for the emit.
                        launch(dispatchers.io) { eventsRepository.workProgress.emit(logRecords.size) }
                        // replace stored logs with the full set of records
                        encryptedLogsDao.clearSchedules()
                        break@loop
                    }

                    is State.NeedMoreData -> {
                        logRecords.addAll(result.logRecordsList)
                        // The next request starts after the last record received; starting at 20
                        // and receiving 10 records, the next read starts at 30.
                        lastSeqNum += result.logRecordsList.size
                        launch(dispatchers.io) { eventsRepository.workProgress.emit(logRecords.size) }
                        result =
                            getLogs(
                                context,
                                lastSeqNum,
                                logRecords.size,
                                countOfLogs,
                                chunkStepSize
                            )

                        continue@loop
                    }

                    is State.MissingLogs -> return@withTimeout
                }
            }
            // Reached only through Done, so a MissingLogs result inserts nothing, while doWork
            // still returns success with the records gathered so far.
            encryptedLogsDao.insertSchedules(logRecords)
        }

        return success {
            this.logLastLogRecordedSequenceNumber = lastSeqNum
            this.encryptedLogs = logRecords
        }
    }

    // Reads one chunk of encrypted log records starting at startSeqNum
    private suspend fun getLogs(
        context: DefaultScenarioContext,
        startSeqNum: Int,
        readCount: Int,
        countOfLogs: Int,
        chunkStepSize: Int
    ): State {
        LogHelper.debugFormatted(logHelper, "Try get Encrypted Log Records For Server startSeqNum=$startSeqNum, number=$countOfLogs chunkStepSize=$chunkStepSize")

        val startSeqNumber: UByteArray = startSeqNum.toUByteArray()
        val chunkStepSizeUb: UByte = chunkStepSize.toUByte()
        // The sequence number bytes are followed by one byte holding the chunk size.
        val payload = startSeqNumber + chunkStepSizeUb

        val command2 = resolver.new(tag, payload)
        requestAndParse(context, command2)

        val response = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, { message -> LogHelper.debugFormatted(logHelper, message) })
        }

        val (tlv, result) = response
        LogHelper.debugFormatted(logHelper, "Try get Encrypted Log Records For Server")
        val encryptedLogsFromNfcRecords: MutableList<EncryptedLogsFromNfc> = mutableListOf()

        // Only TLVs with the data tag count as records; if there are none, the result is
        // MissingLogs.
        val emptyListTlvLogs = TLVParser.parsedTLVs.filter { it.tag == TLVTag.GetLogRecordsForServerData.tag }
        if (emptyListTlvLogs.isEmpty()) {
            LogHelper.debugFormatted(logHelper, "Log encrypted records is missing, go to the next step")
            return State.MissingLogs
        }

        // A TLV with a null value is dropped but still uses up its index, so each record keeps its
        // position in the chunk offset by startSeqNum.
        val encryptedFromLogList = emptyListTlvLogs.mapIndexedNotNull { index, tlv ->
            if (tlv.value != null)
                EncryptedLogsFromNfc(
                    pk = index + startSeqNum,
                    chargerId = context.chargerId,
                    missingSessions = tlv.value!!.toByteArray()
                )
            else null
        }
        encryptedLogsFromNfcRecords.addAll(encryptedFromLogList)

        // Done when this chunk plus the records already held reaches the expected total; with
        // countOfLogs 50 and readCount 40, 10 records give Done while 8 ask for another chunk.
        return if (encryptedLogsFromNfcRecords.size + readCount == countOfLogs) {
            LogHelper.debugFormatted(logHelper, "All Ok, go to the next step")
            State.Done(encryptedLogsFromNfcRecords)
        } else {
            LogHelper.debugFormatted(logHelper, "Need read more encrypted data from HW")
            State.NeedMoreData(encryptedLogsFromNfcRecords)
        }
    }

    sealed class State {
        object MissingLogs : State()

        class Done(
            val logRecordsList: MutableList<EncryptedLogsFromNfc>
        ) : State()

        class NeedMoreData(
            val logRecordsList: MutableList<EncryptedLogsFromNfc>
        ) : State()
    }

}
