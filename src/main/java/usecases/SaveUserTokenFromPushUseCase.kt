/*
 * Handles a charger tokens response: it loads the local user, converts the response into token
 * entities for that user, and runs token DAO deletions for them. It then passes the same response
 * to SaveUnavailableChargersUseCase. It returns the number of entities produced, or 0 when the
 * response or the user is missing.
 */
package usecases

import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerTokensResponse
import com.elmetec.android.xealnfc.repositories.network.worker.HardwareUserTokenWorker
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import logging.EventBus

class SaveUserTokenFromPushUseCase(
    private val userRepository: UserDao,
    private val chargerTokenRepository: UserTokensForChargerDao,
    private val saveUnavailableChargersUseCase: SaveUnavailableChargersUseCase,
    eventBus: EventBus
) : UseCaseCoroutine<Int,ChargerTokensResponse?>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: ChargerTokensResponse?): Int {
        var count=0
        
        // A null response or no stored user returns 0 before any DAO write and before the nested
        // use case runs.
        params?.let { tokens ->
            val user = userRepository.getUser().takeIf { it.isNotNull() } ?: return 0
            
            // Convert response to token entities
            val entities = HardwareUserTokenWorker.TokensMapper.toTokenEntities(tokens, user.userId)
            
            if (entities.isNotEmpty()) {
                // First delete any existing tokens for these charger/user combinations
                entities.forEach { token ->
                    chargerTokenRepository.deleteTokenByChargerAndUser(token.chargerId, user.userId)
                }
                
                var lastPk = chargerTokenRepository.highestPrimaryKey()
                chargerTokenRepository.saveTokens(entities.map { it.copy(primaryKey = ++lastPk) })
                count = entities.size
            }

            // This runs even when no entities were produced, so unavailable chargers and reasons
            // are still processed.
            saveUnavailableChargersUseCase.executeAsCoroutine(
                SaveUnavailableChargersUseCase.Params(
                    userEntity = user, 
                    chargerTokensResponse = params
                )
            )
        }
        return count
    }
}
