/*
 * Wraps a fixed byte array as a request body whose content length is the array's size.
 */
package app.body

import app.http.HttpBody

class ByteArrayBody(@JvmField val bytes: ByteArray) : HttpBody.RequestBody() {
    override fun getBytes(): ByteArray = bytes

    override fun getContentLength(): Long? = bytes.size.toLong()
}
