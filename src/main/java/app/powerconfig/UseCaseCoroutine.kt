/*
 * Base for use cases whose work is executeAsCoroutineInternal, run either by a suspending caller
 * or launched with callbacks. Direct calls turn failures into null; execute runs the work on the
 * IO dispatcher and reports back on the main dispatcher. User-facing errors go out through the
 * event bus's alert or snack bar flows, and only HttpException yields a message.
 */
package app.powerconfig

import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.ErrorParser
import logging.EventBus
import logging.OptionalFields
import logging.SnackBarConfig
import retrofit2.HttpException

abstract class UseCaseCoroutine<T, in Params>(
    private val eventBus: EventBus,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun executeAsCoroutine(
        params: Params,
        noAlert: Boolean = true,
    ): T? {
        return try {
            executeAsCoroutineInternal(params)
        } catch (ex: Exception) {
            // CancellationException is an Exception, so a cancelled call also ends up here and
            // yields null.
            if (!noAlert) processErrorWithAlert(ex)
            null
        }
    }

    /** Like executeAsCoroutine, but with throwCancellation a cancellation is rethrown instead of giving null. */
    suspend fun executeAsCoroutine(params: Params, noAlert: Boolean = true, throwCancellation: Boolean): T? {
        // Without throwCancellation this behaves exactly like the two-argument overload.
        if (!throwCancellation) return executeAsCoroutine(params, noAlert)
        return try {
            executeAsCoroutineInternal(params)
        } catch (ex: kotlinx.coroutines.CancellationException) {
            throw ex
        } catch (ex: Exception) {
            if (!noAlert) processErrorWithAlert(ex)
            null
        }
    }

    abstract suspend fun executeAsCoroutineInternal(params: Params): T

    fun execute(
        params: Params,
        coroutineScope: CoroutineScope,
        showErrors: Boolean = false,
        onResult: ((T?, Exception?) -> Boolean)? = null,
        onError: ((Exception) -> Boolean)? = null,
        onSuccess: ((T) -> Unit)? = null
    ) {
        // The work starts on the IO dispatcher before the main-dispatcher coroutine awaits it, so
        // callbacks always run on the main dispatcher.
        val asyncHandler = coroutineScope.async(ioDispatcher) { executeAsCoroutineInternal(params) }
        coroutineScope.launch(mainDispatcher) {
            try {
                val res = asyncHandler.await()
                // An exception thrown by onSuccess or onResult here is caught below and handled
                // like a failure of the work.
                onSuccess?.invoke(res)
                onResult?.invoke(res, null)
            } catch (ex: Exception) {
                // A callback returning false means it has handled the error itself.
                val processedByCaller = onError?.invoke(ex) == false

                // Trace: onError returns false, so onResult is skipped and a snack bar is shown if
                // showErrors; with no onError and onResult returning false, the snack bar path is
                // also taken; with neither callback, an alert is shown if showErrors.
                if (!processedByCaller && onResult?.invoke(null, ex) != false) {
                    if (showErrors) processErrorWithAlert(ex)
                } else if (showErrors) {
                    processErrorWithSnackBar(ex)
                }
            }
        }
    }

    internal suspend fun processErrorWithAlert(ex: Exception) {
        val alert: OptionalFields? = if (ex is HttpException) {
            OptionalFields(message = ErrorParser.parseErrorMessage(ex.response()?.errorBody()))
        } else {
            null
        }

        // Non-HTTP exceptions produce null here, so nothing is emitted.
        alert?.let { eventBus.alertFlow.emit(it) }
    }

    internal suspend fun processErrorWithSnackBar(ex: Exception) {
        val alert: SnackBarConfig? = if (ex is HttpException) {
            SnackBarConfig(message = ErrorParser.parseErrorMessage(ex.response()?.errorBody()))
        } else {
            null
        }

        alert?.let { eventBus.snackBarFlow.emit(it) }
    }

    suspend fun <RT> checkResponse(response: BaseApiResponse<RT>, noAlert: Boolean = false): RT? {
        // A failed response emits its first message as an alert unless noAlert, and the caller
        // gets null.
        return if (response.success) {
            response.responseData
        } else {
            if (!noAlert) eventBus.alertFlow.emit(OptionalFields(message = response.firstMessage))
            null
        }
    }

    /**
     * Both a null result from the callback and a thrown exception give null, so callers cannot
     * tell them apart.
     */
    suspend fun <T> safeApiCallSnackBarErrorReport(callback: suspend () -> T?): T? {
        return try {
            callback.invoke()
        } catch (ex: Exception) {
            processErrorWithSnackBar(ex)
            null
        }
    }
}
