/*
 * Requests a login OTP for a phone number and, when the response passes checkResponse, stores that
 * number through the user DAO.
 */
package authorize

import app.data.dao.UserDao
import app.model.UserPhone
import app.network.api.OtpApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.OtpLoginRequest
import logging.EventBus

class LoginWithPhoneUseCase(
    private val authRepository: OtpApi,
    private val otpManager: UserDao,
    eventBus: EventBus,
) : UseCaseCoroutine<Boolean, String>(
    eventBus
) {
    override suspend fun executeAsCoroutineInternal(params: String): Boolean {
        val baseResponse =
            authRepository.requestLoginOtp(
                OtpLoginRequest(params)
            )

        // The phone is stored and true is returned only when checkResponse gives a non-null
        // result; otherwise nothing is saved and false is returned.
        val success = checkResponse(baseResponse)

        if (success != null) {
            otpManager.updatePhone(UserPhone(phone = params))
            return true
        }

        return false
    }
}
