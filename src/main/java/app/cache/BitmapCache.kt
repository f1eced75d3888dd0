/*
 * Keeps one shared LRU cache of bitmaps keyed by string, with sizes counted in kilobytes; clear()
 * evicts every entry.
 */
package app.cache

import android.graphics.Bitmap
import android.util.LruCache
import kotlin.math.min

interface BitmapCache {
  fun clear()

  object LruBitmapCache: BitmapCache {

    val cache: LruCache<String, Bitmap>

    init {
      val maxCacheSize: Int

      with(Runtime.getRuntime()) {
        val mMemory = maxMemory() / 1024
        // For example, a 256 MiB heap gives 262144 KiB / 8 = 32768, which is capped to 10240.
        maxCacheSize = min((mMemory / 8).toInt(), 10240)
      }

      cache = object: LruCache<String, Bitmap>(maxCacheSize) {
        override fun sizeOf(key: String, bitmap: Bitmap): Int {
          return bitmap.byteCount / 1024
        }
      }
    }

    override fun clear() =
      cache.evictAll()
  }

}
