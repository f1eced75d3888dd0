package app.crashreport

import app.model.UserEntity
import io.sentry.protocol.A_2
import io.sentry.u0_2
import userscope.UserScopeCallback

/**
 * Sets id, email and full name as the Sentry user, then registers a scope callback built from the
 * same entity.
 */
internal class SetSentryUserCoroutine(private val engine: SentryEngine, private val userInfo: UserEntity) {
    operator fun invoke() {
        engine.javaClass
        u0_2.i(A_2().apply {
            b = userInfo.userId
            a = userInfo.email
            c = userInfo.getFullName()
        })
        u0_2.c(UserScopeCallback(userInfo))
    }
}
