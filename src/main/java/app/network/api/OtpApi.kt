/*
 * Retrofit endpoints for two OTP flows, a plain request-and-verify pair and a login
 * request-and-verify pair, each posting its own request class.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.OtpLoginRequest
import com.elmetec.android.xealnfc.repositories.network.requests.OtpLoginVerifyRequest
import com.elmetec.android.xealnfc.repositories.network.requests.OtpVerifyRequest
import com.elmetec.android.xealnfc.repositories.network.requests.SendNumberAndGetOtpRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.LoginOtpVerifyResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface OtpApi {

    /**
     * The result is typed Any?, so no payload class is mapped; a non-2xx status still throws from
     * the suspend call.
     */
    @POST("otp/request")
    suspend fun requestOtp(@Body body: SendNumberAndGetOtpRequest): BaseApiResponse<Any?>

    @POST("otp/verify")
    suspend fun verifyOtp(@Body body: OtpVerifyRequest): BaseApiResponse<Any?>

    @POST("otp/login/request")
    suspend fun requestLoginOtp(@Body body: OtpLoginRequest): BaseApiResponse<Any?>

    /**
     * Only the login verify call maps its result to a typed response.
     */
    @POST("otp/login/verify")
    suspend fun verifyLoginOtp(@Body body: OtpLoginVerifyRequest): BaseApiResponse<LoginOtpVerifyResponse>
}
