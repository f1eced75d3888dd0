/*
 * Keys a file by its path, optionally adding its last-modified time so that a changed file gets a
 * new key.
 */
package app.keys

import request.RequestOptions
import java.io.File

class FileKeyGenerator(val includeLastModifiedTime: Boolean) : KeyGenerator<File> {
    override operator fun invoke(data: File, info: RequestOptions): String {
        // For example, /a.png last modified at 1000 gives "/a.png:1000".
        if (includeLastModifiedTime) return data.path + ":" + data.lastModified()
        return data.path
    }
}
