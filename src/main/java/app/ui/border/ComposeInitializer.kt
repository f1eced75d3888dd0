/*
 * Gathers unrelated helpers behind one class. An instance parses a customer JSON object into a
 * Customer model and also acts as an analytics event that has no parameters. The companion object
 * holds static utilities: Compose UI helpers for bottom sheets, rotation, borders, round rects and
 * dimensions; coroutine helpers for channels, lifecycles and retries; ASCII case and character
 * checks; progression bounds; digest identifier lookup; spannable label styling; and network
 * request execution. The companion functions share no state, except that readRemaining delegates
 * to readAll and createReviewManager lazily stores a review component on SqlExecutor. The network
 * helpers wrap transport failures as ConnectionException, and they turn error responses or null
 * parses into ApiException.
 */
package app.ui.border

import activity.BaseActivity
import analytics.events.AnalyticsEvent
import android.content.Context
import android.graphics.Color
import android.os.Trace
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import androidx.annotation.DimenRes
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import app.util4.ReviewManager
import app.util4.SqlExecutor
import channel.ChannelBuffer
import channel.ChannelSink
import channel.ReadChannel
import config.Configuration
import customization.LabelCustomization
import datasource.DataSource
import dispatch.ChannelDispatchers
import errors.ErrorJsonParser
import exceptions.ApiException
import exceptions.ConnectionException
import host.HostActivity
import http.responseJson
import json.optNullableString
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import layout.LayoutWeightData
import model.ApiModel
import network.ApiRequest
import network.NetworkClient
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.json.JsonModelParser
import app.payment.ChargingFormData
import payments.Customer
import payments.CustomerPaymentSource
import payments.ShippingInformation
import payments.TokenizationMethod
import provider.ContextProvider
import request.DataRequest
import responseparsers.TypedJsonParser
import review.ReviewComponent
import reviewmodule.ReviewContextModule
import service.Service
import serviceimpl.ConfiguredService
import sheet.BottomSheetController
import sheet.KeyboardHandler
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Implements both a parser for customer JSON and an analytics event. It keeps no fields, so one
 * instance can serve any number of parse calls.
 */
class ComposeInitializer : JsonModelParser<ApiModel?>, AnalyticsEvent {

    /**
     * Event name reported to analytics. getParameters adds no extra data to it.
     */
    override fun getEventName() = "Open MultiLocation"

    @Throws(JSONException::class)
    override fun parse(obj: JSONObject): ApiModel? {
        // Only an object whose "object" field is exactly "customer" is parsed. Any other value,
        // including a missing field, falls through to return null rather than throwing.
        val isCustomer = "customer" == obj.optNullableString("object")
        if (isCustomer) {

            val id = obj.optNullableString("id")
            val defaultSource = obj.optNullableString("default_source")

            // shippingObject
            val shipping = obj.optJSONObject("shipping")?.let { jsonObject ->
                val address = jsonObject.optJSONObject("address")?.let { jsonObject ->
                    ChargingFormData(
                        jsonObject.optNullableString("city"),
                        jsonObject.optNullableString("country"),
                        jsonObject.optNullableString("line1"),
                        jsonObject.optNullableString("line2"),
                        jsonObject.optNullableString("postal_code"),
                        jsonObject.optNullableString("state")
                    )
                }
                // Shipping is built only when a "shipping" object exists. Its address stays null
                // when the "address" sub-object is missing, while name and phone may still be set.
                ShippingInformation(address, jsonObject.optNullableString("name"), jsonObject.optNullableString("phone"))
            }

            // sources
            var hasMore = false
            // These defaults hold when "sources" is absent or is not a list: no more pages, an
            // unknown count, no url and an empty list.
            var totalCount: Int? = null
            var url: String? = null
            var paymentMethods = emptyList<CustomerPaymentSource>()
            obj.optJSONObject("sources")?.also { jsonObject ->
                if ("list" == jsonObject.optNullableString("object")) {
                    // The has() check makes a missing flag read as false, and optBoolean also
                    // gives false for a value it cannot read as a boolean.
                    hasMore = jsonObject.has("has_more") && jsonObject.optBoolean("has_more", false)
                    if (jsonObject.has("total_count")) {
                        // totalCount stays null when the key is missing, so callers can tell an
                        // unknown count from zero.
                        totalCount = jsonObject.optInt("total_count")
                    }
                    url = jsonObject.optNullableString("url")
                    // A missing data array is treated as empty, which gives an empty
                    // paymentMethods list.
                    val data = jsonObject.optJSONArray("data") ?: JSONArray()
                    // Each entry goes through SqlExecutor.parseSourceObject, and entries it
                    // returns null for are dropped. Sources with the filtered tokenization method
                    // are dropped as well. getJSONObject throws JSONException when an element is
                    // not an object, which parse declares.
                    paymentMethods = 0.until(data.length())
                        .map { objectIndex -> data.getJSONObject(objectIndex) }
                        .mapNotNull { objectJson -> SqlExecutor.parseSourceObject(objectJson) }
                        .filter { paymentMethod ->
                            paymentMethod.tokenizationMethod != TokenizationMethod.ApplePay
                        }
                }
            }

            // description and email are read from the top level. livemode defaults to false when
            // it is missing.
            return Customer(
                id = id,
                defaultSource = defaultSource,
                shipping = shipping,
                paymentMethods = paymentMethods,
                hasMore = hasMore,
                totalCount = totalCount,
                url = url,
                description = obj.optNullableString("description"),
                email = obj.optNullableString("email"),
                isLiveMode = obj.optBoolean("livemode", false)
            )
        }

        return null
    }

