/*
 * Reads the device's last recorded log sequence number over TLV and turns it into a first sequence
 * to read plus a log count. doWork sends the request, checks the response, decodes the number and
 * stores both values in the scenario context on success.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import logging.LogHelper

class GetLogLastRecordedSequenceNumber(
    logHelper: LogHelper
) : TLVCommand(
    logHelper,
    TLVTag.GetLogLastRecordedSequenceNumber,
    TLVTag.GetLogLastRecordedSequenceNumberResponse
) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try get log last recorded sequence number");
        requestAndParse(
            context,
            resolver.new(tag, null)
        );

        logHelper.log("Try check log last recorded sequence number");
        val response = resolver.checkResponse(responseTag) { context.sendAnalytics(it, logHelper::log) }
        val lastSequence = Ref.IntRef();
        val value = response.component1()
        // Starts from the count the scenario requested; lowered below if fewer logs were recorded.
        var logCount = Ref.IntRef().apply { element = context.countOfLogs };

        // Bytes 1 to 4 of the value are read as a big-endian int (ByteBuffer's default order),
        // skipping byte 0.
        lastSequence.element = value.value!!.copyOfRange(1, 5).toByteArray()
            .run {ByteBuffer.wrap(this)}.asIntBuffer().get();

        // Turn the last sequence number into the first one to read, capping the count at what was recorded
        if (lastSequence.element >= logCount.element)
            // Example: last 50, count 10 gives start 41, so sequences 41 to 50 are read.
            lastSequence.element -= logCount.element - 1;
        else {
            // Example: last 3, count 10 leaves count 3, reading from sequence 1.
            logCount.element = lastSequence.element
            lastSequence.element = 1;
        }

        logHelper.log("All Ok, go to the next step")
        return success {
            logLastLogRecordedSequenceNumber = lastSequence.element
            countOfLogs = logCount.element

            successResponses.add(response);
        };
    }


}
