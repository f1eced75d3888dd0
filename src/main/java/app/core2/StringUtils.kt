/*
 * Gathers stateless helpers of several kinds in the companion object: argument checks, platform
 * and Compose glue, bit packing, drawing, and decoding of service error responses. Because they
 * share no state, each can be called on its own and in any order. The error helpers always end by
 * throwing. cancellationException is the common way to wrap a cause in a CancellationException,
 * and the executor dispatcher uses it too. The class itself only returns fixed values for the
 * interfaces it implements.
 */
package app.core2

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.graphics.Typeface

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat

import apierrors.StatusExceptions
import bodies.StrippedBody
import content.BodyReader
import decoding.MissingFieldsException
import decoration.LineDecoration
import descriptors.TypeDescriptor
import deserializers.ForbiddenExceptionDeserializer
import deserializers.InternalErrorExceptionDeserializer
import deserializers.InvalidParameterExceptionDeserializer
import deserializers.NotAuthorizedExceptionDeserializer
import deserializers.PasswordResetRequiredExceptionDeserializer
import deserializers.ResourceNotFoundExceptionDeserializer
import deserializers.TooManyRequestsExceptionDeserializer
import deserializers.UserNotConfirmedExceptionDeserializer
import draggable.AnchoredState
import draggable.AnimateToBlock
import draggable.RestartSignal
import draggable.RestartableBlock
import drawing.DrawStyleSpec
import factory.InstanceFactory
import fill.FillNode
import app.callbacks2.MultiFunction1
import graphics.ColorValues
import graphics.DrawCanvas
import graphics.DropShadow
import graphics.FillBrush
import app.callbacks3.FragmentEventHandler
import http.HttpResponse
import internals.DispatchSupport
import internals.DispatchedContinuation
import jsonerrors.JsonErrorParser
import lazylayout.ListLayoutInfo
import lifecycle.Shutdownable
import operation.ExecutionContext
import paragraphs.ParagraphGroup
import platform.CompositionLocals
import protocol.ErrorDetails
import protocol.ResponseCopies
import serde.DeserializationException
import service.ServiceException
import transport.SdkResponse
import typography.TextWeight
import xml.XmlSource
import xmlerrors.ParsedError
import xmlerrors.XmlErrorParser
import xmlerrors.XmlErrorResponseParser

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.r_2

import io.sentry.z0_2

import java.io.Closeable
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Every instance returns the same fixed values, so both constructors give objects that behave
 * identically, and the Int passed to the secondary constructor is discarded.
 */
class StringUtils() : Shutdownable, r_2, InstanceFactory, z0_2 {

    constructor(variant: Int) : this()

