/*
 * Gathers unrelated helpers behind one class. The instance methods map cursor offsets between raw
 * text and text grouped in fours, create a sorted concurrent map, and build an identity-service
 * URL from a client region. The companion holds stateless helpers for view elevation, log calls
 * gated by the shared mutable logLevel, X.509 list conversion, carry-less polynomial arithmetic,
 * span and message construction, and a saveable Compose value. In the polynomial code, gfMultiply
 * reduces its factors with polynomialMod, and both measure degree with highestBitIndex.
 * parseCertificates takes lists of Base64Value, the element type that encodeCertificates produces.
 */
package app.onboarding

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import app.core2.AppUtils
import app.integration.ComponentHelper
import app.util.UrlParser
import cognito.util.ByteUtils
import codec.Base64Value
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import endpoints.EndpointException
import endpoints.EndpointResolver
import endpoints.ResolvedEndpoint
import filesystem.FileSystem
import filesystem.Path
import functions.Thunk
import geometry.RectF
import identity.Config
import java.io.FileNotFoundException
import java.io.IOException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.text.ParseException
import java.util.LinkedList
import java.util.concurrent.ConcurrentSkipListMap
import jose.EncryptionMethod
import jose.JweAlgorithm
import jose.JwsAlgorithm
import kotlin.math.abs
import logging.LogWriter
import markup.Element
import messages.MessageTemplate
import messages.ResourceRef
import messages.TextMessage
import offsets.Scalable
import paging.LoadSource
import paging.LoadType
import regions.PartitionList
import rendering.Renderable
import saveable.LocalKeys
import saveable.LocalOwnerKey
import saveable.RegistryEntry
import saveable.SaveableHolder
import savers.ProviderValue
import shapes.AlternateStrategy
import shapes.DefaultStrategy
import shapes.ElevationDrawable
import units.RectInt
import views.ViewHelper

public class GaloisUtils : Scalable, EndpointResolver, Renderable {
    /**
     * Maps an offset in text that has a separator after every four characters back to the raw text.
     */
    override fun toCompactIndex(index: Int): Int {
        // Separators sit at grouped offsets 4, 9, 14 and 19, so each band subtracts the separators
        // before it. Grouped 7 gives raw 6, grouped 5 and 4 both give raw 4, and every offset past
        // 19 subtracts 4.
        if (index <= 4) return index
        else if (index <= 9) return index - 1
        else if (index <= 14) return index - 2
        else if (index <= 19) return index - 3
        else return index - 4
    }

    /**
     * Maps an offset in the raw text to text that has a separator after every four characters.
     */
    override fun toExpandedIndex(index: Int): Int {
        // Raw offsets at a group boundary land after the separator: raw 4 gives grouped 5 and raw
        // 8 gives 10, while raw 3 stays 3. Anything from 16 on adds 4.
        if (index <= 3) return index
        else if (index <= 7) return index + 1
        else if (index <= 11) return index + 2
        else if (index <= 15) return index + 3
        else return index + 4
    }

    public override fun createMap(): Any {
        // Without a comparator the skip list orders keys by their natural order, so inserted keys
        // must be mutually Comparable. The map supports concurrent access without external
        // locking.
        return ConcurrentSkipListMap<Any, Any>()
    }

