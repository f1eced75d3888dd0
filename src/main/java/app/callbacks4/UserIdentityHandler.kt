/*
 * Wraps one target whose type depends on the entry point. invoke reports target as a PlaybackError
 * to a MediaPlayerCallback, d passes a UserEntity's phone, email and full name to scope.c, and
 * then forwards target as a Task together with the completed task to FirebaseRemoteConfig.d.
 */
package app.callbacks4

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import player.PlaybackError
import player.PlayerEvents.MediaPlayerCallback
import app.model.UserEntity
import util.ListenerRegistry

class UserIdentityHandler(val target: Any?) : ListenerRegistry.Event<Any?>, io.sentry.r0_2, Continuation<Any?, Any?> {
    override operator fun invoke(view: Any?) {
        (view as MediaPlayerCallback).onPlayerError(target as PlaybackError)
    }

    override fun d(scope: io.sentry.q0_2) {
        val user = target as UserEntity
        // Empty phone and email are skipped; the full name is always passed.
        if (user.phone != "")
            scope.c("user.phone", user.phone)
        val email = user.email
        if (email != "")
            scope.c("user.email", email)
        scope.c("user.name", user.getFullName())
    }

    override fun then(task: Task<Any?>): Any? = FirebaseRemoteConfig.d(target as Task<*>, task)
}
