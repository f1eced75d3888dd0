/*
 * Persists network setup. It finds or creates the network location named networkName under the
 * active location. It registers the chargers of each breaker ID held in viewModel.logMessages as
 * inactive, disabled mesh devices of that network. It then clears those IDs and returns
 * networksState to SetupList with no groups selected.
 */
package app.dpo

import app.model.MeshDeviceEntity
import app.model.NetworkLocationEntity
import logging.LogHelper
import java.util.UUID

internal class SaveNetworkNameInnerCoroutine(
    private val viewModel: NetworkSetupViewModel,
    private val networkName: String
) {

    suspend fun run() {
        // This must finish before logMessages is cleared below, because saving reads the breaker
        // IDs from that list.
        saveNetworkName()

        // Clear state
        viewModel.logMessages.clear()

        // Resetting the selection fields and disabling the add button matches the now-empty
        // breaker ID list.
        viewModel.networksState.value = viewModel.networksState.value.copy(
            state = SetupStep.SetupList,
            breakerGroups = emptyList(),
            totalGroupsSelected = 0,
            addToNetworkButtonEnabled = false
        )
    }

    private suspend fun saveNetworkName() {
        // An active network is a precondition here; a null result throws before anything is saved.
        val multiLocation = viewModel.getActiveNetwork.executeAsCoroutine(Unit)!!
        // An existing location with the same locationId and name is reused, so saving the same
        // name twice does not create a second network.
        var currentNetwork = viewModel.networkDao.getNetworkLocation(
            locationId = multiLocation.locationId,
            name = networkName
        )

        LogHelper.debugFormatted(
            viewModel.logger,
            "onSaveNetworkNameClick currentNetwork $currentNetwork"
        )
        if (currentNetwork == null) {
            LogHelper.debugFormatted(
                viewModel.logger,
                "onSaveNetworkNameClick network is null, creating ane one?"
            )
            // A new network gets a random UUID as its id and index 0.
            val newNetworkId = UUID.randomUUID().toString()
            currentNetwork = NetworkLocationEntity(
                networkId = newNetworkId,
                index = 0,
                networkName = networkName,
                locationId = multiLocation.locationId
            )
            viewModel.networkDao.saveNetworkLocation(currentNetwork)
        }

        currentNetwork?.let { network ->
            val NetworkId = network.networkId ?: return@let
            viewModel.logMessages.let { selectedBreakerGroups ->
                LogHelper.debugFormatted(
                    viewModel.logger,
                    "onSaveNetworkNameClick looping through networks selected breaker groups: $selectedBreakerGroups"
                )
                selectedBreakerGroups.forEach { breakerId ->
                    val chargers =
                        viewModel.networkRepository.getChargersForBreaker(breakerId = breakerId)
                    LogHelper.debugFormatted(
                        viewModel.logger,
                        "onSaveNetworkNameClick chargers $chargers"
                    )
                    // Each charger is stored with an empty meshConfig and both active and enabled
                    // set to false, linked only by networkId.
                    chargers.forEach { charger ->
                        viewModel.networkDao.saveMeshDevice(
                            MeshDeviceEntity(
                                deviceId = charger.deviceId!!,
                                active = false,
                                meshConfig = "",
                                networkId = NetworkId,
                                enabled = false
                            )
                        )
                    }
                    LogHelper.debugFormatted(
                        viewModel.logger,
                        "onSaveNetworkNameClick all should have been saved?!"
                    )
                }
            }
        }
    }
}
