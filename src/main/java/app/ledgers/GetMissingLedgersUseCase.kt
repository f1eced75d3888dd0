/*
 * Fetches missing-ledger data for the current user's chargers and stores it through the schedule
 * DAO. The last known location goes to the network call, whose checked response is mapped to
 * MissingLedgersEntity rows and written in two DAO calls.
 */
package app.ledgers

import android.util.Base64
import app.data.dao.ScheduleDao
import app.data.dao.UserDao
import app.model.ChargerAccessType
import app.model.MissingLedgersEntity
import app.powerconfig.UseCaseCoroutine
import app.unplug.LedgerRepository
import app.util2.LocationProvider
import app.util2.getLocation
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.MissingLedgersResponse
import kotlinx.coroutines.CoroutineScope
import logging.EventBus
import logging.LogHelper

class GetMissingLedgersUseCase(
    private val ledgerRepository: ScheduleDao,
    private val networkApi: LedgerRepository,
    private val locationProvider: LocationProvider,
    private val ledgerSource: UserDao,
    private val logger: LogHelper,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, CoroutineScope>(eventBus) {

    init {
        logger.setTag(LOG_TAG)
    }

    override suspend fun executeAsCoroutineInternal(params: CoroutineScope) {
        logger.debugFormatted("try get last known location")
        val lastKnownLocation = locationProvider.getLocation()
        logger.debugFormatted("last known location is: $lastKnownLocation")
        val user = ledgerSource.getUser()
        // Returns before any network call when there is no stored user or the user is an admin, so
        // nothing is fetched or saved.
        if (user == null || user.isAdmin)
            return
        networkApi.executeAsCoroutine(lastKnownLocation, true)?.let {
            val data = checkResponse(it as BaseApiResponse<MissingLedgersResponse>)
            // Primary keys come from list position, so the first charger gets pk 0;
            // missingSessions arrives Base64-encoded and is decoded with default flags.
            data?.chargers?.mapIndexed { idx, charger ->
                MissingLedgersEntity(
                    pk = idx,
                    chargerId = charger.chargerId,
                    missingSessions = Base64.decode(charger.missingSessions, 0),
                    access_type = when (charger.access) {
                        // Access code 0 maps to SHARE_OPEN, 1 to SHARE_CLOSED, and any other
                        // value, such as 5, to ASSIGNED.
                        0 -> ChargerAccessType.SHARE_OPEN
                        1 -> ChargerAccessType.SHARE_CLOSED
                        else -> ChargerAccessType.ASSIGNED
                    }
                )
            }?.let {
                // Runs only when the response held a charger list; a null response or null
                // chargers skips both saves.
                ledgerRepository.saveSchedule()
                ledgerRepository.saveSchedules(it)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "[GetMissingLedgersUseCase]"
    }
}
