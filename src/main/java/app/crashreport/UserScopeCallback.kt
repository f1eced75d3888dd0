package app.crashreport

import app.model.UserEntity
import io.sentry.IScope
import io.sentry.ScopeCallback

/**
 * Tags the crash-report scope with the signed-in user's type and admin flag.
 */
class UserScopeCallback(private val user: UserEntity) : ScopeCallback {
    override fun run(scope: IScope) {
        scope.setTag("user_type", user.userType.toString())
        scope.setTag("is_admin", user.isAdmin.toString())
    }
}
