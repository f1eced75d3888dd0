/*
 * Sends a forgot-password request for the given address and returns the server's first message
 * once the response has passed checkResponse.
 */
package authorize

import app.network.api.AuthRepository
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.ForgotPasswordRequest
import logging.EventBus

class ForgotPasswordUseCase(
    private val authRepository: AuthRepository,
    eventBus: EventBus,
) : UseCaseCoroutine<String, String>(
    eventBus
) {
    override suspend fun executeAsCoroutineInternal(params: String): String {
        val baseResponse =
            authRepository.forgotPassword(
                ForgotPasswordRequest(
                    params
                )
            )

        // The !! throws when checkResponse returns null, so the message is returned only for
        // responses it accepts.
        checkResponse(baseResponse)!!

        return baseResponse.firstMessage
    }
}
