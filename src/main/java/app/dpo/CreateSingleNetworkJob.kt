package app.dpo

import app.model.MeshDeviceEntity
import app.model.NetworkLocationEntity
import app.panel.model.LabelUtils
import java.util.UUID

class CreateSingleNetworkJob(
    private val viewModel: NetworkSetupViewModel,
) {
    suspend fun run() {
        try {
            with(viewModel) {
                logger.debugFormatted("createSingleNetwork deleteing previous netowrk if needed")
                // The double-bang throws when there is no active network; the catch below turns
                // that into a logged error.
                val location = getActiveNetwork.executeAsCoroutine(Unit)!!
                // Clearing the location's network first leaves at most one network for it after
                // this job.
                viewModel.networkDao.deleteNetwork(location.locationId)
                // A fresh random id, so devices inserted below attach only to this new network.
                val networkId = UUID.randomUUID().toString()
                viewModel.networkDao.insertNetwork(
                    NetworkLocationEntity(
                        networkId = networkId,
                        index = 0,
                        networkName = (LabelUtils.capitalize(location.locationName)),
                        locationId = location.locationId
                    ),
                )
                val groups = networkRepository.getChargerPhotos(location.locationId)
                // Every charger in every group becomes an inactive, disabled device with an empty
                // mesh config in the single network.
                groups.forEach { group ->
                    group.chargers.forEach { charger ->
                        viewModel.networkDao.insertDevice(
                            MeshDeviceEntity(
                                deviceId = charger.adminPowerGridChargerEntity.chargerId,
                                active = false,
                                meshConfig = "",
                                networkId = networkId,
                                enabled = false,
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged; inserts already done stay in place.
            viewModel.logger.errorFormatted("Error creating single network " + e.message)
        }
    }
}
