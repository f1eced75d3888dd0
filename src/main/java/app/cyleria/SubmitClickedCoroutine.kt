package app.cyleria

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The setup screen's submit button coroutine body, launched by its binding in the view model's
 * scope: runs the view model's submit (onSubmitClicked).
 */
class SubmitClickedContinuation(
    private val viewModel: NfcModuleSetupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { viewModel.onSubmitClicked() }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
