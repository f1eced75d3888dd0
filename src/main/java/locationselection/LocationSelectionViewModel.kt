/*
 * Holds the location selection screen's state: the list of location rows, the navigation direction
 * read from saved state, and one-shot events for selection, back navigation and dismissal. The
 * screen reads locationItems and calls onBackClick and onLocationClick; a location click shows
 * loading and runs the selection on the io dispatcher.
 */
package locationselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.admin.usecase.ClearPowerConfigCacheUseCase as LocationRepository
import app.admin.usecase.SetAdminLocationsSelectedUseCase as LocationUseCase
import app.config.AppCoroutineDispatchers
import app.events.SingleEventLiveData
import logging.LogHelper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import ui.commissioning.GuideType
import usecases.NetworkHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LocationSelectionViewModel(
    val locationRepository: LocationRepository,
    val locationUseCase: LocationUseCase,
    val apiClient: NetworkHelper,
    savedStateHandle: SavedStateHandle,
    val dispatchers: AppCoroutineDispatchers,
    val logger: LogHelper
) : BaseViewModel() {
    val navigationDirection: GuideType
    val locationsFlow = MutableStateFlow<List<LocationItemViewModel>>(emptyList())
    /**
     * Read-only view of locationsFlow for the screen.
     */
    val locationItems by lazy { locationsFlow.asStateFlow() }
    val selectedLocationEvent = SingleEventLiveData<String>()
    val selectedLocation: LiveData<String> by lazy { selectedLocationEvent }
    val navigateBackEvent = SingleEventLiveData<Unit>()
    val dismissEvent = SingleEventLiveData<Unit>()
    private var selectedIndex: Int = -1

    init {
        // A missing key throws IllegalStateException; a name that matches no GuideType makes
        // valueOf throw instead, so the view model can't be built without a valid direction.
        navigationDirection = savedStateHandle
            .get<String>("KEY_NAVIGATION_DIRECTION")
            ?.let { directionString -> GuideType.valueOf(directionString) }
            ?: throw IllegalStateException("Please provide navigation direction")
        logger.setTag("[LocationSelectionVM]")
    }

    /** The back arrow closes the screen. */
    fun onBackClick() {
        // Unit events carry no payload, so null is posted.
        navigateBackEvent.postValue(null)
    }

    /** A tapped row becomes the admin's selected location (see [SelectLocation]). */
    fun onLocationClick(locationId: String) {
        showLoading()
        viewModelScope.launch(dispatchers.io) { SelectLocation(locationId) }
    }

}
