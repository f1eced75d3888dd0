package locationselection

import app.admin.usecase.SetAdminLocationsSelectedUseCase as LocationUseCase
import app.analytics.AnalyticsDispatcher
import app.tracking.LocationChangedEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The change is attempted only when a user with an id is found; the remaining steps run either
 * way.
 */
internal suspend fun LocationSelectionViewModel.SelectLocation(locationId: String) {
    apiClient.executeAsCoroutine(Unit)?.also { user ->
        user.userId?.also { userId ->
            locationUseCase.executeAsCoroutine(LocationUseCase.SelectionParams(locationId, userId))
        }
    }
    hideLoading()
    AnalyticsDispatcher.onResult(LocationChangedEvent().apply { properties = mapOf("NewLocationId" to locationId) })
    // The selection moves the screen on to the next step; going back as well would close that step
    // at once.
    viewModelScope.launch(dispatchers.main) {
        selectedLocationEvent.postValue(locationId)
        logger.debugFormatted("locationClick posting selected location: $locationId")
    }
}
