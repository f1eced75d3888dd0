/*
 * Retrofit endpoints for driver subscriptions: plan info, availability, subscribe, cancel, and the
 * payment transaction history. All paths are relative to the base URL, and only the history call
 * sits under a v2 prefix.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.CancelSubscriptionRequest
import com.elmetec.android.xealnfc.repositories.network.requests.SubscribeRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.CheckAvailableSubscriptionResponse
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanResponse
import com.elmetec.android.xealnfc.repositories.network.responses.TransactionDetailedResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SubscriptionApi {

    /**
     * The enum value goes into the plan query through Retrofit's string conversion, which is
     * toString unless a converter supplies another.
     */
    @GET("payments/driver-subscriptions/info")
    suspend fun getSubscriptionInfo(
        @Query("plan") plan: SubscriptionPlanNames
    ): BaseApiResponse<SubscriptionPlanResponse>

    @GET("payments/driver-subscriptions/availability")
    suspend fun checkSubscriptionAvailability(): BaseApiResponse<CheckAvailableSubscriptionResponse>

    /**
     * BaseApiResponse<Unit> keeps the wrapper while expecting no payload.
     */
    @POST("payments/driver-subscriptions/subscribe")
    suspend fun subscribe(@Body body: SubscribeRequest): BaseApiResponse<Unit>

    @POST("payments/driver-subscriptions/cancel")
    suspend fun cancelSubscription(@Body body: CancelSubscriptionRequest): BaseApiResponse<Unit>

    /**
     * Both query parameters are nullable, and Retrofit omits a null one, so calling with two nulls
     * sends the path with no query string.
     */
    @GET("v2/payments/transactions-history")
    suspend fun getTransactionHistory(
        @Query("beforeTransactionId") beforeTransactionId: String?,
        @Query("take") take: Int?
    ): BaseApiResponse<List<TransactionDetailedResponse>>
}
