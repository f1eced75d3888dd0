/*
 * Bundles two kinds of code: an open class that is at once a Compose offset mapping, a Gson object
 * constructor and an analytics event, and a companion object of static helpers. The offset mapping
 * accounts for one character inserted after the second original character. The helpers share no
 * state and can be called in any order. They parse URLs, validate header names and values, inflate
 * raw deflate data, escape bytes, format durations, wrap coroutine continuations and build a
 * bit-packed check matrix. transposeMatrix undoes the 16-entry layout that matrixTo4x4 writes, so
 * the two are meant to be used as a pair on the same array.
 */
package app.core

import analytics.events.AnalyticsEvent
import android.graphics.Matrix
import androidx.compose.ui.text.input.OffsetMapping
import androidx.datastore.preferences.protobuf.g_2
import app.panel.model.LabelUtils
import com.google.gson.internal.ObjectConstructor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import messaging.EventSink
import messaging.SinkMessage
import remote.ParsedUrl
import urls.HostType
import urls.UrlBuilder
import urls.UrlFormatter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.logging.Logger
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Each instance answers all three interfaces with fixed behaviour; only getNetworkName is meant to
 * vary, through subclasses.
 */
open class AppUtils() : ObjectConstructor<Any>, OffsetMapping, AnalyticsEvent {

    constructor(id: String, _name: String) : this()

    /**
     * Inverse of originalToTransformed: offsets up to 2 are kept, 3-6 drop the inserted separator,
     * and anything beyond clamps to the original maximum of 6.
     */
    override fun transformedToOriginal(value: Int): Int {
        // Example: transformed offset 5 maps back to 4, and transformed 7 or more all map to 6.
        return when {
            value <= 2 -> value
            value <= 6 -> value - 1
            else -> 6
        }
    }

    /**
     * One character is inserted after the second original character: original 0 to 2 stay put, 3
     * to 5 move up by one (4 becomes 5), and anything past 5 clamps to 7, the end of a 6-character
     * value plus the inserted character.
     */
    override fun originalToTransformed(value: Int): Int {
        return when {
            value <= 2 -> value
            value <= 5 -> value + 1
            else -> 7
        }
    }

    override fun getParameters(): Map<*, *>? {
        return null
    }

    /**
     * A new LinkedHashSet is returned on every call, so instances built through this constructor
     * keep insertion order and never share storage.
     */
    override fun construct(): Any {
        return LinkedHashSet<Any?>()
    }

    override val eventName: String
        get() {
            return "Open TorvaRix"
        }

    /**
     * Only the pattern match uses the lowercased name, so matching ignores case; the capitalized
     * or prefixed output is built from the name exactly as getNetworkName returns it.
     */
    open fun getNetworkLabel(): String {
        val lowerCase = getNetworkName().lowercase(Locale.ROOT)
        return if ((LabelUtils.networkPrefixPattern.matches(lowerCase))) {
            LabelUtils.capitalize(getNetworkName())
        } else {
            return "Network ${getNetworkName()}"
        }
    }

    /**
     * The base implementation always throws, so getNetworkLabel only returns a value on subclasses
     * that override this.
     */
    open fun getNetworkName(): String {
        throw NullPointerException()
    }

