/*
 * Fetches the current user, then that user's locations, publishes them as row items and reports
 * their ids to analytics.
 */
package locationselection

import app.analytics.LocationsShownEvent
import app.analytics.AnalyticsDispatcher

internal suspend fun LocationSelectionViewModel.LoadLocations() {
    // A null user, id or list returns early, leaving the list unchanged.
    val user = apiClient.executeAsCoroutine(Unit) ?: return
    val userId = user.userId ?: return

    val locations = locationRepository.executeAsCoroutine(userId) ?: return

    val items = locations.map { entity ->
        LocationItemViewModel(
            name = entity.locationName,
            address = entity.locationAddress,
            id = entity.locationId
        )
    }
    locationsFlow.value = items
    val locationIds = items.map { it.id }.toSet()
    AnalyticsDispatcher.onResult(LocationsShownEvent(locationIds))
}
