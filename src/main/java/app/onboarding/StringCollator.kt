/*
 * Groups a small host-name lookup and factory object with a set of independent static helpers. The
 * helpers edit flat arrays, write big-endian bytes, escape and parse JSON text, read certificates
 * and text layouts, and decide whether a payment method should be saved for future use. No helper
 * keeps state between calls; each works only on its arguments or receiver. The only chain between
 * them is in JSON parsing: parseJsonString builds a reader, passes it to parseLenient, and then
 * checks that nothing follows the parsed value.
 */
package app.onboarding

import android.os.Build
import android.text.Layout
import android.view.MotionEvent
import android.widget.TextView
import com.google.android.gms.common.SignInButton
import com.stripe.android.model.StripeIntent
import io.sentry.W0_2
import io.sentry.android.core.w_2
import io.sentry.y0_2
import io.sentry.z0_2
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringReader
import java.io.StringWriter
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import org.json.JSONObject

/**
 * Instance members hold no fields, so one instance can be shared; each factory call below returns
 * a new object.
 */
open class StringCollator : S8.k_2, bg.p_2, z0_2, w_2 {

    /**
     * Returns every address for the name. A NullPointerException from getAllByName is rethrown as
     * UnknownHostException with the original as its cause, so callers only need to handle the
     * unknown-host case.
     */
    override fun a(hostname: String): List<InetAddress> = try {
        InetAddress.getAllByName(hostname).toList()
    } catch (exc: NullPointerException) {
        throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply { initCause(exc) }
    }

    /**
     * A new W0_2 on every call; nothing is cached.
     */
    override fun b(): y0_2 = W0_2()
    /**
     * A new empty concurrent map on every call, typed as Any, so callers must cast it.
     */
    override fun f(): Any = ConcurrentHashMap<Any, Any>()

