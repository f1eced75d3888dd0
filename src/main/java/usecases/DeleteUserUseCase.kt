/*
 * Use case that deletes the account in Firebase Auth, then on the backend, and when checkResponse
 * returns a value it invalidates the auth token and notifies analytics.
 */
package usecases

import app.analytics.AnalyticsDispatcher
import app.network.api.AuthRepository
import app.powerconfig.UseCaseCoroutine
import authorize.InvalidateAuthTokenUseCase
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import kotlinx.coroutines.tasks.await
import logging.EventBus

class DeleteUserUseCase(
    private val userService: AuthRepository,
    private val tokenRepository: InvalidateAuthTokenUseCase, eventBus: EventBus,
) : UseCaseCoroutine<Unit, Unit>(eventBus
) {

    override suspend fun executeAsCoroutineInternal(input: Unit) {
        try {
            // With no signed-in user this step is skipped; Firebase errors other than an invalid
            // user propagate and stop the backend deletion.
            Firebase.auth.currentUser?.delete()?.await()
        } catch (_: FirebaseAuthInvalidUserException) {
            // Ignored; the account is still deleted on the backend below
        }
        val response = userService.deleteUser() as BaseApiResponse<*>
        // A null result from checkResponse skips both the token invalidation and the analytics
        // call.
        checkResponse(response)?.let {
            tokenRepository.executeAsCoroutine(Unit)
            AnalyticsDispatcher.handleRequest(null)
        }
    }

}
