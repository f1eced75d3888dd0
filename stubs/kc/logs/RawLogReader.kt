// Stand-in for the maker's core-SDK log reader (served by no registry): it writes the log archive file the app asks for.
package kc.logs

import android.content.Context
import com.juul.kable.Peripheral
import java.io.File
import kc.XealCore

/** Returns a reader that writes the charger's logs to [path]. */
fun XealCore.logReader(path: String): RawLogReader = RawLogReader(path)

class RawLogReader(private val path: String) {

    /**
     * Reads the logs of [chargerId] off [peripheral] into the archive at the reader's path. This
     * stand-in has no SDK to read with, so it leaves an empty archive file there.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun readLogs(context: Context, peripheral: Peripheral, chargerId: String?, autoUpload: Boolean) {
        File(path).apply { parentFile?.mkdirs() }.writeBytes(ByteArray(0))
    }
}
