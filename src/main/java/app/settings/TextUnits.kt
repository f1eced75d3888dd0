/*
 * Gathers several unrelated helpers in one object, some of which agree on packed Long layouts.
 * packTextUnit stores a float's bits in the low 32 bits with a type tag above them, and
 * requireSpecified later tests that tag. packRange puts a start in the high half and an end in the
 * low half, which is the layout coerceRangeInText unpacks and rebuilds. putSetValue,
 * removeSetValue and removeValue keep each M_2 entry as either one bare value or an N_2 holding
 * several, and all three must honour that form. The rest are byte XOR, concatenation and
 * comparison helpers, color and theme lookups, class loading, and a composable that provides
 * colors, shapes, typography and selection colors to its content.
 */
package app.settings

import Q.t0_2
import Q.u0_2

import R.J1_2
import R.a2_2
import R.b2_2
import R.i0_2
import R.j0_2
import R.n0_2
import R.o0_2
import R.t3_2
import R.u3_2

import S8.k_2

import W0.I_2

import a1.G_2
import a1.y_2
import a1.z_2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.inputmethod.ExtractedText

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

import b1.B_2

import io.sentry.ITransportFactory
import io.sentry.RequestDetails
import io.sentry.SentryOptions
import io.sentry.transport.AsyncHttpTransport
import io.sentry.transport.ITransport
import io.sentry.transport.RateLimiter

import java.nio.ByteBuffer
import java.security.AccessController
import java.security.GeneralSecurityException
import java.util.TreeMap

import t0.t_2

import w.M_2
import w.N_2

object TextUnits : k_2, ITransportFactory {
    /**
     * The tag 1 shl 32 sets bit 32, while doubleEmToTextUnit uses 2 shl 32, so sp and em values
     * differ only above the float bits.
     */
    fun doubleSpToTextUnit(sp: Double): Long = packTextUnit(sp.toFloat(), 4294967296L)

    fun doubleEmToTextUnit(em: Double): Long = packTextUnit(em.toFloat(), 8589934592L)

    fun intSpToTextUnit(sp: Int): Long = packTextUnit(sp.toFloat(), 4294967296L)

    /** Packs the raw bits of [value] into the low 32 bits and ORs in the unit [type]. */
    fun packTextUnit(value: Float, type: Long): Long =
        type or (value.toRawBits().toLong() and 0xffffffffL)

    /**
     * Each call returns a new, empty TreeMap, so no two callers share one.
     */
    override fun f(): Any {
        return TreeMap<Any, Any>()
    }

    /**
     * The RateLimiter and the transport gate are both built from the same options passed in.
     */
    override fun create(options: SentryOptions, requestDetails: RequestDetails): ITransport {
        return AsyncHttpTransport(options, RateLimiter(options), options.transportGate, requestDetails)
    }

    fun report(message: String) {
        System.err.println("SLF4J: $message")
    }

    /**
     * Writes a[i] ^ b[i] into [buffer] for [length] bytes, reading from the current positions of [a] and [b].
     */
    fun xorBuffers(buffer: ByteBuffer, a: ByteBuffer, b: ByteBuffer, length: Int) {
        // All three buffers are checked before any byte is written, so a short buffer throws
        // without partial output. On success each buffer's position advances by length, because
        // relative get and put are used.
        if (length < 0
            || a.remaining() < length
            || b.remaining() < length
            || buffer.remaining() < length
        ) {
            throw IllegalArgumentException(
                "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
            )
        }

        for (i in 0 until length) {
            buffer.put((a.get().toInt() xor b.get().toInt()).toByte())
        }
    }

