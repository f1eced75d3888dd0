/*
 * Retrofit endpoints for payment cards (list, add, update and delete), all relative to the base
 * URL.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.CardDataRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.CardResponseModel
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.PUT

interface CardApi {

    /**
     * Shares its path with addCard; only the method, PUT here and POST there, separates update
     * from create.
     */
    @PUT("payments/cards")
    suspend fun updateCard(
        @Body body: CardDataRequest
    ): BaseApiResponse<CardResponseModel>

    @POST("payments/cards")
    suspend fun addCard(
        @Body body: CardDataRequest
    ): BaseApiResponse<CardResponseModel>

    /**
     * No return type, so any response body is discarded; as a suspend call, a non-2xx status still
     * throws.
     */
    @DELETE("payments/cards/{cardId}")
    suspend fun deleteCard(
        @Path("cardId") cardId: String
    )

    @GET("payments/cards/list")
    suspend fun getCardList(): BaseApiResponse<List<CardResponseModel>>
}
