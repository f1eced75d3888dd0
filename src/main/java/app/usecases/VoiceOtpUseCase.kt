/*
 * Requests a one-time code for a phone number on the backend's phone-verification route (the
 * phone screen's non-SMS path: sign-up and the phone alert). Returns true when the server accepted
 * the request.
 */
package app.usecases

import app.network.api.OtpApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.SendNumberAndGetOtpRequest
import logging.EventBus

class VoiceOtpUseCase(
    private val otpApi: OtpApi,
    eventBus: EventBus,
) : UseCaseCoroutine<Boolean, String>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: String): Boolean {
        val response = otpApi.requestOtp(SendNumberAndGetOtpRequest(params))
        // A refused request raises the server's message as an alert.
        checkResponse(response)
        return response.success
    }
}
