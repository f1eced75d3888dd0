/*
 * For every charger stored under the signed-in user's selected location, sends its location id,
 * charger id, name and move time to the charger service, one request at a time. On a successful
 * reply that carries both a token and a schedule, each is Base64-decoded and written into the
 * matching stored rows for that charger and user. The flow runs from the user record to the
 * selected location to its chargers, then through the network call to the local stores. Rows are
 * only updated from ones already stored, never created fresh.
 */
package app.admin.usecase

import android.util.Base64
import app.data.dao.AdminMoveChargerDao
import app.data.dao.AdminMultiLocationDao
import app.data.dao.UserDao
import app.data.dao.UserScheduleDao
import app.data.dao.UserTokensForChargerDao
import app.network.api.ChargerService
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.NewChargerNameRequest
import com.elmetec.android.xealnfc.repositories.network.responses.MoveChargerToLocationResponse
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import logging.EventBus
import logging.LogHelper

/**
 * Takes no input and returns Unit, so all of its work is done through side effects on the service
 * and the stores.
 */
class SendNewChargerNameUseCase(
    private val chargerApi: ChargerService,
    private val scheduleRepository: AdminMoveChargerDao,
    private val chargerStore: UserTokensForChargerDao,
    private val chargerDao: UserScheduleDao,
    private val chargerRepository: AdminMultiLocationDao,
    private val logger: LogHelper,
    private val sessionSource: UserDao, eventBus: EventBus
) : UseCaseCoroutine<Unit, Unit>(eventBus) {
    init {
        logger.setTag("[SendNewChargerNameUseCase]")
    }

    override suspend fun executeAsCoroutineInternal(input: Unit) {
        // A missing user, selected location or charger list ends the run quietly, before any
        // request is made.
        val session = sessionSource.getUser() ?: return
        val selectedLocation = chargerRepository.getSelectedLocation(session.userId) ?: return
        val chargers = scheduleRepository.getChargersByLocation(selectedLocation.locationId) ?: return

        // Each charger gets its own request, and the requests run in sequence because the loop
        // suspends on each call.
        chargers.forEach { charger ->

            val response = safeApiCallSnackBarErrorReport {
                chargerApi.moveCharger(
                    NewChargerNameRequest(
                        selectedLocation.locationId,
                        charger.chargerId,
                        charger.name,
                        charger.movedOn
                    )
                )
            }
            // Only a non-null response with success set goes on; any other reply skips this
            // charger and stores nothing for it.
            if (response.isNotNull() && response != null && response.success) {
                val responseData =
                    response.responseData as MoveChargerToLocationResponse?
                val userToken = responseData?.userToken
                val schedule = responseData?.schedule
                // Token and schedule must both be non-empty, so if either one is missing, neither
                // is saved.
                if (session.isNotNull() && userToken != null && userToken.isNotEmpty() && schedule != null && schedule.isNotEmpty()) {
                    LogHelper.debugFormatted(
                        logger,
                        "New Token and Scheduler was received for charger${charger.chargerId}"
                    )
                    val token =
                        chargerStore.findByChargerAndUser(charger.chargerId, session.userId)
                    // Only a token already stored for this charger and user gets the new payload;
                    // none is created when it is absent.
                    if (token != null) {
                        chargerStore.insertToken(
                            token.copy(
                                payload = Base64.decode(
                                    userToken,
                                    Base64.DEFAULT
                                )
                            )
                        )
                    }

                    val userSchedule = chargerDao.getScheduleForCharger(charger.chargerId, session.userId)
                    if (userSchedule != null) {
                        // The stored schedule entry is replaced by a new one with the next id
                        val updatedSchedule = userSchedule.copy(
                            id = userSchedule.id + 1,
                            schedule = Base64.decode(
                                schedule,
                                Base64.DEFAULT
                            )
                        )
                        chargerDao.insertSchedule(updatedSchedule)
                        LogHelper.debugFormatted(logger, "Scheduler updated: $updatedSchedule")
                    }
                }
                // The location update runs after every successful reply, whether or not a token
                // and schedule were stored.
                scheduleRepository.updateChargerLocation(charger.chargerId, selectedLocation.locationId)
            }
        }
    }
}
