/*
 * Writes a byte array to a new temporary file with the .bin suffix and returns that file. Any
 * IOException from creating, writing or opening the file is wrapped in a Throwable and handed to
 * the caller through the continuation.
 */
package app.util2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope

suspend fun writeToFile(prefix: String, byteArray: ByteArray): File = coroutineScope {
    suspendCoroutine { continuation ->
        try {
            // createTempFile needs a prefix of at least three characters; otherwise it throws
            // IllegalArgumentException, which this catch does not handle.
            val file = File.createTempFile(prefix, ".bin")
            val outputStream = FileOutputStream(file, false)
            try {
                outputStream.write(byteArray)
            } catch (ioException: IOException) {
                continuation.resumeWithException(Throwable(ioException))
                // Returning here stops resume(file) from running, so the continuation is resumed
                // exactly once; the finally block still closes the stream.
                return@suspendCoroutine
            } finally {
                outputStream.close()
            }
            continuation.resume(file)
        } catch (ioException: IOException) {
            continuation.resumeWithException(Throwable(ioException))
        }
    }
}
