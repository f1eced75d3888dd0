/*
 * Builds the charger list for the current location by merging three repository sources into one
 * insertion-ordered map keyed by charger ID, then publishes it to viewModel.chargers. Initiated
 * existing chargers go in first, then chargers from the new-name table, then renamed chargers.
 * Each later source overwrites the entry for an ID already present, so the last source to mention
 * a charger decides its name and type.
 */
package app.commissioning

import chargers.ChargerListItem
import chargers.ChargerType
import kotlinx.coroutines.CoroutineScope
import logging.LogHelper

object LoadChargersCoroutine {
    /**
     * Load and refresh chargers in use
     */
    internal suspend fun run(scope: CoroutineScope, viewModel: CommissioningViewModel) {
        val locationId = viewModel.locationId

        LogHelper.errorFormatted(
            viewModel.logger,
            "loadChargers start $locationId"
        )

        // A LinkedHashMap keeps a key's first insertion position when its value is replaced. So a
        // charger listed as existing and later renamed keeps its original place but ends up
        // RENAMED with the new name.
        val chargersInUse: LinkedHashMap<String, ChargerInfo> = linkedMapOf()

        // A null result from a repository skips that source. Within one source, duplicate charger
        // IDs keep the last entry.
        viewModel.connectionRepository.getChargersForLocation(locationId)
            ?.filter { it.isInitiated == 1 }
            ?.associateBy({ it.chargerId }, {
                ChargerInfo(
                    name = it.name,
                    chargerType = ChargerType.EXISTING
                )
            })?.let {
                chargersInUse.putAll(it)
            }

        LogHelper.errorFormatted(
            viewModel.logger,
            "loadChargers from location $chargersInUse"
        )

        viewModel.serviceInfoRepository.getChargersByLocation(viewModel.locationId)
            ?.associateBy({ it.chargerId }, {
                ChargerInfo(
                    name = it.name,
                    chargerType = ChargerType.NEW
                )
            })?.let {
                chargersInUse.putAll(it)
            }

        LogHelper.errorFormatted(
            viewModel.logger,
            "loadChargers from new charger name table $chargersInUse"
        )
        /*
         * Try to find a new name assigned to an existing charger.
         * The renamed charger has priority over an existing charger.
         * If both chargers are found, the renamed charger is displayed.
         */
        viewModel.serviceInfoRepository.getNewChargers(viewModel.locationId)
            ?.associateBy({ it.chargerId }, {
                ChargerInfo(
                    name = it.name,
                    chargerType = ChargerType.RENAMED
                )
            })?.let {
                it.forEach {
                    chargersInUse[it.key] = it.value
                }
            }

        LogHelper.errorFormatted(
            viewModel.logger,
            "loadChargers renamed $scope"
        )

        LogHelper.errorFormatted(
            viewModel.logger,
            "chargersInUse: $chargersInUse"
        )

        // Map order becomes list order, and the charger IDs are dropped at this point.
        viewModel.chargers.value = chargersInUse.map {
            ChargerListItem(
                title = it.value.name,
                chargerType = it.value.chargerType
            )
        }
    }

    private data class ChargerInfo(val name: String, val chargerType: ChargerType)
}