    /**
     * Returns a newly allocated byte array with x[xOffset + i] ^ y[yOffset + i] with i in [0, length).
     *
     * @throws IllegalArgumentException if the offsets and length are not valid for x and y.
     */
    fun xorBytes(x: ByteArray?, xOffset: Int, y: ByteArray?, yOffset: Int, length: Int): ByteArray {
        // With x of size 10 and xOffset 4, length 6 passes (10 - 6 = 6) and length 7 fails (3 <
        // 4). A null array fails at !! with NullPointerException, before require can throw.
        require(!(length < 0 || x!!.size - length < xOffset.toLong() || y!!.size - length < yOffset.toLong())) { "That combination of buffers, offsets and length to xor result in out-of-bond accesses." }
        // The result is a fresh array, so later changes to x or y don't reach it.
        val result = ByteArray(length)
        for (i in 0 until length) {
            result[i] = (x!![i + xOffset].toInt() xor y!![i + yOffset].toInt()).toByte()
        }
        return result
    }

    /**
     * Returns x[i]^y[i] for i in [0, len(x))
     *
     * @throws IllegalArgumentException if the `x` and `y` have different lengths.
     */
    fun xorBytesEqualLength(x: ByteArray?, y: ByteArray?): ByteArray {
        require(x!!.size == y!!.size) { "The lengths of x and y should match." }
        // With equal sizes, offsets 0 and the full length always pass the bounds test in xorBytes.
        return xorBytes(x, 0, y, 0, x.size)
    }

    /**
     * A new y_2 is created on every call, and the context defaults to z_2.f.
     */
    fun createLazyState(
        scrollPosition: Int,
        coroutineContext: z_2 = z_2.f,
    ): G_2 =
        G_2(scrollPosition, coroutineContext, y_2())

    fun packRange(start: Int, end: Int): Long {
        if (start < 0 || end < 0) {
            c1.a_2.a("start and end cannot be negative. [start: $start, end: $end]")
        }
        // Masking end stops a sign-extended value from overwriting start; packRange(2, 5) gives
        // 0x0000000200000005, with start in the high half and end in the low half.
        return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
    }

