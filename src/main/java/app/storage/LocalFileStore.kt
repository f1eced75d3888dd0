package app.storage

import android.content.Context
import java.io.File

/**
 * Resolves the paths the app stores for its local files (charger photos): an absolute path is used
 * as it is, a relative one is taken under the app's files directory.
 */
class LocalFileStore(private val context: Context) {
    fun fileFor(path: String): File {
        val file = File(path)
        return if (file.isAbsolute) file else File(context.filesDir, path)
    }
}