    companion object {
        @JvmStatic
        fun checkNotNull(reference: Any?, name: String) {
            // A null reference throws NullPointerException whose message is just the given name;
            // any non-null value passes.
            if (reference == null) {
                throw NullPointerException(name)
            }
        }

        @JvmStatic
        fun getBluetoothAdapter(): BluetoothAdapter {
            // Lookup goes through the application context, so the result does not depend on any
            // activity.
            val appContext = AppUtils.getApplicationContext()
            // A missing BluetoothManager service and a manager without an adapter are reported as
            // two different IllegalStateExceptions.
            val bluetoothManager = ContextCompat.getSystemService(
                appContext, BluetoothManager::class.java
            ) ?: throw IllegalStateException("BluetoothManager is not a supported system service")

            // BluetoothManager.adapter is null on a device without Bluetooth, which is the second
            // failure case.
            val bluetoothAdapter = bluetoothManager.adapter ?: throw IllegalStateException("Bluetooth not supported")
            return bluetoothAdapter
        }


        @JvmStatic
        @Composable
        fun applyItemFocusModifier(
            modifier: Modifier,
            data: List<Any?>?,
            onFill: (Any?) -> Unit
        ): Modifier {
            // rememberUpdatedState keeps the latest onFill, but the FillNode below reads it only
            // when it is built, so a node keeps the onFill current at that moment until data
            // changes.
            val handler = rememberUpdatedState(onFill)
            val focusInfo = remember(data) {
                FillNode(data, handler.value)
            }
            val parent = CompositionLocals.LocalFillManager.current
            val manager = CompositionLocals.LocalFillRegistry.current
            // Runs on every composition and writes under the node's id, so the registry holds one
            // entry per node instead of piling up duplicates.
            manager.nodes[focusInfo.id] = focusInfo
            // The observer and the updater are remembered against the node, and the updater also
            // against the parent manager, so both are rebuilt whenever data yields a new node or
            // the parent changes.
            val handleObserver = remember(focusInfo) { FragmentEventHandler(focusInfo, 7) }
            val handler2 = androidx.compose.ui.layout.c_2.a(modifier, handleObserver)
            val updater = remember(focusInfo, parent) { MultiFunction1(5, focusInfo, parent) }
            // The caller's modifier is wrapped first with the observer, then with the updater.
            return androidx.compose.ui.focus.a_2.a(handler2, updater)
        }


        @JvmStatic
        fun scaleSize(scaleFactor: Float, originalSize: Long): Long {
            // NaN or a factor of 1 or more returns the value unchanged; otherwise the alpha is
            // scaled, e.g. factor 0.5 with alphaOf returning 0.8 writes 0.4 back through
            // withAlpha.
            return if (scaleFactor.isNaN() || scaleFactor >= 1.0f) {
                originalSize
            } else {
                ColorValues.withAlpha(ColorValues.alphaOf(originalSize) * scaleFactor, originalSize)
            }
        }


        @JvmStatic
        fun cancellationException(message: String, cause: Throwable?): CancellationException {
            // CancellationException has only a message constructor, so the cause is attached
            // afterwards with initCause; a null cause leaves it without one.
            val exception = CancellationException(message)
            exception.initCause(cause)
            return exception
        }

        // Raw bits of the first float go to the high 32 bits, the second to the low 32 bits.
        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long {
            // floatToRawIntBits keeps NaN payloads exactly. Example: 1.0f and 2.0f give 0x3F800000
            // and 0x40000000, packed as 0x3F80000040000000.
            val val1Int = java.lang.Float.floatToRawIntBits(val1).toLong()
            val val2Int = java.lang.Float.floatToRawIntBits(val2).toLong()
            // toLong sign-extends a negative int, so the second value is masked to its low 32
            // bits; without the mask, a value such as -1.0f would fill the high half with ones and
            // overwrite the first float.
            return val1Int shl 32 or (val2Int and 4294967295L)
        }


        @JvmStatic
        fun boxBoolean(primitive: Boolean): Boolean? {
            // valueOf returns the shared TRUE or FALSE instance rather than a new object.
            return java.lang.Boolean.valueOf(primitive)
        }


        @JvmStatic
        suspend fun sendValueSuspending(observers: AnchoredState, value: Any?, wait: Float) {
            // Suspends until anchoredMove returns, moving to value with the default token; the
            // AnimateToBlock carries the state and the wait value.
            observers.anchoredMove(
                value, app.ui.border.Token.Default,
                AnimateToBlock(observers, wait, null)
            )
        }


        @JvmStatic
        fun checkResponseBodiesNull(response: HttpResponse?, s: String) {
            // A null response passes. Otherwise the first non-null link, checked in the order
            // network, cache, prior, throws with s as prefix, e.g. s = "response" gives
            // "response.cacheResponse != null".
            if (response != null) {
                if (response.networkResponse != null) {
                    throw IllegalArgumentException(s + ".networkResponse != null")
                } else if (response.cacheResponse != null) {
                    throw IllegalArgumentException(s + ".cacheResponse != null")
                } else if (response.priorResponse != null) {
                    throw IllegalArgumentException(s + ".priorResponse != null")
                }
            }
        }

        @JvmStatic
        fun HttpResponse.withCopiedBody(): HttpResponse {
            // The copy keeps everything newBuilder carries over, but its body is a StrippedBody
            // holding only the original body's content type and length.
            val builder = newBuilder()
            val cr = this.body
            builder.body = StrippedBody(cr.contentType(), cr.contentLength())
            return builder.build()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun closeIfCloseable(`object`: Any) {
            // Anything that is not Closeable is ignored; an IOException from close reaches the
            // caller.
            if (`object` is Closeable) {
                (`object` as Closeable).close()

            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            // Zero is allowed; a negative value throws IllegalArgumentException with no message.
            if (value < 0) throw IllegalArgumentException()
        }

        // Prefixes "0" unless the text is blank, starts with '0', is just "1", or starts with "10".."12".
        @JvmStatic
        fun padLeadingZero(input: String): String {
            // Traced: "7" gives "07", "12" stays "12", "13" gives "013", "1" stays "1", "" stays
            // "". A second character that is not a digit, as in "1a", makes digitToInt throw
            // IllegalArgumentException.
            if (input.isBlank() ||
                input[0] == '0' ||
                input[0] == '1'
            ) {
                if (input.length > 1 && input[0] == '1') {
                    if (input[1].digitToInt() <= 2) {
                        return input
                    }
                } else {
                    return input
                }
            }
            return "0$input"
        }

        @JvmStatic
        suspend fun runRestartable(inputs: () -> Any?, block: suspend (Any?) -> Unit) {
            // Only RestartSignal is swallowed; any other failure, cancellation included, reaches
            // the caller.
            try {
                ScopeRunner.runScoped(RestartableBlock(inputs, block, null))
            } catch (signal: RestartSignal) {
                // Thrown to stop the running block; nothing left to do.
            }
        }

        @JvmStatic
        suspend fun throwServiceError(context: ExecutionContext, response: SdkResponse): Nothing {
            // The body is read once into payload, and the wrapped response built from it is what
            // every deserializer and setErrorMetadata receive.
            val payload = BodyReader.readAll(response.body)
            val wrapped = ResponseCopies.withPayload(response, payload)
            // If the error JSON cannot be parsed, the cause is kept inside a ServiceException
            // whose metadata has no parsed error, and that exception is thrown instead.
            val error = try {
                JsonErrorParser.parse(response.headers, payload)
            } catch (e: Exception) {
                val failure = ServiceException("Failed to parse response as 'awsJson1_1' error", e)
                AppUtils.setErrorMetadata(failure, wrapped, null)
                throw failure
            }
            // The error code selects a dedicated deserializer, e.g. "TooManyRequestsException"
            // goes to TooManyRequestsExceptionDeserializer; an unknown code becomes a plain
            // ServiceException with the parsed message.
            val exception = when (error.code) {
                "NotAuthorizedException" -> NotAuthorizedExceptionDeserializer().deserialize(context, wrapped)
                "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrapped)
                "UserNotConfirmedException" -> UserNotConfirmedExceptionDeserializer().deserialize(context, wrapped)
                "InternalErrorException" -> InternalErrorExceptionDeserializer().deserialize(context, wrapped)
                "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrapped)
                "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrapped)
                "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrapped)
                "PasswordResetRequiredException" -> PasswordResetRequiredExceptionDeserializer().deserialize(context, wrapped)
                else -> ServiceException(error.message)
            }
            // Metadata is attached whether the exception came from a deserializer or from the
            // fallback, so every thrown error carries the wrapped response and the parsed details.
            AppUtils.setErrorMetadata(exception, wrapped, error)
            throw exception
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            if (!condition) {
                // A null message gives an IllegalArgumentException with no message.
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun createTypeface(familyName: String?, weight: TextWeight, style: Int): Typeface {
            // Typeface.DEFAULT is returned directly only when style is 0, weight is DEFAULT and
            // the family is null or empty; any other combination builds a new typeface.
            if (style == 0 && weight == TextWeight.DEFAULT && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            // The family is first resolved with plain style, then weight.weight is applied, and
            // italic is set only when style is 1, so any other non-zero style is drawn upright.
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0),
                weight.weight,
                style == 1
            )
        }

        // Paints the paragraphs one below the other, moving the canvas down by each height.
        @JvmStatic
        fun paintParagraphs(
            group: ParagraphGroup,
            canvas: DrawCanvas,
            brush: FillBrush,
            alpha: Float,
            shadow: DropShadow?,
            decoration: LineDecoration?,
            drawStyle: DrawStyleSpec?
        ) {
            val entries = group.entries
            val size = entries.size
            for (index in 0 until size) {
                val entry = entries[index]
                entry.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle)
                // Each translate adds to the ones before it, so after the loop the canvas stays
                // moved down by the sum of all heights; callers that need the old origin must
                // restore it themselves.
                canvas.translate(0.0f, entry.paragraph.height)
            }
        }

        @JvmStatic
        suspend fun parseRestXmlError(payload: ByteArray): ErrorDetails {
            // XmlErrorResponseParser is tried first. Only on null does XmlErrorParser get a fresh
            // XmlSource over the same bytes, and a second null throws DeserializationException.
            var details: ParsedError? = XmlErrorResponseParser.parse(XmlSource(payload, true))
            if (details == null) {
                details = XmlErrorParser.parse(XmlSource(payload, true))
                    ?: throw DeserializationException("Unable to deserialize RestXml error.")
            }
            return ErrorDetails(details.code, details.message, details.requestId)
        }

        // Collects the names of all fields whose bit is set in goldenMask but not in seenMask.
        @JvmStatic
        fun throwMissingFieldException(seenMask: Int, goldenMask: Int, descriptor: TypeDescriptor) {
            val missingFields = ArrayList<String>()
            // These are the bits required by goldenMask but absent from seenMask. Example:
            // goldenMask 0b111 and seenMask 0b101 give 0b010, so only the name of element 1 is
            // reported.
            var missingBits = seenMask.inv() and goldenMask
            for (index in 0 until 32) {
                if ((missingBits and 1) != 0) {
                    missingFields.add(descriptor.getElementName(index))
                }
                // ushr shifts in zeros, so a set sign bit cannot refill the mask; 32 passes cover
                // every bit of the Int.
                missingBits = missingBits ushr 1
            }
            val serialName = descriptor.serialName
            // Exactly one missing name gives the singular message; any other count gives the
            // plural one with the list printed.
            val message = if (missingFields.size == 1) {
                "Field '${missingFields[0]}' is required for type with serial name '$serialName', but it was missing"
            } else {
                "Fields $missingFields are required for type with serial name '$serialName', but they were missing"
            }
            throw MissingFieldsException(missingFields, message, null)
        }

        @JvmStatic
        fun averageItemSizeWithSpacing(layoutInfo: ListLayoutInfo): Int {
            val items = layoutInfo.visibleItems
            val size = items.size
            var total = 0
            for (index in 0 until size) {
                total += items[index].size
            }
            // Integer division truncates: sizes 100 and 101 give 201 / 2 = 100, and with spacing 8
            // the result is 108. With no visible items, the division by zero throws
            // ArithmeticException, so at least one visible item is required.
            val average = total / items.size
            return layoutInfo.itemSpacing + average
        }

        // Gives up the thread so that other tasks of the same dispatcher can run first.
        @JvmStatic
        suspend fun yieldNow(): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
            val context = continuation.context
            // ContextChecks.ensureActive runs before anything is dispatched or queued, so a throw
            // here leaves the continuation untouched.
            ContextChecks.ensureActive(context)
            // A continuation that is not a DispatchedContinuation has nothing to yield to, so the
            // call returns Unit at once without suspending.
            val dispatched = continuation.intercepted() as? DispatchedContinuation<*>
                ?: return@suspendCoroutineUninterceptedOrReturn Unit
            val dispatcher = dispatched.dispatcher
            if (DispatchSupport.needsDispatch(dispatcher, context)) {
                // state and mode are set before each dispatchYield or enqueue, so the continuation
                // resumes with Unit when it runs.
                dispatched.state = Unit
                dispatched.mode = 1
                dispatcher.dispatchYield(context, dispatched)
                COROUTINE_SUSPENDED
            } else {
                // dispatchYield is called with this marker in the context, and the marker's
                // unconfined flag is read back afterwards.
                val marker = YieldMarker()
                val markedContext = context.plus(marker)
                dispatched.state = Unit
                dispatched.mode = 1
                dispatcher.dispatchYield(markedContext, dispatched)
                if (marker.unconfined) {
                    // The dispatcher did not take the task; run queued work on this thread.
                    val eventLoop = EventLoops.current()
                    val queue = eventLoop.queue
                    // An empty or missing queue means no other work is waiting, so the yield
                    // returns Unit at once.
                    if (queue != null && !queue.isEmpty()) {
                        // At or above this counter value, the continuation is enqueued and
                        // suspends instead of running now.
                        if (eventLoop.counter >= 4294967296L) {
                            dispatched.state = Unit
                            dispatched.mode = 1
                            eventLoop.enqueue(dispatched)
                            COROUTINE_SUSPENDED
                        } else {
                            // The counter is raised around the direct run and lowered in finally,
                            // so it is restored even when work throws; a throw goes to
                            // handleFailure.
                            eventLoop.increment(true)
                            try {
                                dispatched.run()
                                // After this continuation resumes, every task that processNext
                                // reports is drained before Unit is returned.
                                while (eventLoop.processNext()) {
                                }
                            } catch (e: Throwable) {
                                dispatched.handleFailure(e)
                            } finally {
                                eventLoop.decrement(true)
                            }
                            Unit
                        }
                    } else {
                        Unit
                    }
                } else {
                    // The marker was not flagged, so the dispatcher took the task and the
                    // coroutine stays suspended until it runs.
                    COROUTINE_SUSPENDED
                }
            }
        }
    }

    override fun a(): Boolean {
        return true
    }

    override fun b(): io.sentry.y0_2 {
        return io.sentry.W0_2()
    }

    /**
     * Each call returns a new, empty LinkedHashMap, so callers never share one and iteration
     * follows insertion order.
     */
    override fun createInstance(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    /**
     * The Status is converted entirely by StatusExceptions.toException.
     */
    override fun getException(status: Status): Exception {
        return StatusExceptions.toException(status)
    }

    /**
     * There is nothing to release, so shutdown does nothing and may be called repeatedly.
     */
    override fun shutdown() {}
}