    /**
     * No parameters accompany the event name.
     */
    override fun getParameters(): Map<String, *>? {
        return null
    }

    companion object {

        @JvmStatic
        suspend fun readRemaining(channel: ReadChannel): ChannelBuffer {
            // Allocates a fresh buffer and fills it through readAll, which keeps reading until the
            // channel is closed for reading. This call therefore suspends until the writer closes
            // the channel.
            val buffer = ChannelBuffer()
            readAll(channel, buffer)
            return buffer
        }

        @OptIn(ExperimentalMaterialApi::class)
        @Composable
        @JvmStatic
        fun rememberBottomSheetController(
            confirmValueChange: (ModalBottomSheetValue) -> Boolean = { true }
        ): BottomSheetController {
            // The sheet starts hidden and animates with a default tween. confirmValueChange can
            // veto state changes, and the default accepts all of them.
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, tween(), confirmValueChange)
            val density = LocalDensity.current
            // rememberUpdatedState keeps the same State object across recompositions while its
            // value tracks whether the keyboard inset is above zero. This lets the
            // KeyboardHandler, created once below, still read the current visibility.
            val isImeVisible = rememberUpdatedState(WindowInsets.ime.getBottom(density) > 0)
            val focusManager = LocalFocusManager.current
            // remember has no keys here, so a different focusManager seen in a later composition
            // does not rebuild the handler or the controller.
            val keyboardHandler = remember { KeyboardHandler(focusManager, isImeVisible) }
            return remember { BottomSheetController(sheetState, keyboardHandler) }
        }

        @JvmStatic
        fun Modifier.rotate(degrees: Float): Modifier {
            // A zero angle returns the receiver unchanged and adds no graphics layer. For example,
            // rotate(0f) adds nothing, while rotate(90f) sets rotationZ to 90.
            if (degrees == 0f) {
                return this
            }
            return graphicsLayer(rotationZ = degrees)
        }

        @JvmStatic
        suspend fun loadInContext(context: CoroutineContext, dataSource: DataSource, request: DataRequest): Result<Any?> =
            withContext(context) {
                // runCatching inside withContext turns an exception from fetch into a failed
                // Result, and fetch runs on the given context.
                runCatching { dataSource.fetch(request) }
            }

        // Flipping bit 0x20 switches the case of an ASCII letter.
        @JvmStatic
        fun toLowerAscii(string: String): String {
            // Scans for the first uppercase ASCII letter. If none is found, the original string is
            // returned without copying. Otherwise it copies once and converts that letter and
            // every later A-Z letter. For example, "abC1D" becomes "abc1d", with the conversion
            // starting at index 2.
            val length = string.length
            var index = 0
            while (index < length) {
                val char = string[index]
                if (char in 'A'..'Z') {
                    val chars = string.toCharArray()
                    while (index < length) {
                        val current = chars[index]
                        if (current in 'A'..'Z') {
                            chars[index] = (current.code xor 0x20).toChar()
                        }
                        index++
                    }
                    return String(chars)
                }
                index++
            }
            return string
        }

