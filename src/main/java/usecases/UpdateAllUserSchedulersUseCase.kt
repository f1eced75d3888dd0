/*
 * Refreshes the stored user schedules from a location-based fetch and saves an idle-fee threshold
 * into preferences. updateSchedules sets the updateRequests flag, then reads location and user and
 * fetches through ConfigHelper. It maps the response with HardwareUserSchedulersWorker and
 * replaces that user's schedules. Exceptions anywhere in this chain are caught and sent to
 * DiagnosticsLogger instead of propagating. The finally block always clears the flag, and
 * executeAsCoroutineInternal just delegates to updateSchedules.
 */
package usecases

import logging.Logger2
import logging.LogHelper
import logging.EventBus
import app.powerconfig.UseCaseCoroutine
import app.featureflags.AppPreferences
import app.data.dao.UserDao
import app.data.dao.UserScheduleDao
import app.usecase.featureflag.ConfigHelper
import com.elmetec.android.xealnfc.repositories.network.worker.HardwareUserSchedulersWorker
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import kotlinx.coroutines.CoroutineScope
import app.util2.LocationProvider
import app.util2.getLocation

class UpdateAllUserSchedulersUseCase(
    val locationProvider: LocationProvider,
    private val fetchSchedulesUseCase: ConfigHelper,
    val schedulersRepository: UserScheduleDao,
    private val userRepository: UserDao,
    val logger: LogHelper,
    private val preferencesHelper: AppPreferences,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    /**
     * The tag is set once at construction, so every later log line from this instance carries it.
     */
    init {
        logger.setTag("[UpdateAllUserSchedulersUseCase]")
    }

    suspend fun updateSchedules() {
        // The flag stays true for the whole refresh. The finally block resets it on success, on
        // failure and when the fetch is skipped.
        preferencesHelper.setDarkMode(true)
        logger.debugFormatted("Setting updateRequests for Schedulers: true")
        logger.debugFormatted("try get last known location")

        try {
            val lastKnowLocation = locationProvider.getLocation()
            // Location is read before the user check, so it is requested even when no user exists.
            val user = userRepository.getUser().takeIf { it.isNotNull() }
            Logger2.log("Fetching schedules, grabbed last location")
            if (user != null) {
                logger.debugFormatted("Last known location is: $lastKnowLocation")
                logger.debugFormatted("do request for schedulers")
                val response = fetchSchedulesUseCase.executeAsCoroutine(lastKnowLocation)
                if (response != null) {
                    // A null responseData throws here and lands in the outer catch, which skips
                    // both the schedule and the preference updates.
                    val data = response.responseData!!
                    val schedules = HardwareUserSchedulersWorker.ScheduleMapper.fromResponse(data, userId = user.userId)
                    // An empty mapped list leaves the stored schedules untouched rather than
                    // clearing them.
                    if (schedules.isNotEmpty()) {
                        logger.debugFormatted("New Schedulers was received")
                        schedulersRepository.updateUserSchedules(user.userId, schedules)
                        logger.debugFormatted("Old Schedulers was cleared & New Schedulers was saved in a single transaction")
                        Logger2.log("Fetching schedules $schedules")
                    }
                    // This sits in its own try, so a failure here is only logged and the schedules
                    // already saved stay in place.
                    try {
                        val sessionDurationLessThan = data.renvoTraExemptionScenarios.sessionDurationLessThan
                        // A null sessionDurationLessThan falls back to 180; a value of 90, for
                        // example, is stored as 90.
                        preferencesHelper.setLaunchCount(sessionDurationLessThan ?: 180)
                    } catch (e: Exception) {
                        logger.errorFormatted("Error setting session duration less than ${e.message}")
                    }
                } else {
                    logger.errorFormatted("Error getting last known location!")
                }
            } else {
                logger.errorFormatted("Error getting last known location!")
            }
        } catch (e: Exception) {
            Logger2.log("ERROR Fetching schedules ${e.message}")
        } finally {
            preferencesHelper.setDarkMode(false)
            logger.debugFormatted("Setting updateRequests for Schedulers: false")
        }
    }

    override suspend fun executeAsCoroutineInternal(input: Unit) {
        updateSchedules()
    }
}
