package app.crashreport

import app.model.UserEntity
import io.sentry.u0_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import scopecallbacks.ScopeCallbacks

/**
 * A null user clears the Sentry user and resets scope on the collecting thread; a non-null user is
 * applied on the main dispatcher.
 */
internal class UserInfoCollector(private val engine: SentryEngine) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        if (value == null) {
            engine.javaClass
            u0_2.i(null)
            u0_2.c(ScopeCallbacks(3))
        } else withContext(engine.dispatchers.main) {
            SetSentryUserCoroutine(engine, value).invoke()
        }
    }
}