        @JvmStatic
        fun toUpperAscii(string: String): String {
            // Mirrors toLowerAscii for a-z. Only ASCII letters change, so 'é' is left as is. A
            // string with no lowercase ASCII letters comes back as the same instance.
            val length = string.length
            var index = 0
            while (index < length) {
                val char = string[index]
                if (char in 'a'..'z') {
                    val chars = string.toCharArray()
                    while (index < length) {
                        val current = chars[index]
                        if (current in 'a'..'z') {
                            chars[index] = (current.code xor 0x20).toChar()
                        }
                        index++
                    }
                    return String(chars)
                }
                index++
            }
            return string
        }

        @JvmStatic
        fun borderStroke(width: Dp, color: ComposeColor): BorderStroke = BorderStroke(width, SolidColor(color))

        @JvmStatic
        fun roundRect(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: CornerRadius): RoundRect {
            // The same radius goes into all four corners, so the corners are always identical.
            // isSimple reports true for the result only when x and y are equal.
            val radius = CornerRadius(cornerRadius.x, cornerRadius.y)
            return RoundRect(left, top, right, bottom, radius, radius, radius, radius)
        }

        @Composable
        @JvmStatic
        fun WalletScreen() {
            Text("WalletScreen")
        }

        @JvmStatic
        suspend fun awaitResumed(owner: LifecycleOwner) {
            // withResumed suspends until the lifecycle is at least RESUMED and runs the block
            // there. The deferred is already complete when await is reached, so await returns at
            // once. If the lifecycle is destroyed first, withResumed throws and await is never
            // reached.
            val resumed = CompletableDeferred<Unit>()
            owner.lifecycle.withResumed {
                resumed.complete(Unit)
            }
            resumed.await()
        }

        @JvmStatic
        suspend fun retry(times: Int, block: suspend () -> Any?) {
            // Runs block up to the given number of times and stops after the first normal return.
            // A CancellationException ends only that attempt unless the calling coroutine itself is
            // cancelled, in which case it escapes. Any other exception escapes at once. With times
            // of zero or less, block never runs. If every attempt is cancelled, the function
            // returns normally.
            for (attempt in 0 until times) {
                try {
                    block()
                    return
                } catch (e: CancellationException) {
                    coroutineContext.ensureActive()
                    // a cancelled attempt is retried until the attempts run out
                }
            }
        }

        @JvmStatic
        fun beginTraceSection(sectionName: String) {
            // Sections open only when PlayerVersion.sdkInt is at least 18. endTraceSection uses
            // the same check, so begin and end calls stay paired on every device.
            if (PlayerVersion.sdkInt >= 18) {
                Trace.beginSection(sectionName)
            }
        }

