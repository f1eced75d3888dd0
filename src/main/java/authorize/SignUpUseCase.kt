/*
 * Creates an account on the backend from the names, e-mail and password of the sign-up screens
 * and returns the signed-in user; fails with the server's first message when it is refused.
 */
package authorize

import app.network.api.AuthRepository
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.CreateAccountRequest
import com.elmetec.android.xealnfc.repositories.network.responses.AuthorizedResponse
import logging.EventBus

class SignUpUseCase(
    private val authRepository: AuthRepository,
    eventBus: EventBus,
) : UseCaseCoroutine<AuthorizedResponse, CreateAccountRequest>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: CreateAccountRequest): AuthorizedResponse {
        val response = authRepository.signUp(params)
        if (!response.success) throw Exception(response.firstMessage)
        return response.responseData ?: throw Exception(response.firstMessage)
    }
}
