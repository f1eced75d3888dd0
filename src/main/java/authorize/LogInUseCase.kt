/*
 * Logs in with a username and password, fails with the server's first message on an unsuccessful
 * response, and returns the authorized payload only for accepted account types.
 */
package authorize

import app.network.api.AuthRepository
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.LoginRequest
import com.elmetec.android.xealnfc.repositories.network.responses.AuthorizedResponse
import logging.EventBus

class LogInUseCase(
    private val authRepository: AuthRepository,
    eventBus: EventBus,
) :
    UseCaseCoroutine<AuthorizedResponse, LogInUseCase.LogInParams>(
        eventBus
    ) {
    class LogInParams(val username: String, val password: String)

    override suspend fun executeAsCoroutineInternal(params: LogInParams): AuthorizedResponse {
        val baseResponse =
            authRepository.login(
                LoginRequest(
                    params.username,
                    params.password,
                    ""
                )
            )

        if (!baseResponse.success) {
            throw Exception(baseResponse.firstMessage)
        }

        val authorizedResponse =
            baseResponse.responseData as AuthorizedResponse?

        // Only user types 1, 2 and 4 are accepted
        val userType = authorizedResponse?.userType ?: 0
        /**
         * A null payload becomes user type 0, so it is rejected here too; for example, type 3 or a
         * missing payload both throw INVALID_ACCOUNT.
         */
        if (userType != 1 && userType != 2 && userType != 4) {
            throw Exception("INVALID_ACCOUNT")
        }

        /**
         * This cannot be null here, because a null payload gives type 0 and has already thrown
         * above.
         */
        return authorizedResponse!!
    }
}