    fun toExtractedText(value: B_2): ExtractedText {
        // The whole text is reported: startOffset 0 with partialStartOffset -1 marks a full-text
        // report rather than a partial change, and partialEndOffset spans its length.
        return ExtractedText().apply {
            val text = value.a
            this.text = text.b
            startOffset = 0
            partialEndOffset = text.b.length
            partialStartOffset = -1
            val selection = value.b

            selectionStart = I_2.e(selection)
            selectionEnd = I_2.d(selection)
            // Text without any line break is flagged single-line; a single newline anywhere clears
            // the flags.
            flags = if (!value.a.b.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
        }
    }

    /**
     * Puts [value] into [this] with key [key]. If key is absent, [value] itself is stored.
     * If key is present and holds an [N_2], the element is added into that set; any other
     * different stored value is replaced by a new [N_2] holding the old stored value and [value].
     *
     * @param key target key
     * @param value new set element
     */
    fun M_2<Any, Any>.putSetValue(key: Any, value: Any) {
        // A negative index from h means the key is absent, and its bitwise inverse is the slot
        // that is filled afterwards.
        val index = h(key)

        val absent = index < 0
        var set: Any? = if (absent) null else c[index]
        // If the stored value is the very same instance as value, no branch matches and the entry
        // is written back unchanged; an equal but distinct object is wrapped together with it in a
        // new N_2.
        when {
            set == null -> {
                set = value
            }

            set is N_2<*> -> {
                @Suppress("UNCHECKED_CAST")
                (set as N_2<Any?>).d(value)
            }

            set !== value -> {
                val existing = set
                set = N_2<Any?>(null).apply {
                    d(existing)
                    d(value)
                }
            }
        }
        if (absent) {
            val insertion = index.inv()
            b[insertion] = key
            c[insertion] = set
        } else c[index] = set
    }

    /**
     * Removes [value] from the entry stored under [key]. Returns whether it was removed.
     */
    fun M_2<Any, Any>.removeSetValue(key: Any, value: Any): Boolean {
        // A missing key returns false without changing the map.
        val stored = d(key) ?: return false
        if (stored is N_2<*>) {
            @Suppress("UNCHECKED_CAST")
            val set = stored as N_2<Any>
            val removed = set.l(value)
            // The key is removed only when l reported a removal and b() on the set then returns
            // true.
            if (removed && set.b()) {
                j(key)
            }
            return removed
        }
        // A bare stored value is matched here with ==, that is equals, while putSetValue and
        // removeValue compare bare values by identity.
        if (stored == value) {
            j(key)
            return true
        }
        return false
    }

    /**
     * Removes [value] from every entry; entries that end up empty are removed.
     */
    fun M_2<Any, Any>.removeValue(value: Any) {
        // Each Long in the metadata packs eight one-byte slot states; a byte below 128 (high bit
        // clear) marks an occupied slot, whose entry sits at index group * 8 + offset.
        val metadata = a
        // The final Long is never scanned, so the last group visited is at size - 2.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Skip groups in which no slot is occupied
                if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    // The last group yields 7 slots and every earlier one yields 8. With i equal
                    // to lastIndex, (0).inv() is -1 and ushr 31 gives 1; with i below it, the
                    // difference is negative, its inverse is non-negative and the shift gives 0.
                    val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (slotOffset in 0 until slotCount) {
                        if ((slot and 0xffL) < 128L) {
                            val index = (i shl 3) + slotOffset
                            val stored = c[index]
                            // An N_2 has value removed and its slot is cleared if b() then holds;
                            // a bare value is cleared only when it is the same instance.
                            val remove = if (stored is N_2<*>) {
                                @Suppress("UNCHECKED_CAST")
                                val set = stored as N_2<Any>
                                set.l(value)
                                set.b()
                            } else {
                                stored === value
                            }
                            if (remove) {
                                k(index)
                            }
                        }
                        // slot holds the group's states as read before any clearing, so the walk
                        // continues over the bytes it started with.
                        slot = slot shr 8
                    }
                    // A group of fewer than eight slots is the final one, so the walk ends there.
                    if (slotCount != 8) {
                        return
                    }
                }
                if (i == lastIndex) {
                    return
                }
                i++
            }
        }
    }

    fun Long.requireSpecified() {
        // Bits 32 to 39 hold the tag that packTextUnit writes; the sp tag 1 shl 32 and the em tag
        // 2 shl 32 both fall inside, so only a zero tag reaches the call.
        if ((this and 0xff00000000L) == 0L) {
            i1.i_2.a("Cannot perform operation for Unspecified type.")
        }
    }

    /** Ensure that a value is non-negative. */
    fun Int.requireNonNegative(name: String) {
        require(this >= 0) { "$name cannot be negative but was: $this" }
    }

    fun Int.coerceRangeInText(range: Long): Long {
        val start = (range shr 32).toInt()
        val end = (range and 0xffffffffL).toInt()
        // The receiver is the text length. With length 5 and range (2, 9), the end clamps to 5; a
        // range already inside 0..length is returned as the same Long.
        val newStart = start.coerceAtLeast(0).coerceAtMost(this@coerceRangeInText)
        val newEnd = end.coerceAtLeast(0).coerceAtMost(this@coerceRangeInText)

        return if (newStart != start || newEnd != end) packRange(newStart, newEnd) else range
    }

    /**
     * Integer math scales the existing alpha: 200 with alpha 128 gives 25600 / 255 = 100.
     */
    fun withScaledAlpha(color: Int, alpha: Int): Int =
        z1.a_2.f(color, Color.alpha(color) * alpha / 255)

    @Throws(GeneralSecurityException::class)
    fun concatBytes(vararg inputArrays: ByteArray): ByteArray {
        var totalLen = 0
        for (array in inputArrays) {
            // The check runs before adding, so the sum cannot wrap: a running total of
            // Integer.MAX_VALUE - 2 followed by an array of 3 throws GeneralSecurityException
            // instead of allocating.
            if (totalLen > Integer.MAX_VALUE - array.size) {
                throw GeneralSecurityException("exceeded size limit")
            }
            totalLen += array.size
        }

        val res = ByteArray(totalLen)
        var pos = 0
        // Arrays are copied in argument order, each one starting where the previous one ended.
        for (array in inputArrays) {
            System.arraycopy(array, 0, res, pos, array.size)
            pos += array.size
        }
        return res
    }

    fun resolveThemeColor(colorAttr: Int, view: View): Int {
        val ctx = view.context
        val typedValue = g8.b_2.c(colorAttr, view.context, view.javaClass.canonicalName)
        // A value with a resource id is read through that id using the view's context; otherwise
        // its data field is returned as is.
        return if (typedValue.resourceId != 0) x1.a_2.getColor(ctx, typedValue.resourceId)
        else typedValue.data
    }

    fun constantTimeEquals(first: ByteArray?, second: ByteArray?): Boolean {
        // Both null, or either one null, counts as unequal.
        if (first == null || second == null) {
            return false
        }

        // Only a length mismatch ends the comparison early. For equal lengths every byte is XORed
        // and ORed in, so the loop runs the same number of steps wherever the arrays differ.
        if (first.size != second.size) {
            return false
        }
        var res = 0
        for (i in first.indices) {
            res = res or (first[i].toInt() xor second[i].toInt())
        }
        return res == 0
    }

    /**
     * Utility to resolve a style attribute to a color. If the attribute is not set, it returns the
     * [defaultColor].
     */
    fun Context.resolveColorOrDefault(attr: Int, defaultColor: Int): Int =
        g8.b_2.a(this, attr)?.let {
            // A null from g8.b_2.a falls through to defaultColor; otherwise a resource id takes
            // precedence over the raw data.
            if (it.resourceId != 0) x1.a_2.getColor(this, it.resourceId) else it.data
        } ?: defaultColor

    /**
     * Zero returns false without calling z1.a_2.c, and a result of exactly 0.5 does not count as
     * light.
     */
    fun isLightColor(color: Int): Boolean = color != 0 && z1.a_2.c(color) > 0.5

    /**
     * The overlay's alpha is multiplied by alpha and rounded: 255 with 0.5 gives 127.5, which
     * rounds to 128.
     */
    fun layerWithAlpha(background: Int, overlay: Int, alpha: Float): Int =
        z1.a_2.d(z1.a_2.f(overlay, Math.round(Color.alpha(overlay) * alpha)), background)

    fun loadClassOrNull(name: String): Class<*>? {
        // Only ClassNotFoundException is caught. When the loader of Og.a_2 is null, the lookup
        // goes through AccessController.doPrivileged with Mg.a_2(name).
        return try {
            val classLoader = Og.a_2::class.java.classLoader
            if (classLoader != null) {
                classLoader.loadClass(name)
            } else {
                AccessController.doPrivileged(Mg.a_2(name)) as Class<*>
            }
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun createAdapter(source: w5.h_2): u5.a_2 = v5.a_2(source)

    fun M5.h_2.requiredTraitValue(): String {
        // The match compares javaClass exactly, so a subclass of O5.n_2 is not found.
        val trait = (c as Iterable<*>).firstOrNull { (it as M5.c_2).javaClass == O5.n_2::class.java } as M5.c_2?
        if (trait == null) {
            throw IllegalArgumentException("Expected to find trait ${O5.n_2::class} in $this but was not present.")
        }
        return (trait as O5.n_2).a
    }

    @Composable
    fun getTypography(
        colors: i0_2,
        typography: t3_2,
        shapes: a2_2,
        content: @Composable () -> Unit
    ) {
        // remember keeps one copy across recompositions, and the assignments after it write every
        // current color into that copy on each composition, so it follows colors without being
        // rebuilt.
        val newI0: i0_2 = remember {
            colors.copy()
        }
        newI0.a.value = colors.g()
        newI0.b.value = colors.b.value
        newI0.c.value = colors.c.value
        newI0.d.value = colors.d.value
        newI0.e.value = colors.b()
        newI0.f.value = colors.h()
        newI0.g.value = colors.c()
        newI0.h.value = colors.d()
        newI0.i.value = colors.e()
        newI0.j.value = colors.j.value
        newI0.k.value = colors.f()
        newI0.l.value = colors.l.value
        newI0.m.value = colors.i()

        val a = 7
        val cS = J1_2.a(a, 0f)
        val primary = newI0.g()
        val background = newI0.b()
        val contentForBackground = j0_2.a(newI0, background)
        // Falls back to the local content color when no color is resolved for the background
        val contentColor = if (contentForBackground != 16L)
            contentForBackground
        else o0_2.a_6.current.a

        val localContentColor = o0_2.a_6.current.a
        // The factor is 0.74 or 0.6, chosen by the i() flag of the current j0_2 value and by
        // whether Ef.h_2.V of the local content color is above or below 0.5.
        val textColor = t_2.b(
            if (if (j0_2.a_6.current.i()) Ef.h_2.V(localContentColor) > 0.5 else Ef.h_2.V(localContentColor) < 0.5) 0.74f else 0.6f,
            contentColor
        )
        // Recomputed only when primary, background or textColor change.
        val selectionColors: t0_2 = remember(
            primary,
            background,
            textColor
        ) {
            val targetContrastRatio = 4.5f
            val threshold = 0.01f
            val primaryColor = newI0.g()
            val highContrast = D0.f_2.k(primary, 0.4f, textColor, background)
            val lowContrast = D0.f_2.k(primary, 0.2f, textColor, background)
            var upper = 0.4f
            // There are three outcomes. If D0.f_2.k at 0.4 already meets 4.5, the factor stays
            // 0.4; if it is also below 4.5 at 0.2, the factor is 0.2; otherwise a search runs
            // between the two.
            if (!(highContrast >= targetContrastRatio)) {
                var lower = 0.2f
                if (!(lowContrast < targetContrastRatio)) {
                    // Binary search for the alpha that gives the target contrast ratio
                    var alpha = 0.4f
                    for (i in 0 until 7) {
                        // ratio is the relative excess over 4.5, and the search stops once it lies
                        // between 0 and 0.01. Since 0.4 fell short, the first pass sets upper to
                        // 0.4 and moves to 0.3. A ratio below target lowers upper, otherwise lower
                        // rises, for at most seven halvings.
                        val ratio = D0.f_2.k(primary, alpha, textColor, background) / targetContrastRatio - 1f
                        if (0f <= ratio && ratio <= threshold) break
                        if (ratio < 0f) upper = alpha else lower = alpha
                        alpha = (upper + lower) / 2f
                    }
                    // The last alpha tried becomes the factor.
                    upper = alpha
                } else {
                    upper = 0.2f
                }
            }
            t0_2(primaryColor, t_2.b(upper, primary))
        }

        val providedColors = j0_2.a_6.b(newI0)
        val contentAlpha = n0_2.a_6
        val alphaContentColor = o0_2.a_6.current.a
        // The alpha provided through n0_2.a_6 is 0.87 or 1. It is decided by the same flag and 0.5
        // threshold as the text factor, but with both comparisons negated.
        val alpha = if (if (j0_2.a_6.current.i())
                !(Ef.h_2.V(alphaContentColor) > 0.5)
            else
                !(Ef.h_2.V(alphaContentColor) < 0.5)
        ) 0.87f else 1f

        // content runs with all six values provided, so anything it reads from these locals sees
        // them.
        CompositionLocalProvider(
            providedColors,
            contentAlpha.b(alpha),
            androidx.compose.foundation.e_2.a_6.b(cS),
            b2_2.a_6.b(shapes),
            u0_2.a_6.b(selectionColors),
            u3_2.b.b(typography)
        ) {
            content()
        }
    }
}
