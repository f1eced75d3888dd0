/*
 * Gathers unrelated static helpers in the companion of a Clock implementation whose time comes
 * from the system wall clock. The helpers turn service error responses into thrown exceptions,
 * build text (SQL-style placeholders, spaced characters, lenient %s formatting, price labels), and
 * convert code points to UTF-16. A small group of branch-free integer comparisons (equalTo,
 * greaterThan, lessThan, select) feeds base64UrlDigit. The remaining extensions adapt stage and
 * flow types, inspect annotated text, and forward analytics events. The helpers share no mutable
 * state, so they can be called in any order.
 */
package codec

import app.analytics.AnalyticsDispatcher
import analytics.events.AnalyticsEvent
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.res.stringResource
import app.core2.AppUtils
import app.integration.RatingCodec
import app.ui.dropdown.DropdownLabel
import awsclients.AwsClient
import awserrors.AwsServiceException
import awsexecution.RequestExecutor
import awshandlers.BackgroundLocationCoroutine
import awshandlers.BreakerGroupLayout
import awshandlers.InternalErrorHandler
import awshandlers.InvalidParameterHandler
import awshandlers.NotAuthorizedErrorHandler
import awshandlers.PasswordResetHandler
import awshandlers.TooManyRequestsHandler
import awshandlers.UserNotConfirmedHandler
import awshandlers.UserNotFoundHandler
import awsparsers.AwsErrorParser
import awsrequests.AwsRequestContext
import awsresponses.AwsResponseParser
import clock.Clock
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.models.PriceModel
import labels.LabelData
import modifiers.ClickableModifiers
import n0.o_2
import presenters.NoOpSheetPresenter
import richtext.AnnotatedText
import richtext.LinkSpan
import richtext.RangeUtils
import stageadapters.FlowWrapper
import stageadapters.InstallStageAdapter
import stageadapters.ObservableWrapper
import stageadapters.PublisherObservable
import stages.InstallStage
import stages.Observable
import streams.Flow
import streams.Publisher
import java.util.logging.Level
import java.util.logging.Logger

class AnalyticsSink : Clock {
    /**
     * Milliseconds since the Unix epoch, taken from System.currentTimeMillis.
     */
    override fun getTime(): Long = System.currentTimeMillis()

