/*
 * Turns a charger tokens response into per-user charger token entities and stores the
 * unavailable-reason records that come with it. Each entry of the unavailable-chargers map becomes
 * an entity numbered after the current token count. The token DAO then receives the entities'
 * charger ids and the entity list. The reasons list is mapped and inserted on its own.
 */
package usecases

import logging.Logger2
import app.data.dao.ChargerUnavailableReasonDao
import app.data.dao.UserTokensForChargerDao
import app.model.ChargerUnavailableReasonEntity
import app.model.UserEntity
import app.model.UserTokenForChargerEntity
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerTokensResponse
import logging.EventBus
import logging.LogHelper

class SaveUnavailableChargersUseCase(
    private val chargerTokenRepository: UserTokensForChargerDao,
    private val chargerRepository: ChargerUnavailableReasonDao,
    logHelper: LogHelper,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, SaveUnavailableChargersUseCase.Params>(eventBus) {

    data class Params(
        val userEntity: UserEntity, 
        val chargerTokensResponse: ChargerTokensResponse?
    )

    override suspend fun executeAsCoroutineInternal(
        params: Params
    ) {
        val userId = params.userEntity.userId

        val tokens = mutableListOf<UserTokenForChargerEntity>()
        /**
         * Ids continue from the highest stored id: with ids up to 5 stored, the entries get ids 6, 7
         * and so on.
         */
        var counter = chargerTokenRepository.highestPrimaryKey()

        params.chargerTokensResponse?.unavailableChargersJSONString?.entries?.forEach { (key, value) ->
            try {
                tokens.add(
                    UserTokenForChargerEntity(
                        ++counter,
                        userId,
                        key,
                        optionSortOrder = value.toInt()
                    )
                )
            } catch (e: Exception) {
                Logger2.logError(e)
            }
        }

        chargerTokenRepository.deleteTokensForChargers(tokens.map { it.chargerId }, userId)
        chargerTokenRepository.saveTokens(tokens)

        /**
         * If the reasons list is missing, the reason insert is skipped; an empty list still calls
         * insert with nothing.
         */
        params.chargerTokensResponse?.unavailableReasons?.let { reasons ->
            val chargerUnavailableReasonEntities = reasons.map { reason ->
                ChargerUnavailableReasonEntity(
                    code = reason.code,
                    message = reason.message,
                    title = reason.title
                )
            }
            chargerRepository.insertUnavailableReasons(chargerUnavailableReasonEntities)
        }
    }
}
