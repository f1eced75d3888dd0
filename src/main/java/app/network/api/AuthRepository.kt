package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.ChangePasswordRequest
import com.elmetec.android.xealnfc.repositories.network.requests.CreateAccountRequest
import com.elmetec.android.xealnfc.repositories.network.requests.ForgotPasswordRequest
import com.elmetec.android.xealnfc.repositories.network.requests.LoginRequest
import com.elmetec.android.xealnfc.repositories.network.requests.MyProfileRequest
import com.elmetec.android.xealnfc.repositories.network.requests.SocialLoginRequest
import com.elmetec.android.xealnfc.repositories.network.responses.AuthorizedResponse
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.CheckUnpaidResponse
import com.elmetec.android.xealnfc.repositories.network.responses.EmailExistsResponse
import com.elmetec.android.xealnfc.repositories.network.responses.MyProfileResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Account calls of the backend: sign-in and sign-out, password reset, the user's profile and
 * account deletion. The first commit does not name these paths; the ones below follow the style of
 * the refresh-token route (users/auth/...).
 */
interface AuthRepository {

    @POST("users/auth/login")
    suspend fun login(@Body body: LoginRequest): BaseApiResponse<AuthorizedResponse>

    @POST("users/auth/sign-up")
    suspend fun signUp(@Body body: CreateAccountRequest): BaseApiResponse<AuthorizedResponse>

    @POST("users/auth/social")
    suspend fun socialSignIn(@Body body: SocialLoginRequest): BaseApiResponse<AuthorizedResponse>

    @PUT("users/auth/change-password")
    suspend fun changePassword(@Body body: ChangePasswordRequest): BaseApiResponse<Any>

    @POST("users/auth/logout")
    suspend fun logout(): BaseApiResponse<Any>

    @POST("users/auth/forgot-password")
    suspend fun forgotPassword(@Body body: ForgotPasswordRequest): BaseApiResponse<Any>

    @GET("users/auth/email-exists")
    suspend fun checkEmailExists(@Query("email") email: String): BaseApiResponse<EmailExistsResponse>

    @GET("users/my-profile")
    suspend fun getMyProfile(): BaseApiResponse<MyProfileResponse>

    /**
     * Updates the profile (its vehicles) and returns the stored profile.
     */
    @PUT("users/my-profile")
    suspend fun getMyProfile(@Body body: MyProfileRequest): BaseApiResponse<MyProfileResponse>

    @DELETE("users/my-profile")
    suspend fun deleteUser(): BaseApiResponse<Any>

    @GET("payments/unpaid-billings")
    suspend fun getUnpaidStatus(): BaseApiResponse<CheckUnpaidResponse>
}
