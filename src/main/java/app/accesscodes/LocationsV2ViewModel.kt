package app.accesscodes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.LocationDao
import app.events.SingleEventLiveData
import app.model.LocationEntity
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import com.elmetec.android.xealnfc.repositories.network.responses.LocationWithCodeResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import locations.GetLocationsUseCase as AddLocationUseCase
import locations.SearchLocationWithCodeUseCase as FetchLocationAccessCodeUseCase
import locations.DownloadAccessCodeLocationsUseCase as LocalAddLocationUseCase
import locations.DeleteLocationUseCase as LocalDeleteAccessCodeUseCase
import locations.AddLocationUseCase as LocalUpdateAccessCodeUseCase
import logging.EventBus
import locations.DeleteLocationUseCase
import com.elmetec.android.xealnfc.repositories.network.requests.AddLocationToUserRequest
import logging.LogHelper
import logging.DialogEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import usecases.UpdateAllUserTokensUseCase as FetchLocationsUseCase
import usecases.UpdateAllUserSchedulersUseCase as UpdateSchedulesUseCase

public class LocationsV2ViewModel(
    application: Application,
    private val locationsRepository: AddLocationUseCase,
    private val accessCodeRepository: FetchLocationAccessCodeUseCase,
    private val addLocationRepository: LocalAddLocationUseCase,
    private val updateAccessCodeRepository: LocalUpdateAccessCodeUseCase,
    private val deleteAccessCodeRepository: LocalDeleteAccessCodeUseCase,
    localLocationsRepository: LocationDao,
    private val eventBus: EventBus,
    private val updateSchedulesUseCase: UpdateSchedulesUseCase,
    private val fetchLocationsUseCase: FetchLocationsUseCase,
    private val preferencesHelper: PreferencesHelper,
    private val logger: LogHelper
) : AndroidViewModel(application) {

    // region Private State
    private val _accessCodeStateFlow = MutableStateFlow(NextButtonState(ButtonEnabledState.DISABLED))
    /**
     * Starts in LOADING until the init block decides between viewing and adding locations.
     */
    private val _screenStateFlow = MutableStateFlow(UiState(LocationsScreenMode.LOADING))
    private val _errorEvents = SingleEventLiveData<Void>()
    // endregion

    // region Public State
    public val screenStateFlow: StateFlow<UiState>
        get() = _screenStateFlow
    public val accessCodeStateFlow: StateFlow<NextButtonState>
        get() = _accessCodeStateFlow
    public val locationsFlow: Flow<List<LocationEntity>> =
        localLocationsRepository.observeAllPowerGrids()

    // The names the screen reads.
    public val uiState: StateFlow<UiState> get() = screenStateFlow
    public val nextButtonState: StateFlow<NextButtonState> get() = accessCodeStateFlow
    public val locations: Flow<List<LocationEntity>> get() = locationsFlow

    /** What the screen asks the fragment to do: leave, or open the selected location by name. */
    public enum class Action { back, selectedLocation }
    public class ActionEvent(val action: Action, val name: String? = null)
    private val _actions = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 1)
    public val actions: SharedFlow<ActionEvent> get() = _actions

    public fun onBackClick() {
        _actions.tryEmit(ActionEvent(Action.back))
    }

    public fun onLocationSelected(name: String?) {
        _actions.tryEmit(ActionEvent(Action.selectedLocation, name))
    }
    // endregion


    public val errorEvents: SingleEventLiveData<Void>
        get() = _errorEvents

    init {
        viewModelScope.launch {
            // The local add use case runs before the check below, which waits for it to complete.
            addLocationRepository.executeAsCoroutine(Unit, true)
            val locations = locationsRepository.executeAsCoroutine(Unit, true) // check to see if we have any locations.

            // If we have locations then show the view locations screen.
            if (!locations.isNullOrEmpty())
                // A null result is treated the same as an empty list and leads to the add screen.
                _screenStateFlow.value = UiState(state = LocationsScreenMode.VIEW_LOCATIONS)
            // Otherwise if we do not have any locations then show the add locations screen.
            else
                _screenStateFlow.value = UiState(state = LocationsScreenMode.ADD_LOCATION)
        }
    }

    // region UI Events & Helpers
    public fun emitLoading() {
        // Set inside a coroutine, so the change lands after the caller returns and may be
        // overwritten by a later emission.
        viewModelScope.launch {
            _screenStateFlow.value = UiState(state = LocationsScreenMode.LOADING)
        }
    }
    // endregion

    // region Add Location
    private fun runAddLocation() {
        viewModelScope.launch {
            val title = getApplication<Application>().getString(R.string.error_occurred_title)
            val message = getApplication<Application>().getString(R.string.add_location_error_message)

            // Despite the name, this only publishes an ERROR state carrying the add-location error
            // message.
            _screenStateFlow.value = UiState(
                state = LocationsScreenMode.ERROR,
                title = title,
                message = message
            )
        }
    }

    private fun runAddLocationError() {
        viewModelScope.launch {
            val title = getApplication<Application>().getString(R.string.error_occurred_title)
            val message = getApplication<Application>().getString(R.string.unknown_error)

            // Same as above but with the generic unknown error message.
            _screenStateFlow.value = UiState(
                state = LocationsScreenMode.ERROR,
                title = title,
                message = message
            )
        }
    }

    private fun emitAddLocationResult(response: LocationWithCodeResponse?) {
        viewModelScope.launch {
            // A null response means the add failed, so the dialog gets the error title instead of
            // the success title.
            val titleId = if (response != null) R.string.add_locations_success_title else R.string.add_locations_error_title
            eventBus.dialogEvents.emit(DialogEvent(titleLabelId = titleId))
        }
    }
    // endregion

    // region Update Schedules
    private fun updateSchedulesForUser() {
        // A set flag means an update is already in progress, so no second fetch is started; a
        // missing flag counts as false.
        if (!preferencesHelper.isBiometricEnabled()) { // reads the tokens-updating flag
            fetchLocationsUseCase.execute(Unit, viewModelScope, false)
        }

        // Checked separately from the tokens flag, so schedules may update even while a token
        // fetch is skipped.
        if (!preferencesHelper.isDarkMode()) { // reads the schedules-updating flag
            logger.debugFormatted("Calling update all user schedules use case.")
            updateSchedulesUseCase.execute(Unit, viewModelScope, false)
        }
    }
    // endregion

    // region Steps
    private fun emitViewLocations() {
        viewModelScope.launch {
            _screenStateFlow.value = UiState(state = LocationsScreenMode.VIEW_LOCATIONS)
        }
    }
    // endregion

    // region Access Code Input
    private val maxAccessCodeLength = 5
    /**
     * Each slot holds one digit; an empty string marks a slot not yet filled.
     */
    private val accessCodeDigits = Array(maxAccessCodeLength) { "" }

    /**
     * Enables the next button only when every access code digit is filled in.
     */
    private fun onAccessCodeValueChanged() {
        viewModelScope.launch {
            // Requires all five slots to be non-empty; a single blank keeps the button disabled.
            val isEnabled = accessCodeDigits.all { it.isNotEmpty() }

            _accessCodeStateFlow.value = NextButtonState(if (isEnabled) ButtonEnabledState.ENABLED else ButtonEnabledState.DISABLED)
        }
    }
    // endregion

    // region Screen callbacks (the names the access-codes screen calls)
    public fun onViewLocationsBackClicked() = onBackClick()

    public fun onViewLocationsEditClicked() {
        _screenStateFlow.value = UiState(state = LocationsScreenMode.EDIT_LOCATIONS)
    }

    public fun onEditLocationsDoneClicked() = emitViewLocations()

    /** The ERROR state's dialog was shown: the state stays ERROR, without the title and message it showed. */
    public fun onErrorShown() {
        _screenStateFlow.value = UiState(state = LocationsScreenMode.ERROR)
    }

    public fun onAddCodeClicked() {
        accessCodeDigits.fill("") // a new code starts empty, from its first field
        onAccessCodeChanged(0, "")
        _screenStateFlow.value = UiState(state = LocationsScreenMode.ADD_LOCATION)
    }

    /** The first access-code slot not filled in yet (0 when all are empty); Compose state, so the fields recompose as it moves. */
    private val accessCodeIndexState = androidx.compose.runtime.mutableIntStateOf(0)
    public val accessCodeIndex: Int
        get() = accessCodeIndexState.intValue

    public fun onAccessCodeChanged(index: Int, value: String) {
        accessCodeDigits[index] = value
        accessCodeIndexState.intValue = accessCodeDigits.indexOfFirst { it.isEmpty() }.coerceAtLeast(0)
        onAccessCodeValueChanged()
    }

    /** Next: looks the code up, adds the found location to the user and goes back to the list. */
    public fun onNextClicked() {
        val code = accessCodeDigits.joinToString("").toIntOrNull() ?: return
        emitLoading()
        viewModelScope.launch {
            val location = accessCodeRepository.executeAsCoroutine(code, true)?.locations?.firstOrNull()
            if (location == null) {
                runAddLocation()
                return@launch
            }
            val response = updateAccessCodeRepository.executeAsCoroutine(
                AddLocationToUserRequest(location.locationId, code, location.name), true
            )
            emitAddLocationResult(response)
            if (response != null) {
                updateSchedulesForUser()
                emitViewLocations()
            } else {
                runAddLocationError()
            }
        }
    }

    public fun onDeleteLocation(item: LocationEntity) {
        viewModelScope.launch {
            deleteAccessCodeRepository.executeAsCoroutine(DeleteLocationUseCase.LocationIdRequest(item.locationId), true)
        }
    }
    // endregion
}
