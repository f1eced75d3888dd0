/*
 * Verifies a login one-time code for a phone number and, when the response yields a user, passes
 * that user on to RegisterUserUseCase; the server's first message is returned either way.
 */
package authorize

import app.network.api.OtpApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.OtpLoginVerifyRequest
import logging.EventBus

class VerifyLoginWithPhoneUseCase(
    private val repository: OtpApi,
    private val loginResultSink: RegisterUserUseCase,
    eventBus: EventBus
) : UseCaseCoroutine<String, VerifyLoginWithPhoneUseCase.Params>(eventBus) {
    data class Params(
        val phone: String,
        val code: String
    )

    override suspend fun executeAsCoroutineInternal(params: Params): String {
        val request = OtpLoginVerifyRequest(
            phone = params.phone,
            code = params.code
        )
        val response = repository.verifyLoginOtp(request)
        /**
         * When checkResponse gives null, the message is returned without registering anything.
         */
        val user = checkResponse(response) ?: return response.firstMessage

        val rp = RegisterUserUseCase.RegisterParams("", user)
        loginResultSink.executeAsCoroutine(rp)
        return response.firstMessage
    }

}
