/*
 * Streams log chunks from a LogSource into the client's file stream until a chunk's two-byte
 * header is zero, then closes the stream. Read errors are logged and swallowed. If any chunk was
 * written, a LogFile row is stored for the device and user, and uploading all logs is optionally
 * started.
 */
package logreader

import android.content.Context
import app.net.interceptors.NetworkClient
import ble.LogSource
import ble.UuidFilter
import com.bravirix.localinterface.util.toUShort
import com.bravirix.platform.repositories.local.XealPlatformDatabase
import logfiles.LogFile
import logging.LogHelper
import upload.LogUploader
import uuid.Uuid

/**
 * Class for reading logs off a device.
 */
class LogReader(
    private val client: NetworkClient,
    private val db: XealPlatformDatabase,
    private val logHelper: LogHelper,
    private val userId: String,
    private val logUploader: LogUploader
) {

    private val logFilter = UuidFilter(Uuid.parse("560b0200-f069-11eb-9a03-0242ac130003"),   Uuid.parse("560b6767-f069-11eb-9a03-0242ac130003"))

    suspend fun readLogs(context: Context, logSource: LogSource, fileName: String, uploadLogs: Boolean) {
        var anyLogsRead = false

        try {
            var result = logSource.readChunk(logFilter)
            // Bytes 0–1 hold the header, bytes 2–3 are skipped and the payload starts at index 4,
            // so a 10-byte chunk gives 6 data bytes.
            var uplinkHeader = result.copyOfRange(0, 2).toUShort()
            var length = uplinkHeader
            logHelper.logDebugTagged(TAG,"Read uplink data of length $length")
            var data: ByteArray = result.copyOfRange(4, result.size)

            // The zero-header chunk ends the loop without being written.
            while (uplinkHeader.toInt() != 0) {
                client.fileStream.value.write(data)
                anyLogsRead = true
                logHelper.logDebugTagged(TAG,"Wrote to file ${data.size}")

                result = logSource.readChunk(logFilter)
                uplinkHeader = result.copyOfRange(0, 2).toUShort()
                length = uplinkHeader
                logHelper.logDebugTagged(TAG,"Read uplink data of length $length")
                data = result.copyOfRange(4, result.size)
            }
        } catch (e: Exception) {
            logHelper.logErrorTagged(TAG, "Error reading logs ${e.message}")
        } finally {
            client.fileStream.value.close()
        }

        // Chunks written before an error still count, so a partial read is recorded.
        if (anyLogsRead) {
            db.getDao().insert(LogFile(client.deviceId, fileName, 0L, userId))
            if (uploadLogs) {
                logUploader.tryUploadAllLogs(context)
            }
        }
    }

    companion object {
        private const val TAG = "LogReader"
    }

}
