/*
 * Asks the auth repository whether an email address is registered and flattens the reply into a
 * success flag, an existence flag and the server's first message.
 */
package authorize

import app.network.api.AuthRepository
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.EmailExistsResponse
import logging.EventBus

class CheckEmailExistsUseCase(
    private val authRepository: AuthRepository,
    eventBus: EventBus,
) : UseCaseCoroutine<CheckEmailExistsUseCase.CheckEmailResult, String>(eventBus) {
    data class CheckEmailResult(
        val success: Boolean,
        val exists: Boolean,
        val error: String?,
    )

    override suspend fun executeAsCoroutineInternal(params: String): CheckEmailResult {
        val baseResponse = authRepository.checkEmailExists(params)

        /**
         * A missing payload gives exists = false, so callers must check success to tell an
         * unregistered address from a failed call.
         */
        return CheckEmailResult(
            baseResponse.success,
            (baseResponse.responseData as EmailExistsResponse?)?.exists ?: false,
            baseResponse.firstMessage,
        )
    }
}
