/*
 * Writes stored log entries between two times into a gzip file in the app's external files
 * directory. A header block comes first: the given header text, then device details. After it
 * comes one tab-separated line per entry, each write run on logHelper's IO dispatcher. The
 * returned LogEntry holds the number of entries written in level, error text in message on
 * failure, and the file path in tag only when writing finished.
 */
package logging

import android.content.Context
import android.os.Build
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.Date
import java.util.Locale
import java.util.zip.GZIPOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun extractLogToFile(
    context: Context, logHelper: LogHelper,
    astHeader: String,
    startTime: Long,
    endTime: Long
): LogHelper.LogEntry {
    val error = "N/A"
    val result = LogHelper.LogEntry()
    val destDir = context.getExternalFilesDir(null)!!
    val file = destDir.absolutePath + File.separatorChar + logHelper.buildLogFileName(context) + ".log.gzip"
    val model = LogHelper.deviceName
    val sim = LogHelper.getSimOperator(context)
    val date = logHelper.dateFormat.format(Date())
    val asv = Build.VERSION.SDK_INT
    val asd =
        "Date: $date\nModel: $model\nOS: $asv\nSIM provider: $sim\nApp Version: 5.1.0-25320"
    // Spaces in the device block become '+' while the header text stays as given, so "SIM
    // provider: X" is written as "SIM+provider:+X".
    val tabSeparator = astHeader + "\n" + asd.replace(" ", "+")
    val fileWriter = File(file)
    val bufferOutputStream = withContext(logHelper.dispatchers.io) {
        suspendCoroutine<GZIPOutputStream> { continuation ->
            val fileInputStream = FileOutputStream(fileWriter)
            // If opening the gzip stream or the first writes fail, the raw file stream is closed
            // and the IOException leaves the function.
            val zipOutputStream = try {
                GZIPOutputStream(fileInputStream).also {
                    if (tabSeparator.isNotEmpty()) {
                        it.write(tabSeparator.toByteArray(Charset.defaultCharset()))
                    }
                    it.write("\n\n\nDate\tTag\tLog\n".toByteArray(Charset.defaultCharset()))
                }
            } catch (e: IOException) {
                fileInputStream.close()
                throw e
            }
            continuation.resume(zipOutputStream)
        }
    }
    try {
        val logResult = logHelper.logRepository.getLogsBetween(startTime, endTime)
        for (log in logResult) {
            withContext(logHelper.dispatchers.io) {
                suspendCoroutine<Unit> { continuation ->
                    val logText =
                        String.format(
                            Locale.US,
                            "%s\t[%c]\t%s\t%s\n",
                            logHelper.dateFormat.format(log.date),
                            log.level,
                            log.tag,
                            log.message?.replace("\t", " ")
                        )
                    // Tabs inside a message become spaces so each line keeps exactly four
                    // tab-separated columns.
                    bufferOutputStream.write(logText.toByteArray(Charset.defaultCharset()))
                    continuation.resume(Unit)
                }
            }
            result.level++
        }
    } catch (e: Exception) {
        // The count of lines already written stays in level, and tag stays unset.
        Logger2.log(e.localizedMessage ?: error)
        result.message = "File Error\n${e.message}"
        // The file path is only reported when writing succeeded
        return result
    } finally {
        // Runs on both paths before returning; a close failure only sets message, so a run that
        // wrote every entry still gets its path in tag.
        suspendCoroutine<Unit> { continuation ->
            try {
                bufferOutputStream.close()
            } catch (e: IOException) {
                Logger2.log(e.localizedMessage ?: error)
                result.message = "File Error\n${e.message}"
            }
            continuation.resume(Unit)
        }
    }
    result.tag = file
    return result
}
