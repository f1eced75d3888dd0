/*
 * Sentry scope callback that tags the scope with a UserEntity's phone, email and full name.
 */
package app.callbacks4

import app.model.UserEntity
import io.sentry.IScope
import io.sentry.ScopeCallback

class UserIdentityHandler(val target: Any?) : ScopeCallback {
    // Player-error listener event left out: library copy (Media3).

    override fun run(scope: IScope) {
        val user = target as UserEntity
        // Empty phone and email are skipped; the full name is always passed.
        if (user.phone != "")
            scope.setTag("user.phone", user.phone)
        val email = user.email
        if (email != "")
            scope.setTag("user.email", email)
        scope.setTag("user.name", user.fullName)
    }

    // Remote-config fetch continuation left out: library copy (Firebase Remote Config).
}
