/*
 * Refreshes the local charger tables from two server calls, run as a coroutine use case that takes
 * and returns Unit. If no user is stored it returns early. Otherwise it maps the admin setup
 * response into one AdminChargerEntity per charger across all locations and replaces the stored
 * set. It then maps the testing-status response into AdminChargerTestingEntity rows and inserts
 * them. Each response is handled on its own: a null checked response skips only its own block, and
 * the loaded analytics event fires once per non-null response.
 */
package app.admin.usecase

import analytics.events.AdminChargersTestingLoadedEvent
import app.data.dao.AdminChargerTestingDao
import app.data.dao.ChargerTestingRepository
import app.data.dao.UserDao
import app.model.AdminChargerEntity
import app.model.AdminChargerTestingEntity
import app.network.api.AdminSetupApi
import app.network.api.ChargerService
import app.powerconfig.UseCaseCoroutine
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.repositories.network.responses.AdminSetupResponse
import com.elmetec.android.xealnfc.repositories.network.responses.ChargersTestingStatusResponse
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.tlv.toAPDBytes
import logging.EventBus

class UpdateAdminChargersInDatabaseUseCase(
    private val adminApi: AdminSetupApi,
    private val chargerTestingApi: ChargerService,
    private val adminChargerDao: ChargerTestingRepository,
    private val setupLocationDao: UserDao,
    private val chargerTestingDao: AdminChargerTestingDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(input: Unit) {
        // The user row is only a gate: its value is not read afterwards, so without a stored user
        // neither request is made.
        val user = setupLocationDao.getUser() ?: return

        // Load admin setup data (for mapping charger IDs and names)
        val adminSetupData = checkResponse<AdminSetupResponse>(adminApi.getAdminSetup())

        adminSetupData?.let {
            // Nested map then flatten yields one entity per charger; each entity copies its
            // location's id and converted public key, so chargers in the same location carry equal
            // key bytes.
            val adminChargers = it.locations.map { location ->
                location.chargers.map { charger ->
                    AdminChargerEntity(
                        entityId = 0,
                        chargerId = charger.chargerId,
                        locationId = location.locationId,
                        name = charger.name,
                        isInitiated = if (charger.isInitiated) 1 else 0,
                        publicKey = location.publicKey.toAPDBytes()
                    )
                }
            }.flatten()

            // Guarding on emptiness keeps an empty server list from wiping the stored chargers;
            // the analytics event below still fires in that case.
            if (adminChargers.isNotEmpty()) {
                adminChargerDao.clearAllFakeData() // Clear old data if needed
                adminChargerDao.saveChargerTests(adminChargers)
            }
            AnalyticsDispatcher.onResult(AdminChargersTestingLoadedEvent)
        }

        // Fetch and insert testing status data
        val chargerData = checkResponse<ChargersTestingStatusResponse>(chargerTestingApi.getTestedChargers())

        chargerData?.let {
            val testingEntities = it.locations.map { location ->
                location.chargers.mapIndexed { timestamp, charger ->
                    AdminChargerTestingEntity(
                        id = 0,
                        timeStamp = timestamp.toLong(),
                        firstTimeStamp = timestamp.toLong(),
                        chargerId = charger.chargerId,
                        commandName = "status_from_server",
                        commandStatus = when (charger.status) {
                            // Status codes map as 0 to NA, 1 to SUCCESS, and any other value,
                            // negatives included, to ERROR.
                            0 -> "NA"
                            1 -> "SUCCESS"
                            else -> "ERROR"
                        },
                        payload = "",
                        flowMode = ChargerTestingMode.StartModeFlow::class.simpleName
                            .toString(),
                        locationId = location.locationId
                    )
                }
            }.flatten()

            if (testingEntities.isNotEmpty()) {
                chargerTestingDao.insertFakeData(testingEntities)
            }
            AnalyticsDispatcher.onResult(AdminChargersTestingLoadedEvent)
        }
    }
}
