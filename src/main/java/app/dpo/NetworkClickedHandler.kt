/*
 * Opens one pending network's details: it finds the network by id, loads and sorts its breaker
 * groups by name, records their count on it, and switches the networks state to the details step.
 */
package app.dpo

import app.panel.model.BreakerGroup
import java.util.Comparator

class NetworkClickedHandler(private val viewModel: NetworkSetupViewModel, private val networkId: String) {

  suspend fun run() {
    val old = viewModel.pendingNetworksState.value
    // The id must be in the pending list, otherwise !! throws a NullPointerException.
    val selected = old.find { it.id == networkId }!!
    val breakerGroups = viewModel.networkRepository.getBreakerGroups(networkId = selected.id).map {
      // Unlike the map screen, chargers without a name show as "Unknown", so null and "B" give
      // "Unknown, B".
      val chargerNames = it.chargers.orEmpty().map { q ->
        q.schedule?.chargerName ?: "Unknown"
      }
      val displayName = chargerNames.joinToString(separator = ", ")

      BreakerGroup(
        breakerId = it.breakerEntity.breakerId,
        _breakerName = it.breakerEntity.breakerName,
        chargerNames = displayName,
        _panelName = it.panelEntity.panelName,
      )
    }.sortedWith(NetworkNameComparator())

    selected.groupCount = breakerGroups.size
    viewModel.networksState.value = viewModel.networksState.value.copy(
      breakerGroups = breakerGroups,
      currentlyDisplayedNetworkDetails = selected,
      state = SetupStep.Details
    )
  }

  /**
   * Orders by display name ignoring case, so "beta" comes after "Alpha".
   */
  private class NetworkNameComparator : Comparator<BreakerGroup> {
    override fun compare(p0: BreakerGroup, p1: BreakerGroup): Int {
      val name1 = p0.getDisplayName().lowercase()
      val name2 = p1.getDisplayName().lowercase()
      return compareValues(name1, name2)
    }
  }
}
