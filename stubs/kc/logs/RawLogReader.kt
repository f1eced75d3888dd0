// Stand-in for the maker's core-SDK log reader (served by no registry): it reads the charger's log off its uplink-streaming characteristic into the log file the app asks for.
package kc.logs

import android.content.Context
import com.juul.kable.Peripheral
import com.juul.kable.characteristicOf
import java.io.File
import kc.XealCore
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/** Returns a reader that writes the charger's logs to [path]. */
fun XealCore.logReader(path: String): RawLogReader = RawLogReader(path)

class RawLogReader(private val path: String) {

    /**
     * Reads the logs of [chargerId] off [peripheral] into the file at the reader's path: frame by frame from the
     * local interface's uplink-streaming characteristic (data length u16 BE, two more bytes, data) until a zero length.
     */
    @OptIn(ExperimentalUuidApi::class)
    @Suppress("UNUSED_PARAMETER")
    suspend fun readLogs(context: Context, peripheral: Peripheral, chargerId: String?, autoUpload: Boolean) {
        val stream = characteristicOf(Uuid.parse("560b0200-f069-11eb-9a03-0242ac130003"), Uuid.parse("560b6767-f069-11eb-9a03-0242ac130003"))
        File(path).apply { parentFile?.mkdirs() }.outputStream().use { out ->
            while (true) {
                val frame = peripheral.read(stream)
                if (((frame[0].toInt() and 0xFF) shl 8 or (frame[1].toInt() and 0xFF)) == 0) break
                out.write(frame, 4, frame.size - 4)
            }
        }
    }
}