    companion object {
        @JvmField
        val ZERO_A = 0

        @JvmField
        val ZERO_B = 0

        @JvmField
        val ZERO_C = 0

        @JvmField
        val ZERO_D = 0

        @JvmField
        val ZERO_E = 0

        @JvmStatic
        fun parseUrl(url: String?): ParsedUrl? {
            // A null input and any exception thrown while building the URL both produce null
            // rather than an error.
            if (url == null) return null
            val state = try {
                UrlBuilder().apply { takeFrom(url) }.build()
            } catch (e: Exception) {
                return null
            }

            val hostAndPort = buildString {
                append(UrlFormatter.formatHost(state.host))
                // The port is shown only when it differs from the protocol's default; for example,
                // https on 8443 gives "host:8443", while https on 443 gives just "host".
                if (state.port != state.protocol.defaultPort) {
                    append(":${state.port}")
                }
            }

            // A trailing slash is ensured: "/a" becomes "/a/", "" becomes "/", and "/a/" is
            // unchanged. The untouched encodedPath is still passed separately as path.
            val normalizedPath = state.encodedPath.let { if (it.endsWith("/")) it else "$it/" }

            val protocolName = state.protocol.name
            val path = state.encodedPath
            val isIpHost = state.host is HostType.IpHostType

            return ParsedUrl(protocolName, hostAndPort, path, normalizedPath, isIpHost)
        }

        @JvmStatic
        fun advanceToIndex(reader: Z.U0_2, action: Z.c_2, index: Int) {
            // The loop keeps calling L, then action.f when w(v) is true, then i, until v < index <
            // u holds or both v and index are 0. An index that already meets the condition causes
            // no calls.
            while (!(index in (reader.v + 1..<reader.u) || reader.v == 0 &&
                        index == 0)
            ) {
                reader.L()
                if (reader.w(reader.v)) {
                    action.f()
                }
                reader.i()
            }
        }

        // Loads the 3x3 part of a 4x4 array into the matrix, then restores the array.
        @JvmStatic
        fun transposeMatrix(matrix: Matrix, mat3x3: FloatArray) {
            // Entries 0 to 8 are saved first because they are overwritten before setValues and put
            // back afterwards. Entries 9 to 15 are read but never changed.
            val zeroA = mat3x3[0]
            val zeroB = mat3x3[1]
            val zeroC = mat3x3[2]
            val zeroD = mat3x3[3]
            val zeroE = mat3x3[4]
            val zeroF = mat3x3[5]
            val zeroG = mat3x3[6]
            val zeroH = mat3x3[7]
            val zeroI = mat3x3[8]
            mat3x3[0] = zeroA
            mat3x3[1] = zeroE
            // Indices 12, 13 and 15 are where matrixTo4x4 stores translateX, translateY and the
            // last perspective value, so this packs the 4x4 layout back into the 3x3 row-major
            // order that setValues expects.
            mat3x3[2] = mat3x3[12]
            mat3x3[3] = zeroB
            mat3x3[4] = zeroF
            mat3x3[5] = mat3x3[13]
            mat3x3[6] = zeroD
            mat3x3[7] = zeroH
            mat3x3[8] = mat3x3[15]
            matrix.setValues(mat3x3)
            mat3x3[0] = zeroA
            mat3x3[1] = zeroB
            mat3x3[2] = zeroC
            mat3x3[3] = zeroD
            mat3x3[4] = zeroE
            mat3x3[5] = zeroF
            mat3x3[6] = zeroG
            mat3x3[7] = zeroH
            mat3x3[8] = zeroI
        }

        // Expands the matrix values into a 4x4 array.
        @JvmStatic
        fun matrixTo4x4(matrix: Matrix, mat3x3: FloatArray) {
            // getValues fills entries 0 to 8 in row-major order, but the array must have at least
            // 16 entries because the writes below reach index 15.
            matrix.getValues(mat3x3)
            val scaleX = mat3x3[0]
            val skewX = mat3x3[1]
            val translateX = mat3x3[2]
            val skewY = mat3x3[3]
            val scaleY = mat3x3[4]
            val translateY = mat3x3[5]
            val persp0 = mat3x3[6]
            val persp1 = mat3x3[7]
            val persp2 = mat3x3[8]

            // The output is column-major: column 0 holds scaleX, skewY and persp0. The z row and z
            // column are zeroed except index 10, which is set to 1 so that z passes through
            // unchanged.
            mat3x3[0] = scaleX
            mat3x3[1] = skewY
            mat3x3[2] = 0f
            mat3x3[3] = persp0
            mat3x3[4] = skewX
            mat3x3[5] = scaleY
            mat3x3[6] = 0f
            mat3x3[7] = persp1
            mat3x3[8] = 0f
            mat3x3[9] = 0f
            mat3x3[10] = 1f
            mat3x3[11] = 0f
            mat3x3[12] = translateX
            mat3x3[13] = translateY
            mat3x3[14] = 0f
            mat3x3[15] = persp2
        }

        @JvmStatic
        fun substringRange(originalString: String?, startIndex: Int, endIndex: Int, inverse: Boolean): String? {
            // Null is returned for a null string, for startIndex >= endIndex, or when endIndex is
            // past the end. With inverse set, both bounds count from the end: for "abcdef" with 1
            // and 3, inverse gives indices 3 to 5, "de", and otherwise indices 1 to 3, "bc".
            return if (originalString != null && startIndex < endIndex && endIndex <= originalString.length) {
                if (inverse) {
                    originalString.substring(originalString.length - endIndex until originalString.length - startIndex)
                } else {
                    originalString.substring(startIndex until endIndex)
                }
            } else {
                null
            }
        }

        @JvmStatic
        fun EventSink.sendMessage(msg: String) {
            target.send(SinkMessage(msg, 0))
        }

        @JvmStatic
        fun startSuspendCall(
            block: (Any?, Continuation<Any?>) -> Any?,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Any? {
            val context = completion.context
            // The identity check works because EmptyCoroutineContext is a singleton object. The
            // completion is wrapped in ff.d_2 or ff.e_2 accordingly, and block then runs at once
            // with that wrapper.
            val wrapped: Continuation<Any?> =
                if (context === EmptyCoroutineContext) ff.d_2(completion) else ff.e_2(completion, context)
            return block.invoke(receiver, wrapped)
        }

        @JvmStatic
        fun granularityName(gran: Int): String = when (gran) {
            0 -> "GRANULARITY_PERMISSION_LEVEL"
            1 -> "GRANULARITY_COARSE"
            2 -> "GRANULARITY_FINE"
            else -> throw IllegalArgumentException()
        }

        @JvmStatic
        fun defaultScale(): i1.d_2 {
            // A new instance is built on each call.
            return i1.d_2(1f, 1f)
        }

        @JvmStatic
        fun shiftToHigh32(value: Int): Long =
            (value.toLong() shl 32) or (0L and 0xFFFFFFFFL)

        @JvmStatic
        fun provideLocalContent(content: h0.b_2, composer: Z.i_2, changed: Int) {
            val restartComposer = composer.q(674185128)
            if (restartComposer.C(changed and 1, (changed and 3) != 2)) {
                val parent = restartComposer.e(j0.j_2.a_6) as j0.h_2
                val inputs = arrayOf<Any?>(parent)
                val holderState = l7.a_2.B(restartComposer)
                val saver = Qf.v_2(I.j0_2.a, I.k0_2(0, parent, holderState))
                val invalid = restartComposer.l(parent) or restartComposer.l(holderState)
                // The stored value from g is reused unless either l check reports true or g
                // returned the sentinel Z.i_2.a_2.a. In that case init is rebuilt from parent and
                // holderState and handed to E.
                var init: Any? = restartComposer.g()
                if (invalid || init === Z.i_2.a_2.a) {
                    init = A.S_2(1, parent, holderState)
                    restartComposer.E(init)
                }
                val holder = Be.e_2.w(inputs, saver, init as Function0<*>, restartComposer, 0, 4) as I.m0_2
                Z.v_2.a(
                    j0.j_2.a_6.b(holder),
                    h0.c_2.c(1863926504, restartComposer, I.n0_2(content, holder)),
                    restartComposer,
                    56
                )
            } else {
                restartComposer.y()
            }
            // This runs on both branches, so the content and changed values are attached whether
            // the body ran or was skipped through y.
            restartComposer.V()?.d = I.o0_2(content, changed)
        }

        @JvmStatic
        fun logFine(logger: Logger, task: eg.a_2, queue: eg.c_2, tag: String) {
            val queueName = queue.b
            // The tag is left-aligned and padded to 22 characters, so "run" becomes "run" followed
            // by 19 spaces and the task text lines up across log lines.
            val tagStr = String.format("%-22s", tag)
            logger.fine(buildString {
                append(queueName)
                append(" ")
                append(tagStr)
                append(": ")
                append(task.a)
            })
        }

        @JvmStatic
        fun requireJsonEncoder(encoder: Encoder) {
            // The cast result is discarded; this only throws when the encoder is not a
            // JsonEncoder.
            encoder as? JsonEncoder
                ?: throw IllegalStateException(
                    "This serializer can be used only with Json format."
                            + "Expected Encoder to be JsonEncoder, got ${encoder::class}"
                )
        }

        @JvmStatic
        fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
            return decoder as? JsonDecoder
                ?: throw IllegalStateException("This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonDecoder, got ${decoder::class}"
                )
        }

        @JvmStatic
        fun contrastRatio(color: Long, alpha: Float, foreground: Long, background: Long): Float {
            // The luminance values get 0.05 added and the larger is divided by the smaller, so the
            // order of the two colours does not matter. If V gives 1.0 and 0.0, the ratio is 1.05
            // / 0.05 = 21.
            val composited = Ef.h_2.y(t0.t_2.b(alpha, color), background)
            val foregroundLuminance = Ef.h_2.V(Ef.h_2.y(foreground, composited)) + 0.05f
            val compositedLuminance = Ef.h_2.V(composited) + 0.05f
            return maxOf(foregroundLuminance, compositedLuminance) / minOf(foregroundLuminance, compositedLuminance)
        }

        @JvmStatic
        fun addHeader(builder: bg.u_2.a_2, name: String, value: String) {
            // Name and value are added one after the other, name first. Only the value is trimmed;
            // the name is passed through as given.
            builder.a.apply {
                add(name)
                add(value.trim())
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun copyStream(input: InputStream, output: OutputStream) {
            // Copying runs until read returns a negative count, so a zero-byte read simply loops
            // again. Neither stream is flushed or closed here.
            val buffer = ByteArray(8192)
            var bytesRead = input.read(buffer)
            while (bytesRead >= 0) {
                output.write(buffer, 0, bytesRead)
                bytesRead = input.read(buffer)
            }
        }

        // Builds the canonical parity-check matrix for the given field and polynomial.
        @JvmStatic
        fun buildCheckMatrix(field: ih.b_2, polynomial: ih.e_2): ih.a_2 {
            val degree = field.a
            // There is one column per field element, so degree 4 gives 16 columns.
            val length = 1 shl degree
            val coefficients = polynomial.c
            var polyDegree = coefficients.size - 1
            // polyDegree is the index of the top coefficient, or -1 when that coefficient is zero.
            if (coefficients[polyDegree] == 0) {
                polyDegree = -1
            }
            val checkRows = Array(polyDegree) { IntArray(length) }
            val powers = Array(polyDegree) { IntArray(length) }
            for (column in 0 until length) {
                val firstRow = powers[0]
                // Row 0 is filled by Horner-style evaluation at each column: start from the top
                // coefficient c[b], then repeatedly combine with the column through Be.e_2.s and
                // XOR in the next lower coefficient.
                var value = polynomial.c[polynomial.b]
                for (k in polynomial.b - 1 downTo 0) {
                    val product = Be.e_2.s(value, column, polynomial.a.b)
                    value = polynomial.c[k] xor product
                }
                firstRow[column] = field.a(value)
            }
            val fieldPolynomial = field.b
            // Each later row is derived from the row above in the same column, so the rows must be
            // filled in increasing order.
            for (row in 1 until polyDegree) {
                for (column in 0 until length) {
                    powers[row][column] = Be.e_2.s(powers[row - 1][column], column, fieldPolynomial)
                }
            }
            for (row in 0 until polyDegree) {
                for (column in 0 until length) {
                    // Row r XORs r+1 terms, pairing powers[k] with polynomial.d(polyDegree + k -
                    // r). For row 1 these are powers[0] with d(polyDegree - 1) and powers[1] with
                    // d(polyDegree).
                    for (k in 0..row) {
                        val current = checkRows[row][column]
                        checkRows[row][column] =
                            Be.e_2.s(powers[k][column], polynomial.d(polyDegree + k - row), fieldPolynomial) xor current
                    }
                }
            }
            // Adding 31 before shifting right by 5 rounds up to whole 32-bit words: 8 columns need
            // 1 word and 64 columns need 2.
            val paddedLength = length + 31
            val bits = Array(polyDegree * degree) { IntArray(paddedLength ushr 5) }
            for (column in 0 until length) {
                val word = column ushr 5
                val mask = 1 shl (column and 0x1f)
                for (row in 0 until polyDegree) {
                    val element = checkRows[row][column]
                    for (bit in 0 until degree) {
                        if (((element ushr bit) and 1) != 0) {
                            // Each element expands into degree binary rows, and bit 0 lands last
                            // in its block. With degree 4 and row 0, bit 0 goes to row 3 and bit 3
                            // to row 0.
                            val target = (row + 1) * degree - bit - 1
                            bits[target][word] = bits[target][word] xor mask
                        }
                    }
                }
            }
            val matrix = ih.a_2()
            val firstWords = bits[0]
            if (firstWords.size != paddedLength shr 5) {
                throw ArithmeticException("Int array does not match given number of columns.")
            }
            matrix.b = length
            matrix.a = bits.size
            matrix.d = firstWords.size
            val rest = length and 0x1f
            // Bits past the last real column are cleared. With 8 columns the mask is 0xFF; when
            // the column count is a multiple of 32 the mask is -1 and keeps every bit.
            val lastWordMask = if (rest == 0) -1 else (1 shl rest) - 1
            for (row in 0 until matrix.a) {
                bits[row][matrix.d - 1] = bits[row][matrix.d - 1] and lastWordMask
            }
            matrix.c = bits
            return matrix
        }

        @JvmStatic
        fun createUnintercepted(
            block: (Any?, Continuation<Any?>) -> Any?,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Continuation<*> {
            // Unlike startSuspendCall, this never runs block; it only returns a continuation.
            // Blocks of type gf.a_2 build their own, and others are wrapped in ff.b_2 or ff.c_2
            // depending on whether the context is EmptyCoroutineContext.
            if (block is gf.a_2) {
                return block.create(receiver, completion)
            }
            val context = completion.context
            if (context === EmptyCoroutineContext) {
                return ff.b_2(block, receiver, completion)
            }
            return ff.c_2(completion, context, block, receiver)
        }

        @Throws(IOException::class)
        @JvmStatic
        fun inflate(deflated: ByteArray): ByteArray {
            // true selects raw deflate data with no zlib header or checksum.
            val decompressor = Inflater(true)
            return try {
                val bos = ByteArrayOutputStream()
                InflaterInputStream(ByteArrayInputStream(deflated), decompressor).use {
                    val buf = ByteArray(1024)
                    var count = it.read(buf)
                    while (count > 0) {
                        bos.write(buf, 0, count)
                        count = it.read(buf)
                    }
                    bos.toByteArray()
                }
            } finally {
                // InflaterInputStream does not end an Inflater that it was given, so end is called
                // here to release it, whether or not reading fails.
                decompressor.end()
            }
        }

        @JvmStatic
        fun escapeBytes(input: g_2): String = buildString {
            for (index in 0 until input.size()) {
                // The specific cases come first, so quote, apostrophe and backslash are escaped
                // even though they also fall in 32..126.
                when (val byte: Byte = input.b(index)) {
                    (7).toByte() -> append("\\a")
                    (8).toByte() -> append("\\b")
                    (9).toByte() -> append("\\t")
                    (10).toByte() -> append("\\n")
                    (11).toByte() -> append("\\v")
                    (12).toByte() -> append("\\f")
                    (13).toByte() -> append("\\r")
                    (34).toByte() -> append("\\\"")
                    (39).toByte() -> append("\\'")
                    (92).toByte() -> append("\\\\")
                    in 32..126 -> append(byte.toInt().toChar())
                    else -> {
                        append('\\')
                        // Anything else becomes a three-digit octal escape. The "and 3" mask drops
                        // sign extension, so byte -1 gives "\377" and byte 0 gives "\000".
                        append(((byte.toInt() ushr 6 and 3) + '0'.code).toChar())
                        append(((byte.toInt() ushr 3 and 7) + '0'.code).toChar())
                        append(((byte.toInt() and 7) + '0'.code).toChar())
                    }
                }
            }
        }

        @JvmStatic
        fun formatDuration(duration: Long): String {
            // The input is in nanoseconds and rounds half away from zero, because half a unit is
            // added or subtracted before truncating division. Cutoffs at 999_500 make values that
            // would round to 1000 switch to the next unit: 999_499 gives "999 µs" and 1_499_999
            // gives "1 ms".
            val duration2 = when {
                duration <= -999_500_000L -> "${(duration - 500_000_000) / 1_000_000_000} s "
                duration <= -999_500L -> "${(duration - 500_000) / 1_000_000} ms"
                duration <= 0L -> "${(duration - 500) / 1_000} \u00b5s"
                duration < 999_500L -> "${(duration + 500) / 1_000} \u00b5s"
                duration < 999_500_000L -> "${(duration + 500_000) / 1_000_000} ms"
                else -> "${(duration + 500_000_000) / 1_000_000_000} s "
            }
            return String.format("%6s", duration2)
        }

        @JvmStatic
        fun i4.x_2.toCompactModel(): i4.n_2 {
            // Only a and t are carried into the new i4.n_2.
            return i4.n_2(this.a, this.t)
        }

        // Walks up through the parents' roots and returns the outermost one's delegate.
        @JvmStatic
        fun findRootNode(delegate: L0.E_2): L0.E_2 {
            var node = delegate.A.A
            while (node.G()?.v != null) {
                node = node.G()!!.v!!
            }
            // The !! throws NullPointerException when r1 returns null.
            return node.T.c.r1()!!
        }

        @JvmStatic
        fun checkHeaderName(name: String) {
            // Allowed characters are 0x21 to 0x7E, so space, control characters and non-ASCII are
            // rejected. The error shows the code as at least two hex digits, for example 0a for a
            // newline.
            require(name.isNotEmpty()) { "name is empty" }
            name.forEachIndexed { index, char ->
                require(char in '!'..<'\u007f') {
                    val hex = char.code.toString(16)
                    "Unexpected char 0x${if (hex.length < 2) "0$hex" else hex} at $index in header name: $name"
                }
            }
        }

        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            // Tab and 0x20 to 0x7E are allowed, and an empty value passes.
            value.forEachIndexed { index, char ->
                require(char == '\t' || char in ' '..'~') {
                    val hex = char.code.toString(16)
                    "Unexpected char 0x${if (hex.length < 2) "0$hex" else hex} at $index in $name value" +
                            (if (cg.g_2.j(name)) "" else ": $value")
                }
            }
        }

        @JvmStatic
        fun intercept(continuation: Continuation<Any?>): Continuation<Any?> =
            (continuation as? gf.c_2)?.intercepted() ?: continuation

        @JvmStatic
        fun isValidHostName(hostName: String?, requireFqdn: Boolean): Boolean {
            return when {
                hostName == null -> false
                // Every dot-separated label must pass on its own, so "api.example.com" is checked
                // as three labels, and a trailing dot adds an empty label that must pass too.
                requireFqdn -> hostName.split('.')
                    .all { HostValidator.isValid(it) }
                else -> HostValidator.isValid(hostName)
            }
        }
    }
}
