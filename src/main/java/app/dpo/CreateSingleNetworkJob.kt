/*
 * Replaces whatever networks the active location already has with one new network named after the
 * location, then adds every charger from the location's breaker groups to it as an inactive,
 * disabled mesh device with an empty config. Everything runs inside one try, so a missing active
 * location or any DAO failure ends the job with false instead of throwing. The old networks are
 * deleted before the new one is saved, so a failure part-way can leave the location with no
 * network or with a network that has only some of its devices.
 */
package app.dpo

import app.model.MeshDeviceEntity
import app.model.NetworkLocationEntity
import app.panel.model.capitalizeFirst
import kotlinx.coroutines.flow.first
import java.util.UUID

class CreateSingleNetworkJob(
    private val viewModel: NetworkSetupViewModel,
) {
    suspend fun run(): Boolean {
        try {
            with(viewModel) {
                logger.debugFormatted("createSingleNetwork deleteing previous netowrk if needed")
                // The `!!` turns a missing active location into an exception, which the catch
                // below reports as false.
                val location = getActiveNetwork.executeAsCoroutine(Unit)!!
                // `first()` takes one snapshot of the observed networks, so the job does not keep
                // collecting, and every network listed in that snapshot is deleted.
                networkDao.observeNetworks(location.locationId).first().forEach { viewModel.networkDao.deleteNetwork(it.meshNetworkEntity.networkId) }
                // A fresh random id each run means the new network never reuses a deleted
                // network's id.
                val networkId = UUID.randomUUID().toString()
                viewModel.networkDao.saveNetworkLocation(
                    NetworkLocationEntity(
                        networkId = networkId,
                        index = 0,
                        networkName = (location.locationName.capitalizeFirst()),
                        locationId = location.locationId
                    ),
                )
                // The same snapshot approach applies to the breaker groups: a group with null
                // chargers adds nothing, and three groups holding 2, 0 and 1 chargers add 3
                // devices.
                val groups = networkRepository.observeBreakers(location.locationId).first()
                groups.forEach { group ->
                    group.chargers.orEmpty().forEach { charger ->
                        viewModel.networkDao.saveMeshDevice(
                            MeshDeviceEntity(
                                deviceId = charger.adminPowerGridChargerEntity.deviceId,
                                active = false,
                                meshConfig = "",
                                networkId = networkId,
                                enabled = false,
                            )
                        )
                    }
                }
            }
            return true
        } catch (e: Exception) {
            // A failure is logged and reported as false, so nothing is uploaded; the next run clears what was inserted.
            viewModel.logger.errorFormatted("Error creating single network " + e.message)
            return false
        }
    }
}
