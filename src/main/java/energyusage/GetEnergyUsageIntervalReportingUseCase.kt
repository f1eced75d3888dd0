/*
 * Refreshes the locally stored energy usage interval setup for chargers. It first gets a location,
 * then sends it through SendLocationUseCase. Each returned charger is turned into a row with
 * Base64-decoded fields, and the stored table is replaced with the new rows. Every step is logged
 * under one tag.
 */
package energyusage

import android.util.Base64
import app.data.dao.ChargerDataDao
import app.model.EnergyUsageIntervalSetupEntity
import app.powerconfig.UseCaseCoroutine
import kotlinx.coroutines.CoroutineScope
import app.util2.LocationProvider
import app.util2.getLocation
import logging.EventBus
import logging.LogHelper

class GetEnergyUsageIntervalReportingUseCase(
    private val repository: LocationProvider,
    private val locationSender: SendLocationUseCase,
    private val localStore: ChargerDataDao,
    private val logger: LogHelper,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, CoroutineScope>(eventBus) {

    init {
        // Set once at construction, so every later log line from this instance carries the tag.
        logger.setTag(TAG)
    }

    private suspend fun fetchUsageIntervals() {
        logger.debugFormatted("Try get last known location")
        val location = repository.getLocation()
        logger.debugFormatted("Last known location is: $location")
        // Without a location no request is made and the stored data stays as it is.
        if (location == null) return

        logger.debugFormatted("Do request EUIR data from server")
        // A null response, responseData or chargers list logs a message and returns. The pk is the
        // list index, so three chargers get keys 0, 1 and 2. Base64.decode throws
        // IllegalArgumentException on malformed input.
        val data = locationSender.executeAsCoroutine(location)?.responseData?.chargers
            ?.mapIndexed { index, chargerInfo ->
                EnergyUsageIntervalSetupEntity(
                    pk = index,
                    chargerId = chargerInfo.chargerId,
                    missingLogs = Base64.decode(chargerInfo.missingLogs, Base64.DEFAULT),
                    logsIntervalInSeconds = Base64.decode(chargerInfo.logsIntervalInSeconds, Base64.DEFAULT)
                )
            } ?: return logger.debugFormatted("Unable to request EUIR data from server")
                .also { return }

        logger.debugFormatted("New EUIR data was received")

        // An empty list leaves the old rows in place. Otherwise deleteAll runs before insertAll,
        // so the table ends up holding only the new rows, and keys restarting at 0 do not clash
        // with old ones.
        if (data.isNotEmpty()) {
            with(localStore) {
                deleteAll()
                logger.debugFormatted("Old EUIR data was cleared")
                insertAll(data)
                logger.debugFormatted("New EUIR data was saved")
            }
        }
    }

    override suspend fun executeAsCoroutineInternal(params: CoroutineScope) =
        fetchUsageIntervals()

    private companion object {
        private const val TAG = "[GetEUIRUseCase]"
    }
}
