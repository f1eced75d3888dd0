/*
 * Keeps one payload whose type depends on the constructor that ran, and each method casts it back
 * to the type it expects. The cacheDir property and writeTempCacheFile work only with the holder
 * payload: they resolve a directory under the app cache and copy a stream into a file named by
 * fileName. The other constructors store an array of spring specs read by get, a bitmap LRU cache
 * filled by putBitmap, or whatever y_2.c returns for validated key arrays. A method called on an
 * instance built by a different constructor throws ClassCastException.
 */
package app.cache2

import A2.E_2

import Zg.m_2
import Zg.y_2

import android.content.Context
import android.graphics.Bitmap

import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import app.cache2.b_2

import z.D_2
import z.s_2
import z.t_2

class NetworkCache : t_2 {
    // Payload chosen by the constructor: a cache-directory holder, a bitmap LRU cache,
    // an array of spring specs or a cloned public key.
    @JvmField
    val value: Any?

    constructor(value: Any?) {
        this.value = value
    }

    /**
     * Builds a new File on every read and needs value to be an E_2 whose b is a Context. A plain
     * file sitting on the path is deleted first so that mkdirs can then create the directory.
     */
    val cacheDir: File
        get() = File(((value as E_2).b as Context).cacheDir, "lottie_network_cache").also {
            if (it.isFile) {
                it.delete()
            }
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, stream: InputStream, fileExtension: b_2): File {
        // Passing true makes the name end in the temp extension rather than the final one.
        val fileName = fileName(url, fileExtension, true)
        val file = File(cacheDir, fileName)
        try {
            val output = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
            try {
                // Copies in 1024-byte chunks until read returns -1, so an empty stream leaves an
                // empty file.
                val b = ByteArray(1024)
                var read: Int
                while (stream.read(b).also { read = it } != -1) {
                    output.write(b, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            // The outer finally closes the input even when opening the output throws, and the
            // output is always closed before the input.
            stream.close()
        }
        return file
    }

    companion object {
        @JvmStatic
        fun fileName(url: String, type: b_2, isTemp: Boolean): String {
            var filename = url.replace("\\W+".toRegex(), "")
            val extension = if (isTemp) type.tempExtension() else type.extension
            // With the 13-character "lottie_cache_" prefix, a name kept at this length makes the
            // result exactly 255 characters long.
            val maxFileLength = 242 - extension.length
            if (filename.length > maxFileLength) {
                val md5: MessageDigest
                try {
                    md5 = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the name is cut to the limit, so two long URLs that share a
                    // prefix map to the same file.
                    filename = filename.substring(0, maxFileLength)
                    return "lottie_cache_" + filename + extension
                }

                // A name that is too long becomes the 32-character hex form of its MD5 digest;
                // "%02x" formats each byte as two digits.
                val digest = md5.digest(filename.toByteArray())
                val sb = StringBuilder()
                for (i in digest.indices) {
                    sb.append(String.format("%02x", digest[i]))
                }
                filename = sb.toString()
            }
            return "lottie_cache_$filename$extension"
        }
    }

    /**
     * Valid only for the spring constructor, and an index outside the array throws.
     */
    override fun get(i: Int): D_2 =
        (value as Array<z.E_2>)[i]

    /**
     * Rejects a null params or a null entry, a count other than params.c, and any entry whose
     * length differs from params.a, in that order.
     */
    constructor(params: m_2?, publicKey: Array<ByteArray?>) {
        if (params == null) throw NullPointerException("params == null")

        publicKey.forEach { key ->
            if (key == null) {
                throw NullPointerException("publicKey byte array == null")
            }
        }
        if (publicKey.size != params.c) throw IllegalArgumentException("wrong publicKey size")

        for (i in publicKey.indices) {
            if (publicKey[i]!!.size != params.a) throw IllegalArgumentException("wrong publicKey format")
        }
        value = y_2.c(publicKey)
    }

    constructor(dampingRatio: Float, stiffness: Float, thresholds: s_2) {
        // Creates one spec per index from 0 until thresholds.b(), each sharing the damping ratio
        // and stiffness.
        value = Array(thresholds.b()) { i -> z.E_2(dampingRatio, stiffness, thresholds.a(i)) }
    }

    constructor() {
        // Sizes the cache in KiB at one eighth of the maximum heap; a 256 MiB heap gives 262144 /
        // 8 = 32768.
        value = bc.d_2((Runtime.getRuntime().maxMemory() / 1024).toInt() / 8)
    }

    fun putBitmap(key: String, bitmap: Bitmap?) {
        // The check and the put run under one lock, so the first bitmap stored for a key is kept.
        // Keys are stored as hash-code strings, so two keys with equal hashes share one slot.
        synchronized(this) {
            if ((value as bc.d_2).get(key.hashCode().toString()) == null) {
                (value as bc.d_2).put(key.hashCode().toString(), bitmap)
            }
        }
    }
}
