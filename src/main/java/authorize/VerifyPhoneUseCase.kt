/*
 * Checks a phone-change code against the server and records the outcome in the local user store: a
 * stored user must exist, the code is verified, then the phone and verified flag are updated by
 * response code.
 */
package authorize

import app.data.dao.UserDao
import app.model.PhoneIsVerified
import app.model.UserPhone
import app.network.api.OtpApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.OtpVerifyRequest
import com.elmetec.android.xealnfc.service.tlv.isNull
import logging.EventBus

class VerifyPhoneUseCase(
    private val repository: OtpApi,
    private val remoteApi: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<String, VerifyPhoneUseCase.Params>(eventBus) {
    data class Params(
        val phone: String, val code: String
    )

    override suspend fun executeAsCoroutineInternal(params: Params): String {
        /**
         * With no stored user, this returns early before any network call is made.
         */
        val user = remoteApi.getUser() ?: return "No message"
        val request = OtpVerifyRequest(
            otp = params.code
        )
        val response = repository.verifyOtp(request)
        /**
         * The !! throws a NullPointerException if checkResponse yields null, so the method fails
         * instead of returning a message.
         */
        val verificationPassed = checkResponse(response)!!
        if (verificationPassed.isNull()) throw Exception("Phone Verification Error")
        /**
         * The new phone is stored and marked verified on code 200; otherwise
         * the verified flag is reset to 0.
         */
        if (response.responseCode == 200){
            remoteApi.updatePhone(UserPhone(phone = params.phone))
            remoteApi.updatePhoneVerified(PhoneIsVerified(phoneIsVerified = true))
        } else {
            remoteApi.updatePhoneVerified(PhoneIsVerified(phoneIsVerified = false))
        }
       /**
        * Both branches return the server's first message.
        */
       return response.firstMessage
    }

}