    public override suspend fun resolveEndpoint(value: Any?): Any {
        // The cast throws ClassCastException when value is not a Config.
        value as Config
        val clientConfig = value

        val falseValue = false
        val trueValue = true

        val region = clientConfig.region

        if (region != null) {
            val partition = ByteUtils.resolvePartitionEndpoint(region, PartitionList.partitions)

            if (partition != null) {
                // Comparing false with true yields false, so both flags are false. Whenever a
                // partition is found, control reaches the final else branch that builds the plain
                // host.
                val useFips: Boolean = falseValue == trueValue
                val useDualStack: Boolean = falseValue == trueValue

                // headLabel holds the partition's regular DNS suffix and dnsSuffix its dual-stack
                // suffix. The FIPS-only and plain hosts use headLabel, while the dual-stack hosts
                // use dnsSuffix.
                val headLabel = partition.dnsSuffix
                val dnsSuffix = partition.dualStackDnsSuffix
                val dualStackSupported = partition.dualStackSupported
                val fipsSupported = partition.fipsSupported

                if (useFips && useDualStack) {
                    if (trueValue != fipsSupported || trueValue != dualStackSupported) {
                        throw EndpointException("FIPS and DualStack are enabled, but this partition does not support one or both")
                    } else {
                        val path = "cognito-identity-fips.$region.$dnsSuffix"
                        val urlState = ComponentHelper.buildWith(UrlParser("https://$path"))
                        return ResolvedEndpoint(urlState)
                    }
                } else if (useFips) {
                    if (trueValue != fipsSupported) {
                        throw EndpointException("FIPS is enabled but this partition does not support FIPS")
                    } else {
                        val path = "cognito-identity-fips.$region.$headLabel"
                        val urlState = ComponentHelper.buildWith(UrlParser("https://$path"))
                        return ResolvedEndpoint(urlState)
                    }
                } else if (useDualStack) {
                    if (trueValue != dualStackSupported) {
                        throw EndpointException("DualStack is enabled but this partition does not support DualStack")
                    } else {
                        val path = "cognito-identity.$region.$dnsSuffix"
                        val urlState = ComponentHelper.buildWith(UrlParser("https://$path"))
                        return ResolvedEndpoint(urlState)
                    }
                } else {
                    val path = "cognito-identity.$region.$headLabel"
                    val urlState = ComponentHelper.buildWith(UrlParser("https://$path"))
                    return ResolvedEndpoint(urlState)
                }
            }
        }
        // Reached both when the region is null and when ByteUtils.resolvePartitionEndpoint finds
        // no partition for it, so an unknown region is also reported as missing.
        throw EndpointException("Invalid Configuration: Missing Region")
    }