    companion object {
        // Converts both packed 32-bit ints to floats and packs their raw bits the same way.
        @JvmStatic
        fun swapIntHalves(v: Long): Long {
            // Example: 0x00000003_FFFFFFFF gives high = bits of 3.0f (0x40400000) and low = bits
            // of -1.0f (0xBF800000). The mask on low stops its sign from filling the upper 32
            // bits.
            val high = (v shr 32).toInt().toFloat().toRawBits().toLong()
            val low = v.toInt().toFloat().toRawBits().toLong() and 0xFFFFFFFFL
            return low or (high shl 32)
        }

        @JvmStatic
        fun describeGattStatus(status: Int): String {
            // Unlisted codes fall to GATT_UNKNOWN, and the number is always appended: 133 gives
            // "GATT_ERROR(133)" and 200 gives "GATT_UNKNOWN(200)".
            val name = when (status) {
                0 -> "GATT_SUCCESS"
                1 -> "GATT_INVALID_HANDLE"
                2 -> "GATT_READ_NOT_PERMITTED"
                3 -> "GATT_WRITE_NOT_PERMITTED"
                4 -> "GATT_INVALID_PDU"
                5 -> "GATT_INSUFFICIENT_AUTHENTICATION"
                6 -> "GATT_REQUEST_NOT_SUPPORTED"
                7 -> "GATT_INVALID_OFFSET"
                8 -> "GATT_INSUF_AUTHORIZATION"
                9 -> "GATT_PREPARE_Q_FULL"
                10 -> "GATT_NOT_FOUND"
                11 -> "GATT_NOT_LONG"
                12 -> "GATT_INSUF_KEY_SIZE"
                13 -> "GATT_INVALID_ATTRIBUTE_LENGTH"
                14 -> "GATT_ERR_UNLIKELY"
                15 -> "GATT_INSUFFICIENT_ENCRYPTION"
                16 -> "GATT_UNSUPPORT_GRP_TYPE"
                17 -> "GATT_INSUF_RESOURCE"
                128 -> "GATT_NO_RESOURCES"
                129 -> "GATT_INTERNAL_ERROR"
                130 -> "GATT_WRONG_STATE"
                131 -> "GATT_DB_FULL"
                132 -> "GATT_BUSY"
                133 -> "GATT_ERROR"
                134 -> "GATT_CMD_STARTED"
                135 -> "GATT_ILLEGAL_PARAMETER"
                136 -> "GATT_PENDING"
                137 -> "GATT_AUTH_FAIL"
                138 -> "GATT_MORE"
                139 -> "GATT_INVALID_CFG"
                140 -> "GATT_SERVICE_STARTED"
                141 -> "GATT_ENCRYPED_NO_MITM"
                142 -> "GATT_NOT_ENCRYPTED"
                143 -> "GATT_CONNECTION_CONGESTED"
                257 -> "GATT_FAILURE"
                253 -> "GATT_CCC_CFG_ERR"
                254 -> "GATT_PRC_IN_PROGRESS"
                255 -> "GATT_OUT_OF_RANGE"
                else -> "GATT_UNKNOWN"
            }
            return "$name($status)"
        }

        /**
         * Tries the non-blocking call first and falls back to a blocking one when it fails.
         */
        @JvmStatic
        fun <E> Df.v_2.awaitUnlessSuspended(ctx: E): Any? {
            // Any result other than Df.l.b_2 ends the call with Unit and skips the second call.
            // Otherwise the result is field a of the Df.l returned by l7.a_2.C.
            val nextStep = g(ctx)
            if (nextStep !is Df.l.b_2) {
                return Unit
            }
            return (l7.a_2.C(ef.g_2.a, Df.n_2(this, ctx, null)) as Df.l).a
        }

        @JvmStatic
        fun writeIntBigEndian(source: Int, sink: Eg.b_2) {
            // Most significant byte first; toByte keeps the low 8 bits of each shift. Example:
            // 0x01020304 writes 0x01, 0x02, 0x03, 0x04.
            sink.c((source ushr 24).toByte())
            sink.c((source ushr 16).toByte())
            sink.c((source ushr 8).toByte())
            sink.c(source.toByte())
        }

        @JvmStatic
        fun insertPair(
            array: Array<Any?>,
            index: Int,
            k: Any?,
            v: Any?
        ): Array<Any?> {
            // Example: [a,b,c,d] with index 2 gives [a,b,k,v,c,d]. The index must be in 0..size,
            // otherwise copyInto throws IndexOutOfBoundsException. The input array is left
            // unchanged.
            val newArray = arrayOfNulls<Any>(array.size + 2)
            array.copyInto(newArray, 0, 0, index)
            array.copyInto(newArray, destinationOffset = index + 2, startIndex = index, endIndex = array.size)
            newArray[index] = k
            newArray[index + 1] = v
            return newArray
        }

        @JvmStatic
        fun removePair(
            index: Int,
            array: Array<Any?>
        ): Array<Any?> {
            // Drops the two slots at index and index+1: [a,b,k,v,c,d] with index 2 gives
            // [a,b,c,d]. The array needs at least index+2 elements.
            val newArray = arrayOfNulls<Any>(array.size - 2)
            array.copyInto(newArray, 0, 0, index)
            array.copyInto(newArray, destinationOffset = index, startIndex = index + 2, endIndex = array.size)
            return newArray
        }

        @JvmStatic
        fun removeElement(
            index: Int,
            array: Array<Any?>
        ): Array<Any?> {
            // Same shifting as removePair, but for one slot: [a,b,c] with index 1 gives [a,c].
            val newArray = arrayOfNulls<Any>(array.size - 1)
            array.copyInto(newArray, 0, 0, index)
            array.copyInto(newArray, destinationOffset = index, startIndex = index + 1, endIndex = array.size)
            return newArray
        }

        @JvmStatic
        fun Throwable.addSuppressedIfDifferent(exception: Throwable) {
            // The identity check keeps an exception from being passed along with itself.
            if (this !== exception) if_.b_2.a.a(this, exception)
        }

        @JvmStatic
        fun Df.x_2.cancelConsumerWithCause(cause: Throwable?) {
            // A CancellationException cause is passed through as it is. Any other cause, or null,
            // is wrapped in a new exception built by Bf.i0_2.c with a fixed message.
            val cancellationException = cause as? CancellationException
            p(cancellationException ?: Bf.i0_2.c("Channel was consumed, consumer had failed", cause))
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun bg.C_2.a_2.putOrRemoveTypedValue(key: KClass<*>, x: Any?) {
            // An empty e is replaced by a new mutable map before the first put, so the cast writes
            // into a map created here. A null value removes the key, and the removal is skipped
            // when e is already empty.
            if (x != null) {
                if (e.isEmpty()) e = mutableMapOf()
                (e as MutableMap<KClass<*>, Any>)[key] = x
            } else {
                if (e.isNotEmpty()) {
                    (e as MutableMap<KClass<*>, Any>).remove(key)
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T : Comparable<*>> T?.compareNullable(other: T?): Int {
            // The identity check also covers two nulls, which compare as 0. Example: null vs 3
            // gives -1, and 3 vs null gives 1.
            if (this === other) return 0

            // None < Some(_)
            if (this == null) return -1
            if (other == null) return 1

            return (this as Comparable<Any>).compareTo(other)
        }

        // Doubles a 128-bit block in GF(2^128), reducing with 0x87.
        @JvmStatic
        fun doubleBlock(
            block: ByteArray
        ): ByteArray {
            // Only 16-byte input is accepted; other sizes throw IllegalArgumentException.
            require(block.size == 16) { "value must be a block." }
            val result = ByteArray(16)
            for (i in 0 until 16) {
                var x = block[i].toInt()
                // Each byte moves left by one bit and takes the top bit of the next byte as its
                // low bit. The last byte has no next byte.
                result[i] = (x shl 1 and 0xFE).toByte()
                if (i < 15) {
                    result[i] = (result[i].toInt() or (block[i + 1].toInt() shr 7 and 1)).toByte()
                }
            }
            // block[0] is sign-extended, so shr 7 gives -1 or 0, and the mask yields 0x87 or 0.
            // Example: 0x80 followed by zeros gives fifteen zeros and then 0x87.
            result[15] = (result[15].toInt() xor (((block[0].toInt() shr 7) and 0x87))).toByte()
            return result
        }

        @JvmStatic
        fun wrapWithMiddleware(handler: D5.f_2, vararg middleware: F5.b_2): D5.f_2 {
            // With no middleware the handler comes back unwrapped.
            if (middleware.isEmpty()) return handler
            // Wrapping starts from the last middleware and moves toward the first. For [m1,m2,m3]
            // the result is a_2(a_2(a_2(handler,m3),m2),m1), so m1 sits in the outermost a_2.
            var wrapped: D5.f_2 = F5.a_2(handler, middleware.last())
            middleware.sliceArray(0 until middleware.size - 1)
                .reversed()
                .forEach { m -> wrapped = F5.a_2(wrapped, m) }
            return wrapped
        }

        @JvmStatic
        fun String.escapeJsonString(): String {

            // Fast path: strings with no quote, backslash or character below 0x20 come back as the
            // same instance. Code 0x7F and above is never escaped.
            if (!this.any { it == '"' || it == '\\' || it.code < 0x20 }) {
                return this
            }

            return buildString(this.length + 1) {
                repeat(this@escapeJsonString.length) {
                    when (this@escapeJsonString[it]) {
                        '"' -> append("\\\"")
                        '\\' -> append("\\\\")
                        '\n' -> append("\\n")
                        '\r' -> append("\\r")
                        '\t' -> append("\\t")
                        '\b' -> append("\\b")
                        '\u000C' -> append("\\f")
                        in '\u0000'..'\u001F' -> {
                            append("\\u")
                            append(this@escapeJsonString[it].code.toString(16).padStart(4, '0'))
                        }

                        else -> append(this@escapeJsonString[it])
                    }
                }
            }
        }

        @JvmStatic
        fun Layout.adjustLineForOffset(offset: Int, preferCurrentLine: Boolean): Int {
            // Offsets at or before 0 map to the first line, and offsets at or past the text length
            // map to the last line.
            if (offset <= 0) return 0
            if (offset >= text.length) return lineCount - 1

            val currentLine = getLineForOffset(offset)
            val currentLineStart = getLineStart(currentLine)
            val currentLineEnd = getLineEnd(currentLine)

            return if (currentLineStart == offset || currentLineEnd == offset) {
                if (currentLineStart == offset) {
                    if (preferCurrentLine) currentLine - 1 else currentLine
                } else if (!preferCurrentLine) {
                    currentLine + 1
                } else {
                    currentLine
                }
            } else {
                currentLine
            }
        }

        // Takes the 5-bit segment of this value starting at the given shift.
        @JvmStatic
        fun Int.extractBits(shift: Int): Int =
            (this shr shift) and 0x1f

        // The unchecked cast only fails inside invoke, with ClassCastException, if the function
        // does not take these argument types.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun invokeComposableContent(
            backStackEntry: Z.j_2,
            composeHostController: Function2<*, *, *>
        ) {
            (composeHostController as Function2<Z.j_2, Int, Unit>).invoke(backStackEntry, 1)
        }

        // True only for a deep-press classification. Before API 29 (Q) classification is not read,
        // and any null along b?.b?.b counts as CLASSIFICATION_NONE.
        @JvmStatic
        fun F0.o_2.isAmbiguousGesture() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                (b?.b?.b as MotionEvent?)?.classification ?: MotionEvent.CLASSIFICATION_NONE
            } else {
                MotionEvent.CLASSIFICATION_NONE
            } == MotionEvent.CLASSIFICATION_DEEP_PRESS

        // On a tie, a is returned.
        @JvmStatic
        fun <T : Comparable<T>> maxOf(a: T, b: T): T =
            if (a >= b) a else b

        // On a tie, a is returned.
        @JvmStatic
        fun <T : Comparable<T>> minOf(a: T, b: T): T =
            if (a <= b) a else b

        // The iterator reads the array itself, so later writes to the array are seen by it.
        @JvmStatic
        fun <T> wrapArray(array: Array<T>): Iterator<T> = array.iterator()

        @JvmStatic
        fun Y8.a_2.parseLenient(): Q8.p_2 {
            // Only LEGACY_STRICT is relaxed to LENIENT. The finally block restores the saved
            // value, so the reader leaves with its own setting whether parsing returns or throws.
            val savedLeniency = b_5
            if (savedLeniency == Q8.A_2.LEGACY_STRICT) {
                m1(Q8.A_2.LENIENT)
            }

            return try {
                B.j_2.O(this)
            } catch (err: StackOverflowError) {
                // Very deep nesting and oversized input are rethrown as Q8.t_2, with the reader's
                // text in the message.
                throw Q8.t_2("Failed parsing JSON source: $this to Json", err)
            } catch (oom: OutOfMemoryError) {
                throw Q8.t_2("Failed parsing JSON source: $this to Json", oom)
            } finally {
                m1(savedLeniency)
            }
        }

        @JvmStatic
        fun String.parseJsonString(): Q8.p_2 {
            val source = StringReader(this)
            return try {
                val reader = Y8.a_2(source)
                // Unless the value is a Q8.r_2, b1 must report END_DOCUMENT after it, so "1 2" is
                // rejected. Y8.d_2 and NumberFormatException become Q8.x_2, and IOException
                // becomes Q8.q_2.
                val jsonElement = reader.parseLenient()
                // Anything left after the first value makes the document invalid.
                if (jsonElement !is Q8.r_2 && reader.b1() != Y8.b_2.END_DOCUMENT) {
                    throw Q8.x_2("Did not consume the entire document.")
                }
                jsonElement
            } catch (me: Y8.d_2) {
                throw Q8.x_2(me)
            } catch (e: IOException) {
                throw Q8.q_2(e)
            } catch (e: NumberFormatException) {
                throw Q8.x_2(e)
            }
        }

        @JvmStatic
        @Throws(CertificateException::class)
        fun parseX509Certificate(bytes: ByteArray?): X509Certificate? {
            // Null or empty bytes return null without creating a CertificateFactory. Bytes that
            // cannot be parsed make generateCertificate throw CertificateException.
            bytes ?: return null
            if (bytes.isEmpty()) return null

            val certificate = CertificateFactory
                .getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(bytes))

            if (certificate !is X509Certificate) {
                // Any type other than X.509 is rejected, and its type name goes into the message.
                throw CertificateException("Not a X.509 certificate: ${certificate.type}")
            } else {
                return certificate
            }
        }

        @JvmStatic
        fun Throwable.stackTraceToString(): String {
            val result = StringWriter()
            val printWriter = PrintWriter(result)
            printStackTrace(printWriter)
            // The flush moves anything buffered in the PrintWriter into the StringWriter before it
            // is read.
            printWriter.flush()
            return result.toString()
        }

        @JvmStatic
        fun mergeNodes(node: l3.f_2?, keys: Array<String>?, complexity: Map<String, l3.f_2>): l3.f_2? {
            // With no node: null keys give null, one key returns the mapped value directly, and
            // several keys fill a new l3.f_2. Empty keys fall through and return null. Keys
            // missing from complexity pass null to a.
            when (node) {
                null -> when (keys) {
                    null -> return null
                    else -> when (keys.size) {
                        1 -> return complexity[keys[0]]
                        else -> {
                            if (keys.size > 1) {
                                val cfg = l3.f_2()
                                for (i in keys) {
                                    cfg.a(complexity[i])
                                }
                                return cfg
                            }
                        }
                    }
                }
                else -> if (keys != null) {
                    // With a node, every mapped value is added to it through a, and the same node
                    // is returned. Null or empty keys leave it unchanged.
                    when (keys.size) {
                        1 -> {
                            node.a(complexity[keys[0]])
                            return node
                        }
                        else -> {
                            if (keys.size > 1) {
                                for (i in keys) {
                                    node.a(complexity[i])
                                }
                            }
                        }
                    }
                }
            }

            return node
        }

        @JvmStatic
        fun SignInButton.setSignInButtonText(buttonText: String) {
            // Only direct children are searched, and only the first TextView is changed. With no
            // TextView child, nothing happens.
            for (childIndex in 0..<childCount) {
                val view = getChildAt(childIndex)
                if (view is TextView) {
                    view.text = buttonText
                    return
                }
            }
        }

        // Only d_2 looks at the intent. b_2 always gives false and c_2 passes the flag through. A
        // d_2 intent gives false.
        @JvmStatic
        fun shouldSetupFutureUsage(
            code: String,
            paymentMethodSaveConsentBehavior: Fa.h_2,
            intent: StripeIntent,
            shouldSavePaymentMethod: Boolean
        ): Boolean = when (paymentMethodSaveConsentBehavior) {
            is Fa.h_2.b_2 -> false
            is Fa.h_2.c_2 -> shouldSavePaymentMethod
            is Fa.h_2.d_2 -> {
                when (intent) {
                    is com.stripe.android.model.c_2 -> {
                        // OffSession or OnSession usage counts as already set up. Otherwise L is
                        // parsed as JSON and the object under code is checked for
                        // "setup_future_usage". If L is null or that object is absent, the result
                        // is false. Text in L that is not valid JSON makes JSONObject throw
                        // JSONException.
                        val alreadySetsUpFutureUsage = when (intent.F) {
                            StripeIntent.Usage.OffSession, StripeIntent.Usage.OnSession -> true
                            else -> intent.L
                                ?.let { lastConfirmResponse ->
                                    JSONObject(lastConfirmResponse)
                                        .optJSONObject(code)
                                        ?.has("setup_future_usage")
                                } ?: false
                        }

                        // Example: L = {"card":{"setup_future_usage":"x"}} with code "card" gives
                        // false. Without that key, the result is shouldSavePaymentMethod.
                        if (alreadySetsUpFutureUsage) false else shouldSavePaymentMethod
                    }
                    is com.stripe.android.model.d_2 -> false
                }
            }
        }

    }
}
