/*
 * Builds a sorted list of the breaker groups not yet assigned to a network and publishes it to the
 * view model's errorState. It first asks the network repository for unassigned IDs, then loads the
 * network's panels from the device repository. It keeps the breaker items whose IDs match and
 * turns each one into a BreakerGroup that carries its joined charger names and its panel name.
 */
package app.dpo

import app.panel.model.BreakerGroup
import logging.LogHelper
import java.util.LinkedList
import java.util.Locale

class NetworkSetupRefreshNetworklessBreakerGroups(
    private val viewModel: NetworkSetupViewModel,
    private val networkId: String
) : AsyncOperation<Unit>() {

    override suspend operator fun invoke(param: Unit?) {
        val unassignedBreakersGroupIds = viewModel.networkRepository.getUnassignedBreakerIds(networkId)

        // With no unassigned IDs, an empty list is published and the device fetch is skipped.
        if (unassignedBreakersGroupIds.isEmpty()) {
            viewModel.errorState.value = listOf<BreakerGroup>()
            return
        }

        LogHelper.debugFormatted(viewModel.logger, "unassignedBreakersGroupIds= $unassignedBreakersGroupIds")

        val breakerGroupsResponse = viewModel.deviceRepository.executeAsCoroutine(networkId)

        val breakerGroups = LinkedList<BreakerGroup>()
        breakerGroupsResponse?.forEach { panelInfo ->

            //Only add BreakerGroups that have the IDs of "unassignedBreakersGroupIds" list.
            val unassignedBreakersGroups =
                panelInfo.breakerVMItems.filter {
                    unassignedBreakersGroupIds.contains(it.id)
                }

            unassignedBreakersGroups.forEach { breakerGroup ->
                val chargerNames = breakerGroup.chargers.map { it.chargerName }.joinToString(", ")
                val panelName = panelInfo.panelVM.panelName
                breakerGroups.add(BreakerGroup(breakerGroup.id, breakerGroup.breakerName, chargerNames, panelName))
            }
        }

        // The sort ignores case, because both names are lowercased with Locale.ROOT before
        // comparing, so "beta" sorts after "Alpha".
        val sortedBreakerGroups = breakerGroups.sortedWith { v1, v2 ->
            val name1 = v1.getDisplayName().lowercase(Locale.ROOT)
            val name2 = v2.getDisplayName().lowercase(Locale.ROOT)
            compareValues(name1, name2)
        }
        viewModel.errorState.value = sortedBreakerGroups
    }
}