    companion object {
        @Suppress("ComplexMethod")
        fun resolveAll(context: Context, array: List<Any?>) =
            array.map {
                // ResourceRef entries are resolved against the context. Every other entry, null
                // included, passes through unchanged at the same position.
                when (it) {
                    is ResourceRef -> it.resolve(context)
                    else -> it
                }
            }.toTypedArray()

        @Suppress("ComplexMethod")
        fun RectF.toRect() =
            RectInt(Math.round(this.left), Math.round(this.top), Math.round(this.right), Math.round(this.bottom))

        /**
         * Sets the elevation of the [ElevationDrawable] background of a view group.
         */
        fun setBackgroundElevation(viewGroup: ViewGroup, offset: Float) {
            val drawable = viewGroup.background
            // Any other background, or none, leaves the view untouched.
            if (drawable is ElevationDrawable) {
                drawable.offset = offset
            }
        }

        /**
         * Stores the summed elevation of all ancestor views in the drawable's state when its
         * elevation overlay is enabled.
         */
        fun updateParentOffset(view: View, drawable: ElevationDrawable) {
            val state = drawable.drawableState
            val overlay = state.elevationOverlay
            // Nothing is computed unless the overlay exists and is enabled.
            if (overlay != null && overlay.enabled) {
                var offset = 0.0f
                var parent: ViewParent? = view.parent
                // Only View ancestors are summed, and the view's own elevation is excluded. The
                // walk ends at the first parent that is not a View, so ancestors at 2 and 4 give
                // 6.
                while (parent is View) {
                    offset += ViewHelper.Impl.getElevation(parent)
                    parent = parent.parent
                }
                // refresh runs only when the sum changed, so repeated calls on an unchanged
                // hierarchy skip it.
                if (state.offset != offset) {
                    state.offset = offset
                    drawable.refresh()
                }
            }
        }

        fun refreshBackground(viewGroup: ViewGroup) {
            val drawable = viewGroup.background
            // Applies updateParentOffset to the view group's own background and does nothing for
            // other drawable types.
            if (drawable is ElevationDrawable) updateParentOffset(viewGroup, drawable)
        }

        /**
         * Shared by every log helper below. With Android's ordering VERBOSE < DEBUG < INFO < WARN
         * < ERROR, the default WARN drops verbose and debug output until it is lowered.
         */
        var logLevel = Log.WARN

        fun isLoggable(level: Int): Boolean {
            // A level passes when it is at or above logLevel. At the default, ERROR passes while
            // DEBUG does not.
            return logLevel <= level
        }

        fun LoadSource.isBetterSource(currentSource: LoadSource?, loadType: LoadType): Boolean {
            // Checks run in order and the first match decides. Any source beats no source.
            if (currentSource == null) {
                return true
            }
            // A remote source replaces a cached one, never the reverse.
            if (currentSource is LoadSource.Cache && this is LoadSource.Remote) {
                return true
            }
            if (this is LoadSource.Cache && currentSource is LoadSource.Remote) {
                return false
            }
            // A differing page index or count always favours the newcomer, before priority is
            // consulted.
            if (this.pageIndex != currentSource.pageIndex) {
                return true
            }
            if (this.pageCount != currentSource.pageCount) {
                return true
            }
            // Otherwise the newcomer wins only with a strictly smaller priority value for this
            // load type. Ties keep currentSource.
            return currentSource.priority(loadType) > this.priority(loadType)
        }

        fun multiplyPackedFloats(first: Long, second: Long): Long {
            // Each Long packs two floats, one in the high 32 bits and one in the low 32 bits, and
            // they are multiplied pairwise: (2, 3) times (4, 0.5) packs (8, 1.5).
            val x = Float.fromBits((first shr 32).toInt()) * Float.fromBits((second shr 32).toInt())
            val y = Float.fromBits((first and 0xffffffffL).toInt()) * Float.fromBits((second and 0xffffffffL).toInt())
            // The low result is masked before the OR because toLong sign-extends negative bit
            // patterns, which would otherwise overwrite the high float.
            return x.toRawBits().toLong() shl 32 or (y.toRawBits().toLong() and 0xffffffffL)
        }

        /**
         * Creates a list of Base64Value objects from a given collection of X.509 certificates.
         *
         * @return a list of Base64Value objects created from the provided X.509 certificates.
         */
        @Throws(ParseException::class)
        fun encodeCertificates(x5c: List<*>?): LinkedList<Base64Value>? {
            // A null list yields null rather than an empty list.
            if (x5c == null) {
                return null
            }

            val list = LinkedList<Base64Value>()

            for (i in x5c.indices) {
                // Entries must be non-null Strings. The first violation throws a ParseException
                // naming its position, with error offset 0, and no list is returned.
                val c = x5c[i] ?: throw ParseException("The X.509 certificate at position " + i + " must not be null", 0)

                if (c !is String) {
                    throw ParseException(
                        "The X.509 certificate at position " + i + " must be encoded as a Base64 string",
                        0
                    )
                }

                // The string is wrapped as is, with no decoding or certificate parsing.
                list.add(Base64Value(c))
            }

            return list
        }

        fun <T> List<T>.lastElement(): T {
            // Throws IndexOutOfBoundsException on an empty list, so callers need at least one
            // element.
            return this[this.size - 1]
        }

        fun unsupportedEncryptionMessage(enc: EncryptionMethod, supported: Set<*>?): String {
            // joinAlternatives dereferences supported with !!, so a null set throws
            // NullPointerException. The message lists the values in the set's iteration order.
            return "Unsupported JWE encryption method $enc, must be " + joinAlternatives(supported)
        }

        fun unsupportedAlgorithmMessage(alg: JweAlgorithm, supported: Set<*>?): String {
            return "Unsupported JWE algorithm $alg, must be " + joinAlternatives(supported)
        }

        fun unsupportedSignatureMessage(alg: JwsAlgorithm, supported: Collection<*>?): String {
            return "Unsupported JWS algorithm $alg, must be " + joinAlternatives(supported)
        }

        fun logVerbose(TAG: String, message: String) {
            if (isLoggable(Log.VERBOSE)) {
                // Verbose and debug output goes straight to android.util.Log, while warnings and
                // errors are routed through LogWriter. All of them honour logLevel.
                Log.v(TAG, message)
            }
        }

        fun logWarning(TAG: String, message: String) {
            if (isLoggable(Log.WARN)) {
                LogWriter.warn(TAG, message)
            }
        }

        /**
         * Clamps a float value to the range [0, 1] and checks if it's a valid value within a certain precision.
         *
         * @param current The float value to clamp
         * @param output The output array where the clamped value will be stored
         * @param index The index of the output array where the clamped value will be stored
         * @return 1 if the clamped value is a valid value, 0 otherwise
         */
        fun clampAndStore(current: Float, output: FloatArray, index: Int): Int {
            // Clamping to [0, 1] comes first, then values that moved by more than 1.05e-6 are
            // rejected. So 1.0000005 stores 1 and returns 1, while 1.2 or -0.1 stores NaN and
            // returns 0.
            var posVal = if (current < 0.0f) 0.0f else current
            posVal = if (posVal > 1.0f) 1.0f else posVal

            if (abs(posVal - current) > 1.05e-6f) {
                posVal = Float.NaN
            }

            output[index] = posVal

            // A NaN input passes both clamps unchanged and fails the tolerance test without being
            // replaced, so it is stored as NaN and returns 0.
            return if (!posVal.isNaN()) 1 else 0
        }

        fun replaceSpan(spannable: SpannableStringBuilder, what: Any, start: Int, end: Int) {
            // getSpans returns every span of this class that overlaps the range, so the loop
            // narrows it to exact matches.
            val t = spannable.getSpans(start, end, what.javaClass)

            for (prevSpan in t) {
                // Only spans with exactly the same start, end and SPAN_EXCLUSIVE_EXCLUSIVE flags
                // are removed. Overlapping spans, or spans with other flags, stay alongside the
                // new one.
                if (spannable.getSpanStart(prevSpan) == start) if (spannable.getSpanEnd(prevSpan) == end) if (spannable.getSpanFlags(
                        prevSpan
                    ) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    spannable.removeSpan(prevSpan)
                }
            }

            spannable.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Binary search over a sorted array; returns the index of [target] or `-(insertionPoint + 1)`.
         */
        fun binarySearch(data: LongArray, target: Long): Int {
            // data must be sorted ascending. With duplicates, any matching index may be returned.
            var high = data.size - 1
            var low = 0
            while (low <= high) {
                // ushr keeps the midpoint non-negative even when low + high overflows Int.
                val mid = (low + high) ushr 1
                val midValue = data[mid]
                if (target > midValue) {
                    low = mid + 1
                } else if (target < midValue) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            // low is now the insertion point. Searching 4 in [1, 3, 5] ends with low 2 and returns
            // -3, and an empty array returns -1.
            return -(low + 1)
        }

        /**
         * Appends the identity of an object to a [StringBuilder].
         *
         * This method appends the class name, `{` and the identity hash code in hex,
         * or `null` if the object is null.
         *
         * @param obj An object whose identity will be appended.
         * @param target The [StringBuilder] to which the identity will be appended.
         */
        @Suppress("ComplexMethod")
        fun appendIdentity(obj: Any?, target: StringBuilder) {
            val name = obj?.let {
                val nameValue = it.javaClass.simpleName

                // Anonymous classes have an empty simple name, so the text after the last '.' of
                // the binary name is used instead, such as Outer$1.
                if (nameValue.isNotEmpty()) nameValue
                else it.javaClass.name.let { pkgName ->
                    pkgName.lastIndexOf('.').let { sepIndex ->
                        if (sepIndex > 0)
                            pkgName.substring(sepIndex + 1)
                        else
                            pkgName
                    }
                }
            }

            when (name) {
                null -> target.append("null")
                else -> {
                    target.append(name)
                    target.append('{')
                    // Output looks like Foo{1b6d3586. The hex comes from System.identityHashCode,
                    // so an overridden hashCode does not change it.
                    target.append(Integer.toHexString(System.identityHashCode(obj)))
                }
            }
        }

        fun createStrategy(strategy: Int): AppUtils {
            // Unknown values fall back to DefaultStrategy, the same as 0.
            when (strategy) {
                0 -> return DefaultStrategy()
                1 -> return AlternateStrategy()
                else -> return DefaultStrategy()
            }
        }

        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        fun logDebug(TAG: String, message: String) {
            if (isLoggable(Log.DEBUG)) {
                Log.d(TAG, message)
            }
        }

        fun highestBitIndex(num: Int): Int {
            // Counts unsigned right shifts until nothing is left. 0 gives -1, 1 gives 0, and 11
            // (binary 1011) gives 3. Any negative number gives 31 because ushr shifts in zeros.
            var pos = -1
            var rem = num
            while (rem != 0) {
                pos++
                rem = rem ushr 1
            }
            return pos
        }

        fun deleteRecursively(fileSystem: FileSystem, directory: Path) {
            // Only the directory's contents are deleted; the directory itself remains. A missing
            // directory ends the call quietly, including inside recursion.
            val children = try {
                fileSystem.list(directory)
            } catch (e: FileNotFoundException) {
                // It's acceptable for files to be absent, so just catch and ignore the exception.
                return
            }
            // The first IOException is kept and the loop moves on to the remaining siblings, so
            // one failure does not stop the rest. It is rethrown after the loop.
            var sink: IOException? = null
            for (path in children) {
                try {
                    if (fileSystem.stat(path).isDirectory) {
                        // If the nested call throws, the delete below is skipped for that
                        // directory because both share this try.
                        deleteRecursively(fileSystem, path) // Recursively delete children.
                    }
                    fileSystem.delete(path) // Delete children file or empty directory.
                } catch (e: IOException) {
                    if (sink == null) sink = e
                }
            }
            if (sink != null) throw sink
        }

        fun logError(TAG: String, message: String) {
            if (isLoggable(Log.ERROR)) {
                LogWriter.error(TAG, message)
            }
        }

        fun logErrorWithThrowable(TAG: String, message: String, throwable: Throwable) {
            if (isLoggable(Log.ERROR)) {
                LogWriter.error(TAG, message, throwable)
            }
        }

        /**
         * A status carrying a resolution becomes a ResolvableApiException, so callers can act on
         * that resolution. Any other status becomes a plain ApiException.
         */
        fun Status.toApiException(): ApiException =
            if (this.resolution != null) ResolvableApiException(this) else ApiException(this)

        /**
         * Create a human-readable message explaining that the object cannot be saved using the current
         * SaveableStateRegistry.
         */
        fun unsaveableMessage(value: Any?) =
            "$value cannot be saved using the current SaveableStateRegistry. The default" +
                " implementation only supports types which can be stored inside the Bundle. Please consider" +
                " implementing a custom Saver for this class and pass it to rememberSaveable()."

        /**
         * Both the type list and the argument list are empty.
         */
        fun createNumberedMessage(resId: Int): MessageTemplate =
            MessageTemplate(resId, emptyList(), emptyList())

        fun String.createStringMessage(): TextMessage = TextMessage(this, emptyList())

        /**
         * Join collection with pretty comma usage
         *
         * @param collection values
         * @return joined string
         */
        fun joinAlternatives(collection: Collection<*>?): String {
            val sb = StringBuilder()
            // !! makes a null collection throw NullPointerException, and an empty one yields an
            // empty string.
            val array = collection!!.toTypedArray()

            for (i in array.indices) {
                if (i != 0) {
                    // Every later element is preceded by ", " except the last, which gets " or ".
                    // [A, B, C] gives "A, B or C", and [A, B] gives "A or B".
                    if (i < array.size - 1) {
                        sb.append(", ")
                    } else if (i == array.size - 1) {
                        sb.append(" or ")
                    }
                }

                sb.append(array[i].toString())
            }

            return sb.toString()
        }

        // gf_multiply_modular
        // This function is based on the Russian Peasant Multiplication Algorithm
        fun gfMultiply(factorA: Int, factorB: Int, reduceModPoly: Int): Int {
            // Both factors are reduced modulo the polynomial first, so b starts below
            // reductionHbi, the bound the loop compares against.
            var a = polynomialMod(factorA, reduceModPoly)
            var b = polynomialMod(factorB, reduceModPoly)

            var p = 0
            if (b != 0) {
                // reductionHbi is the top bit of the modulus. Once b reaches it, one XOR with the
                // modulus lowers b's degree again.
                val reductionHbi = 1 shl highestBitIndex(reduceModPoly) // used for rudimentary modulo
                // Worked case with modulus 1011 (x^3+x+1), multiplying 3 by 3. The first round
                // sets p=3. The second sets p=3 xor 6=5 while b=12 reduces to 7, so the product is
                // 5. A zero b returns 0 at once.
                while (a != 0) {
                    // Carryless add
                    if ((a and 0x01) == 1) {
                        p = p xor b
                    }
                    a = a ushr 1
                    b = b shl 1

                    if (b >= reductionHbi) {
                        b = b xor reduceModPoly
                    }
                }
            }
            return p
        }

        /**
         * Creates a list of [X509Certificate] objects from a given collection of X.509 certificates.
         *
         * @param x5c an ordered collection of [Base64Value] objects representing X.509 certificates;
         * null entries are skipped.
         * @return a list of [X509Certificate] objects created from the provided X.509 certificates, or null if `x5c` is null.
         * @throws ParseException if any of the X.509 certificates in `x5c` cannot be parsed.
         */
        @Throws(ParseException::class)
        fun parseCertificates(x5c: List<*>?): LinkedList<X509Certificate>? {
            if (x5c == null) {
                return null
            }

            val list = LinkedList<X509Certificate>()

            for (i in x5c.indices) {
                // Unlike encodeCertificates, null entries are skipped rather than rejected.
                if (x5c[i] == null) {
                    continue;
                }

                // Non-null entries must be Base64Value, otherwise the cast throws
                // ClassCastException.
                val encodedCert = (x5c[i] as Base64Value).decode()
                var cert: X509Certificate? = null

                try {
                    // A CertificateException is swallowed here so that the null check below
                    // reports it as a ParseException with the failing position.
                    cert = StringCollator.parseX509Certificate(encodedCert)
                } catch (ignored: CertificateException) {
                }

                if (cert == null) {
                    throw ParseException("Invalid X.509 certificate at position $i", 0)
                }

                list.add(cert)
            }

            return list
        }

        /**
         * Plays all the animations together, with a leading no-op animator that lasts as long as
         * the latest end time (start delay plus duration) of the given animations.
         */
        fun playTogetherWithDelay(animSet: AnimatorSet, animators: ArrayList<Animator>) {
            // First it finds the latest end time of the animations.
            var latestDelay = 0L
            for (i in animators.indices) {
                val animator = animators[i]
                // The latest end is the largest startDelay plus duration. Delays 100 and 0 with
                // durations 200 and 250 give 300.
                latestDelay = latestDelay.coerceAtLeast(animator.startDelay + animator.duration)
            }

            // Add a no-op animator spanning that time.
            val postpone = ValueAnimator.ofInt(0, 0).apply { duration = latestDelay }
            // The caller's own list gains postpone at index 0, and an empty list yields a postpone
            // of duration 0.
            animators.add(0, postpone)
            animSet.playTogether(animators)
        }

        fun polynomialMod(dividend: Int, divisor: Int): Int {
            // A zero divisor prints to standard error and returns 0 instead of throwing.
            if (divisor == 0) {
                System.err.println("Error: to be divided by 0")
                return 0
            }

            var p = dividend
            // Each step XORs in the divisor aligned to p's top bit, clearing that bit. The loop
            // ends once p's degree drops below the divisor's, and a p of 0 stops it at once
            // because its index is -1. So 12 mod 11 is 1100 xor 1011 = 0111, which is 7.
            while (highestBitIndex(p) >= highestBitIndex(divisor)) {
                p = p xor (divisor shl (highestBitIndex(p) - highestBitIndex(divisor)))
            }

            return p
        }

        @Composable
        fun <T : Any> rememberSaveableValue(
            vararg inputs: Any?,
            saver: ProviderValue<T, Any> = LocalKeys.defaultSaver,
            init: Thunk<T>,
        ): T {
            // A null registry means nothing is restored.
            val saveables = LocalOwnerKey.registry.current

            // The key is the composite key hash in base 36, so the same position in the
            // composition yields the same key.
            val key = currentCompositeKeyHash.toString(36)

            val holder = remember {
                // Runs only when the holder is first remembered. A restored value, passed through
                // saver.restore, takes precedence over init.
                val restored = saveables?.consumeRestored(key)?.let { saver.restore(it) }
                SaveableHolder(saver, saveables, key, restored ?: init(), inputs)
            }

            // If inputs differ element by element from those the holder was created with, init
            // runs again on this composition. Its result is returned instead of holder.value.
            val value = inputs.takeIf { it.contentEquals(holder.inputs) }
                ?.let { holder.value } ?: init()

            // SideEffect runs the entry after every successful composition. The remember keys
            // create a new RegistryEntry whenever holder, saver, registry, key, value or inputs
            // change.
            SideEffect(
                remember(holder, saver, saveables, key, value, inputs) {
                    RegistryEntry(holder, saver, saveables, key, value, inputs)
                }
            )

            return value
        }

        fun MutableList<Element>.replaceLast(span: Element) {
            // On an empty list nothing is removed and span is simply appended.
            if (this.isNotEmpty()) this.removeAt(this.lastIndex)
            this.add(span)
        }

        /**
         * types is passed second and formatArgs third to MessageTemplate, the reverse of this
         * function's parameter order.
         */
        fun createPluralMessage(resId: Int, formatArgs: Array<Any?>, types: List<Any?>) =
            MessageTemplate(resId, types, formatArgs.asList())

        fun createMessage(vararg args: Any?): TextMessage {
            // The text is empty and only the arguments are carried.
            return TextMessage("", args.asList())
        }
    }
}
