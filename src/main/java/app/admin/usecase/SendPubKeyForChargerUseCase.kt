/*
 * Sends each stored charger public key to the setup endpoint. For each charger that gets an
 * answer, it stores the returned user token and removes the pending key.
 */
package app.admin.usecase

import android.util.Base64
import app.data.dao.AdminChargerPubKeyDao
import app.data.dao.UserTokensForChargerDao
import logging.EventBus
import app.network.api.OfflineLogsApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.PubKeyFromNfcRequest
import com.elmetec.android.xealnfc.service.tlv.toHexString

class SendPubKeyForChargerUseCase(
    private val chargerRepository: AdminChargerPubKeyDao,
    private val adminKeyRepository: UserTokensForChargerDao,
    private val pubKeyApi: OfflineLogsApi,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, Unit>(eventBus) {
    override suspend fun executeAsCoroutineInternal(input: Unit) {
        val chargerPubKeys = chargerRepository.getAllChargerPubKeys() ?: return

        for (keyPubKey in chargerPubKeys) {
            val resp =
                safeApiCallSnackBarErrorReport {
                    val pubKeyBytes = keyPubKey.publicKey

                    // The key bytes become one hex string, joined with an empty separator.
                    val converted = pubKeyBytes?.toHexString(
                        ""
                    )!!

                    pubKeyApi.finishChargerSetup(PubKeyFromNfcRequest(keyPubKey.chargerId.removeSuffix("\u0000"), converted))
                }?.let { checkResponse(it) }

            if (resp != null) {
                // Both the token update and the deletion use the charger id from the response, not
                // the one from keyPubKey.
                val chargerId = resp.chargerId
                // userToken arrives as Base64 text and is stored as the decoded bytes.
                adminKeyRepository.updatePayload(chargerId, Base64.decode(resp.userToken, Base64.DEFAULT))
                chargerRepository.deleteChargerPubKey(chargerId)
            }
        }
    }
}