    companion object {
        const val typeCheckGen: Int = 0

        const val typeCompGen: Int = 0

        const val typeExtendGen: Int = 0

        const val typeInvokeGen: Int = 0

        const val undefinedError: Int = 0

        @JvmStatic
        fun contentTypeOf(hint: String): AndroidContentType = AndroidContentType(NoOpSheetPresenter.toHintSet(hint))

        @Composable
        @JvmStatic
        fun LabelData.showLabel(modifier: Modifier) = DropdownLabel(
            stringResource(id = this@showLabel.resId),
            ClickableModifiers.withProperties(modifier, true) { }
        )

        /**
         * Reads an error response, maps its error code to the matching service exception and throws it.
         */
        @JvmStatic
        suspend fun sendAwsRequest(
            client: AwsClient,
            request: AwsRequestContext
        ): Nothing {
            // Reads the whole response body.
            val response = RequestExecutor.execute(request.requestId)
            // The parsed result is built before the error is parsed so that both failure paths
            // below can pass it to logServiceError.
            val result = AwsResponseParser.parse(request, response)

            val error = try {
                AwsErrorParser.parse(request.serviceName, response)
            } catch (e: Exception) {
                // When the error body itself cannot be parsed, the parse exception becomes the
                // cause, and the log call gets null because there is no parsed error.
                val awsException = AwsServiceException("Failed to parse response as 'awsJson1_1' error", e)
                AppUtils.logServiceError(awsException, result, null)
                throw awsException
            }

            // Parses error response and builds the service exception.
            val awsException = when (error.errorCode) {
                "NotAuthorizedException" -> NotAuthorizedErrorHandler().handle(client, result)
                "ForbiddenException" -> BackgroundLocationCoroutine().handle(client, result)
                "UserNotFoundException" -> UserNotFoundHandler().handle(client, result)
                "UserNotConfirmedException" -> UserNotConfirmedHandler().handle(client, result)
                "InternalErrorException" -> InternalErrorHandler().handle(client, result)
                "TooManyRequestsException" -> TooManyRequestsHandler().handle(client, result)
                "InvalidParameterException" -> InvalidParameterHandler().handle(client, result)
                "ResourceNotFoundException" -> BreakerGroupLayout().handle(client, result)
                "PasswordResetRequiredException" -> PasswordResetHandler().handle(client, result)
                else -> AwsServiceException(error.message)
            }
            // Every path ends in a throw, which is why the return type is Nothing; callers never
            // get a value back.
            AppUtils.logServiceError(awsException, result, error)
            throw awsException
        }

        @JvmStatic
        fun StringBuilder.appendNextParameter(arg: Any?, type: ((Any?) -> CharSequence)?) {
            // A supplied formatter takes priority over the argument's own type. A null arg goes
            // through append(CharSequence?), which writes "null". A Char is appended as a single
            // character and not as its code.
            when {
                type != null -> this.append(type(arg))
                arg == null || arg is CharSequence -> this.append(arg as CharSequence?)
                arg is Char -> this.append(arg)
                else -> this.append(arg.toString())
            }
        }

        @JvmStatic
        fun appendFormattedParams(paramCount: Int, result: StringBuilder) {
            // For paramCount 3 this writes "?,?,?". For 0 or a negative count nothing is appended.
            // The comma is skipped after the last mark.
            for (i in 0 until paramCount) {
                result.append("?")
                if (i < paramCount - 1) {
                    result.append(",")
                }
            }
        }

        @JvmStatic
        fun String.spaceCharacters(): String {
            val builder = StringBuilder()
            builder.append("").apply {
                var index = 0
                this@spaceCharacters.toCharArray().forEach {
                    // The counter is bumped before the check, so a space goes before every
                    // character except the first: "abc" becomes "a b c", and an empty string gives
                    // "".
                    index++
                    if (index > 1) {
                        builder.append(" ")
                    }
                    builder.append(it)
                }
                builder.append("")
            }
            return builder.toString()
        }

        @JvmStatic
        fun convertToChars(codePoint: Int): CharArray {
            // Values in 0..65535 map to one char, including surrogate values on their own.
            // Negative or larger values throw.
            return if (codePoint in 0..65535) {
                charArrayOf(codePoint.toChar())
            } else if (codePoint in 65536..1114111) {
                // Split into a UTF-16 surrogate pair.
                val baseCodePoint = codePoint - 65536
                // Example: 128512 minus 65536 gives 62976. Its top ten bits are 61, and 61 + 55296
                // = 55357 is the high unit. Its low ten bits are 512, and 512 + 56320 = 56832 is
                // the low unit.
                val highSurrogate = ((baseCodePoint ushr 10) and 1023) + 55296
                val lowSurrogate = (baseCodePoint and 1023) + 56320
                charArrayOf(highSurrogate.toChar(), lowSurrogate.toChar())
            } else {
                throw IllegalArgumentException(RatingCodec.appendIntString(codePoint, "invalid codepoint "))
            }
        }

        /**
         * Maps a 6-bit value to its URL-safe base64 character without value-dependent branches.
         */
        @JvmStatic
        fun base64UrlDigit(value: Int): Byte {
            // Each flag is 0 or 1. For a value in 0..63 exactly one flag is set, so ORing the
            // selected terms produces one character.
            val isUpper = lessThan(value, 26)
            val isLower = greaterThan(value, 25) and lessThan(value, 52)
            val isDigit = greaterThan(value, 51) and lessThan(value, 62)
            val isMinus = equalTo(value, 62)
            val isUnderscore = equalTo(value, 63)
            // Example: 27 is lower, so it gives 27 + 71 = 98 ('b'). 55 is a digit, so it gives 55
            // - 4 = 51 ('3'). 62 gives 45 ('-') and 63 gives 95 ('_').
            val letters = select(isUpper, value + 65, 0) or select(isLower, value + 71, 0)
            return (select(isDigit, value - 4, 0) or letters or select(isMinus, 45, 0) or select(isUnderscore, 95, 0)).toByte()
        }

        @JvmStatic
        fun equalsNullSafe(a: Any?, b: Any?): Boolean = java.util.Objects.equals(a, b)

        @JvmStatic
        val o_2.containerToArray: Array<String>
            get() {
                // The cast throws ClassCastException if the receiver is not an AndroidContentType.
                // The elements of its b collection are copied into a new array.
                val arr = (this as AndroidContentType).b.toTypedArray()
                return arr
            }

        @JvmStatic
        val AnnotatedText.containsReferenceSpans: Boolean
            get() {
                val length = this.text.length
                val ranges = this.ranges
                // A null range list means there are no spans, so the result is false. The loop
                // returns on the first LinkSpan that overlaps the whole text span from 0 to
                // length.
                if (ranges != null) {
                    for (index in 0 until ranges.size) {
                        val range = ranges[index]
                        if (range.bean is LinkSpan && RangeUtils.overlaps(0, length, range.start, range.end)) {
                            return true
                        }
                    }
                }
                return false
            }

        /**
         * Replaces each `%s` in the template with the next argument; arguments left over are appended in square
         * brackets. The arguments are converted to strings in place first.
         */
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val items = args as Array<Any?>
            // Each argument slot in the array is overwritten with its string form before
            // formatting, so the builder only ever appends strings.
            for (i in items.indices) {
                items[i] = items[i].transform()
            }
            return template.buildStringBuilder(*items).toString()
        }