        @JvmStatic
        fun createSpannableString(
            activity: BaseActivity,
            text: String,
            customization: LabelCustomization
        ): SpannableString {
            // Each customization value that is set adds one span over the whole text, with flags
            // 0. An unset value leaves the text unstyled in that respect.
            val string = SpannableString(text)
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // malformed textColor fails the whole call.
            customization.textColor?.let { textColor ->
                string.setSpan(ForegroundColorSpan(Color.parseColor(textColor)), 0, string.length, 0)
            }
            // Sizes of zero or less are skipped. A positive size is taken as sp and converted to
            // whole pixels through the activity's display metrics. For example, 16 at a scaled
            // density of 2.0 gives 32 px.
            customization.textFontSize.takeIf { it > 0 }?.let { textSize ->
                val size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    textSize.toFloat(),
                    activity.resources.displayMetrics
                ).toInt()
                string.setSpan(AbsoluteSizeSpan(size), 0, string.length, 0)
            }
            // The font name is passed to TypefaceSpan as a family name.
            customization.textFontName?.let { fontName ->
                string.setSpan(TypefaceSpan(fontName), 0, string.length, 0)
            }
            return string
        }

        @JvmStatic
        fun checkElementsNotNull(count: Int, array: Array<Any?>) {
            // Checks only the first count entries and throws on the first null, naming its index.
            // A count larger than the array size raises ArrayIndexOutOfBoundsException.
            for (index in 0 until count) {
                if (array[index] == null) {
                    throw NullPointerException("at index $index")
                }
            }
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive, the radix range that Java and Kotlin number
            // conversion support.
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        @JvmStatic
        fun createReviewManager(activity: HostActivity): ReviewManager {
            val context: Context = activity
            // Locking on the SqlExecutor class makes the lazy creation happen once, so all callers
            // share one ReviewComponent stored on SqlExecutor. Later calls reuse it whichever
            // activity they pass.
            val component = synchronized(SqlExecutor::class.java) {
                if (SqlExecutor.reviewComponent == null) {
                    SqlExecutor.reviewComponent =
                        ReviewComponent(ReviewContextModule(activity.applicationContext ?: context))
                }
                SqlExecutor.reviewComponent
            }
            // The provider is cast to ContextProvider and its result to ReviewManager. Either cast
            // throws ClassCastException if the actual types differ.
            return (component.provider as ContextProvider).get() as ReviewManager
        }

        @Composable
        @JvmStatic
        fun dimensionResource(@DimenRes id: Int): Dp {
            val density = LocalDensity.current
            // getDimension returns pixels, so dividing by density gives dp. For example, 48 px at
            // density 3.0 gives 16 dp.
            val pxValue = LocalContext.current.resources.getDimension(id)
            return Dp(pxValue / density.density)
        }

        @JvmStatic
        fun endTraceSection() {
            if (PlayerVersion.sdkInt >= 18) {
                Trace.endSection()
            }
        }

        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            // Identical characters match whatever ignoreCase is.
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Comparing the uppercase forms, then the lowercase of those, covers characters whose
            // case mapping is not one-to-one. For example, the Kelvin sign U+212A matches 'k' only
            // through the second comparison.
            val firstUpper = first.uppercaseChar()
            val secondUpper = second.uppercaseChar()
            return firstUpper == secondUpper || firstUpper.lowercaseChar() == secondUpper.lowercaseChar()
        }

        @JvmStatic
        @Throws(ConnectionException::class, ApiException::class, JSONException::class)
        suspend fun executeRequestWithModelJsonParser(
            networkClient: NetworkClient,
            errorJsonParser: ErrorJsonParser,
            request: ApiRequest,
            jsonParser: TypedJsonParser
        ): ApiModel {
            // Any throwable from executeRequest, whatever its type, is rethrown as
            // ConnectionException carrying the request text and the original cause.
            val response = runCatching {
                networkClient.executeRequest(request)
            }.getOrElse {
                throw ConnectionException("Failed to execute $request", it)
            }
            // An error response is parsed with errorJsonParser and thrown with its request id and
            // status code, so the success parser never sees an error body.
            if (response.isError) {
                throw ApiException(
                    error = errorJsonParser.parse(response.responseJson()),
                    requestId = response.requestId?.value,
                    statusCode = response.code
                )
            }
            // A null parse result becomes an ApiException that quotes the parser and the body.
            // Exceptions thrown by the parser itself propagate unchanged.
            return jsonParser.parse(response.responseJson())
                ?: throw ApiException(message = "$jsonParser returns null for ${response.responseJson()}")
        }

        @JvmStatic
        suspend fun executeRequestWithResultParser(
            networkClient: NetworkClient,
            errorJsonParser: ErrorJsonParser,
            request: ApiRequest,
            jsonParser: JsonModelParser<ApiModel?>
        ): Result<ApiModel> {
            // Follows the same flow as executeRequestWithModelJsonParser but returns each outcome
            // as a Result instead of throwing it. The exception is anything thrown by
            // errorJsonParser or responseJson inside the fold lambdas, which propagates.
            return runCatching {
                networkClient.executeRequest(request)
            }.fold(
                onSuccess = { response ->
                    if (response.isError) {
                        Result.failure(
                            ApiException(
                                error = errorJsonParser.parse(response.responseJson()),
                                requestId = response.requestId?.value,
                                statusCode = response.code
                            )
                        )
                    } else {
                        // A parser exception and a null result are handled alike here. Both become
                        // the same ApiException failure, and the parser's own exception is
                        // discarded.
                        runCatching { jsonParser.parse(response.responseJson()) }.getOrNull()
                            ?.let { Result.success(it) }
                            ?: Result.failure(
                                ApiException(message = "$jsonParser returns null for ${response.responseJson()}")
                            )
                    }
                },
                onFailure = {
                    Result.failure(ConnectionException("Failed to execute $request", it))
                }
            )
        }

        @JvmStatic
        fun getDigest(name: String): ASN1ObjectIdentifier {
            // Maps four digest names to their NIST object identifiers by exact, case-sensitive
            // match. Any other name, such as "sha-256", throws IllegalArgumentException.
            if (name == "SHA-256") {
                return NISTObjectIdentifiers.id_sha256
            }
            if (name == "SHA-512") {
                return NISTObjectIdentifiers.id_sha512
            }
            if (name == "SHAKE128") {
                return NISTObjectIdentifiers.id_shake128
            }
            if (name != "SHAKE256") {
                throw IllegalArgumentException("unrecognized digest: $name")
            }
            return NISTObjectIdentifiers.id_shake256
        }

        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            // Finds the last value that the progression from start toward end with this step
            // actually reaches, using remainders kept non-negative. With step 3 from 1 to 10,
            // endMod is 1, startMod is 1 and difference is 0, so the result is 10. From 2 to 10,
            // endMod is 1, startMod is 2 and difference is 2, so the result is 8, reached as 2, 5,
            // 8.
            if (step > 0) {
                if (start < end) {
                    val endMod = (end % step).let { if (it < 0) it + step else it }
                    val startMod = (start % step).let { if (it < 0) it + step else it }
                    val difference = ((endMod - startMod) % step).let { if (it < 0) it + step else it }
                    return end - difference
                }
            } else {
                // This branch runs only when step is not positive, so the check rejects exactly
                // zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // Negative steps swap the roles of start and end. For start 10, end 1 and step -4,
                // the modulus is 4, startMod is 2, endMod is 1 and difference is 1, so the result
                // is 2, reached as 10, 6, 2.
                if (start > end) {
                    val modulus = -step
                    val startMod = (start % modulus).let { if (it < 0) it + modulus else it }
                    val endMod = (end % modulus).let { if (it < 0) it + modulus else it }
                    val difference = ((startMod - endMod) % modulus).let { if (it < 0) it + modulus else it }
                    return difference + end
                }
            }
            // When start is already past end for the step's direction, or equals it, end is
            // returned unchanged.
            return end
        }

        @JvmStatic
        fun rowColumnParentData(measurable: IntrinsicMeasurable): LayoutWeightData? =
            measurable.parentData as? LayoutWeightData

        /**
         * A null parent data counts as weight 0.
         */
        @JvmStatic
        fun weight(parentData: LayoutWeightData?): Float = parentData?.weight ?: 0f

        @JvmStatic
        fun isSimple(roundRect: RoundRect): Boolean {
            val radius = roundRect.topLeftCornerRadius
            // The top-left x and y radii are compared by raw bits, so 0.0 and -0.0 count as
            // different and NaN equals itself. The other three corners must then equal the
            // top-left one.
            return radius.x.toRawBits() == radius.y.toRawBits() &&
                radius == roundRect.topRightCornerRadius &&
                radius == roundRect.bottomRightCornerRadius &&
                radius == roundRect.bottomLeftCornerRadius
        }

        @JvmStatic
        fun isWhitespace(char: Char): Boolean = Character.isWhitespace(char) || Character.isSpaceChar(char)

        @JvmStatic
        fun createService(configuration: Configuration): Service = ConfiguredService(configuration)

        @JvmStatic
        suspend fun writeTo(channel: ReadChannel, sink: ChannelSink): Any? =
            withContext(ChannelDispatchers.io) {
                channel.copyTo(sink)
            }

        @JvmStatic
        suspend fun readAll(channel: ReadChannel, buffer: ChannelBuffer) {
            do {
                // read is called with Long.MAX_VALUE as its limit and repeats until the channel
                // reports it is closed for reading. The do-while makes at least one read even on a
                // channel that is already closed.
                channel.read(buffer, Long.MAX_VALUE)
            } while (!channel.isClosedForRead)
        }
    }

}
