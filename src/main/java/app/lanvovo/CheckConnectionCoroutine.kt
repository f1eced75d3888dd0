package app.lanvovo

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The connect-module button's coroutine body (launched by the screen's binding in the view
 * model's scope): starts the connection check, whose result comes back through the view model's
 * result collector.
 */
class CheckConnectionCoroutine(
    private val viewModel: LanvoVoModuleViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        viewModel.checkConnection()
        return Unit
    }
}