        /**
         * Builds the formatted text from the template and the already converted arguments.
         */
        private fun String.buildStringBuilder(vararg args: Any?): StringBuilder {
            // The capacity of the template length plus 16 per argument is only a starting size;
            // the builder grows as needed.
            return StringBuilder(this.length + (16 * args.size)).apply {
                var templateStart = 0
                var i = 0

                while (i < args.size) {
                    // The search starts after the previous placeholder. Example: "%s of %s" with
                    // the single argument 1 gives "1 of %s", because the loop stops once the
                    // arguments run out.
                    val placeholderStart = this@buildStringBuilder.indexOf("%s", startIndex = templateStart)
                    if (placeholderStart == -1) {
                        break
                    }
                    append(this@buildStringBuilder, templateStart, placeholderStart)
                    append(args[i++])
                    // Moves past the two characters of "%s" so the same placeholder is not matched
                    // again.
                    templateStart = placeholderStart + 2
                }
                append(this@buildStringBuilder, templateStart, this@buildStringBuilder.length)

                // if we run out of placeholders, append the extra args in square braces
                if (i < args.size) {
                    // Example: "x=%s" with 1 and 2 gives "x=1 [2]". With no placeholders at all,
                    // every argument goes inside the brackets.
                    append(" [")
                    append(args[i++])
                    while (i < args.size) {
                        append(", ")
                        append(args[i++])
                    }
                    append(']')
                }
            }
        }

        /**
         * Converts an argument of [lenientFormat] to its string form.
         */
        private fun Any?.transform(): String {
            if (this == null) {
                return "null"
            }
            return try {
                toString()
            } catch (t: Exception) {
                // a desired property of lenientFormat is that it doesn't throw
                // so, swallow any exceptions thrown by the underlying toString & log it instead
                val className = javaClass.name
                // The fallback name is built from the class name and the identity hash in hex, so
                // it does not call the receiver's own toString or hashCode.
                val hexItem = Integer.toHexString(System.identityHashCode(this))
                val objectToString = StringBuilder((className.length + 1 + hexItem.length)).apply {
                    append(className)
                    append('@')
                    append(hexItem)
                }.toString()
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", t)

                "<$objectToString threw ${t.javaClass.name}>"
            }
        }

        @JvmStatic
        fun checkArgumentNotNull(value: Any?, message: String?) {
            if (value == null) {
                // A null message is allowed and gives an exception with no message.
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        val InstallStage.publisher: Publisher
            get() = if (this is InstallStageAdapter) this.stage else PublisherObservable(this)

        @JvmStatic
        val Flow.stage: Observable
            get() = if (this is ObservableWrapper) this.value else FlowWrapper(this)

        @JvmStatic
        fun equalTo(a: Int, b: Int): Int {
            val diff = a xor b
            // On an Int, Kotlin masks the shift count to five bits, so this shift by 63 acts as a
            // shift by 31 and keeps only the sign bit. That bit is set only when diff is 0,
            // because then both ~diff and diff - 1 are -1.
            return (diff.inv() and (diff - 1)) ushr 63
        }

        @JvmStatic
        fun greaterThan(a: Int, b: Int): Int = ((b.toLong() - a) ushr 63).toInt()

        @JvmStatic
        fun lessThan(a: Int, b: Int): Int = ((a.toLong() - b) ushr 63).toInt()

        /**
         * Returns [ifSet] when [flag] is 1 and [ifClear] when it is 0.
         */
        @JvmStatic
        fun select(flag: Int, ifSet: Int, ifClear: Int): Int = ((flag - 1) and (ifClear xor ifSet)) xor ifSet

        // plantLoggingTree moved to logging/PlantLoggingTree.kt, where its callers import it.
    }
}
