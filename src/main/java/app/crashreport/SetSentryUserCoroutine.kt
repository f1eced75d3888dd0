/*
 * Sets the Sentry user from the entity's ID, email and full name, then configures the scope with
 * UserScopeCallback for the same entity.
 */
package app.crashreport

import app.model.UserEntity
import io.sentry.Sentry
import io.sentry.protocol.User

internal class SetSentryUserCoroutine(private val engine: SentryEngine, private val userInfo: UserEntity) {
    operator fun invoke() {
        engine.javaClass
        Sentry.setUser(User().apply {
            id = userInfo.userId
            email = userInfo.email
            username = userInfo.fullName
        })
        Sentry.configureScope(UserScopeCallback(userInfo))
    }
}
