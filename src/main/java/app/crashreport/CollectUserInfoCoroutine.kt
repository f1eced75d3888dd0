/*
 * Reacts to each user emitted by a flow: null removes the Sentry user and clears the whole scope,
 * while a non-null user is applied on the main dispatcher.
 */
package app.crashreport

import app.model.UserEntity
import io.sentry.Sentry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class UserInfoCollector(private val engine: SentryEngine) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        if (value == null) {
            engine.javaClass
            Sentry.setUser(null)
            Sentry.configureScope { scope -> scope.clear() }
        } else withContext(engine.dispatchers.main) {
            SetSentryUserCoroutine(engine, value).invoke()
        }
    }
}
