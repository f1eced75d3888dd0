/*
 * Retrofit endpoints that upload encrypted offline logs and finish a charger setup with a public
 * key. Both post a body and both answer with an AdminPubKeyResponse.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.EncryptedLogsRequest
import com.elmetec.android.xealnfc.repositories.network.requests.PubKeyFromNfcRequest
import com.elmetec.android.xealnfc.repositories.network.responses.AdminPubKeyResponse
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface OfflineLogsApi {

    @POST("offline/logs")
    suspend fun uploadOfflineLogs(@Body body: EncryptedLogsRequest): BaseApiResponse<AdminPubKeyResponse>

    /**
     * The path sits under offline/charger-keys rather than offline/logs, but the response type
     * matches uploadOfflineLogs.
     */
    @POST("offline/charger-keys/finish-charger-setup")
    suspend fun finishChargerSetup(@Body body: PubKeyFromNfcRequest): BaseApiResponse<AdminPubKeyResponse>
}
