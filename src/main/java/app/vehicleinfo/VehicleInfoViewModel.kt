/*
 * Backs a vehicle make and model entry screen. It loads a catalogue that maps each make to its
 * models, then the user's saved vehicle, and keeps an immutable UI state in a state flow in step
 * with the two typed texts. Typing into either field cancels the previous filter job, filters on
 * the IO dispatcher and publishes the matches. An exact make match selects that make and offers
 * its models. Each handler ends by recomputing whether save is enabled, and saving runs a use case
 * before firing a one-shot event for the host.
 */
package app.vehicleinfo

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.AppCoroutineDispatchers
import app.events.SingleEventLiveData
import app.model.UserVehicleEntity
import com.elmetec.android.xealnfc.R
import app.scheduling.WorkScheduler
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoUseCase
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetVehicleInfosUseCase
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.SaveUserVehicleInfoUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogHelper

class VehicleInfoViewModel(
    private val application: Application,
    logHelper: LogHelper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val saveUserVehicleInfoUseCase: SaveUserVehicleInfoUseCase,
    private val getUserVehicleInfoUseCase: GetUserVehicleInfoUseCase,
    private val getVehicleInfosUseCase: GetVehicleInfosUseCase,
    private val repository: WorkScheduler
) : AndroidViewModel(application) {

    /**
     * Every change copies the current value and assigns it back, so an update keeps all the fields
     * it does not name.
     */
    private val _uiState = MutableStateFlow(VehicleInfoUiState())
    val uiStateFlow = _uiState

    val makeListDismissEvent = SingleEventLiveData<Void>()
    val modelListDismissEvent = SingleEventLiveData<Void>()
    val modelSelectedEvent = MutableLiveData<Boolean>()

    val makeText = mutableStateOf("")
    val modelText = mutableStateOf("")

    /**
     * Keys are makes and values are their models. The map is empty until the init load returns,
     * and stays empty if that load gives null.
     */
    private var modelsByMake = HashMap<String, List<String>>()

    private var makeFilterJob: Job? = null
    private var modelFilterJob: Job? = null

    init {
        // Load the make/model catalogue first, then the user's saved vehicle
        viewModelScope.launch {
            val result = getVehicleInfosUseCase.executeAsCoroutine(Unit, true)
            result?.let {
                modelsByMake = it as HashMap<String, List<String>>
            }
            _uiState.value = _uiState.value.copy(vehicleMakeList = modelsByMake.keys.toList())
            // The model list starts empty; only a known make fills it.
            _uiState.value = _uiState.value.copy(vehicleModelList = emptyList())

            val resultUser = getUserVehicleInfoUseCase.executeAsCoroutine(Unit, true)
            resultUser?.let {
                makeText.value = it.make
                modelText.value = it.model
            }

            // A restored non-empty make offers its models at once, as if it had been picked.
            if (getMake().isNotEmpty()) {
                viewModelScope.launch {
                    loadMakeSuggestions()
                }
            }
            enableSaveButtonIfNeeded()
        }
    }

    /**
     * Case-insensitive substring match that keeps list order. For example, "or" keeps "Ford" and
     * "Toyota" but drops "Fiat". Empty text keeps every entry, since every string contains "".
     */
    private fun filterByText(text: String, list: List<String>): List<String> {
        val filteredList = arrayListOf<String>()
        list.forEach {
            if(it.lowercase().contains(text.lowercase())){
                filteredList.add(it)
            }
        }
        return filteredList
    }

    // Offers the models of the current make; a make missing from the catalogue offers none.
    private fun loadMakeSuggestions() {
        _uiState.value = _uiState.value.copy(vehicleModelList = modelsByMake[getMake()] ?: emptyList())
    }

    fun enableSaveButtonIfNeeded() {
        // Both texts must be non-empty. For example, make "Ford" with model "" disables save.
        _uiState.value = _uiState.value.copy(saveButtonEnabled = getMake().isNotEmpty() && modelText.value.isNotEmpty())
    }

    fun getMake(): String = makeText.value

    fun onDismissVehicleMakeList() {
        _uiState.value = _uiState.value.copy(isVehicleMakeDropdownExpanded = false)
    }

    fun onDismissVehicleModelList() {
        _uiState.value = _uiState.value.copy(isVehicleModelDropdownExpanded = false)
    }

    fun onVehicleMakeSelected(newMake: String) {
        _uiState.value = _uiState.value.copy(isVehicleMakeDropdownExpanded = false)
        makeText.value = newMake
        if (getMake().isNotEmpty()) {
            viewModelScope.launch {
                loadMakeSuggestions()
            }
        }
        enableSaveButtonIfNeeded()
    }

    fun onVehicleMakeTextChanged(newMake: String) {
        makeText.value = newMake
        // The list opens only while the typed make is non-empty.
        _uiState.value = _uiState.value.copy(isVehicleMakeDropdownExpanded = getMake().isNotEmpty())
        // Cancelling first stops an older, slower filter from overwriting the newer result.
        makeFilterJob?.cancel()
        makeFilterJob = viewModelScope.launch{
            // The keys are copied before the switch to the IO dispatcher, so the filter works on a
            // fixed list.
            val makes = modelsByMake.keys.toList()
            val filtered = withContext(appCoroutineDispatchers.io) {
                filterByText(newMake, makes)
            }
            _uiState.value = _uiState.value.copy(vehicleMakeList = filtered)
            // An exact (case-insensitive) match selects the make and loads its models
            val pos = _uiState.value.vehicleMakeList.indexOfFirst {
                it.lowercase() == newMake.lowercase()
            }
            // For example, typing "ford" against the key "Ford" finds position 0 and selects
            // "Ford", so makeText takes the catalogue spelling.
            if (pos != -1) {
                onVehicleMakeSelected(_uiState.value.vehicleMakeList[pos])
                val modelList = modelsByMake[_uiState.value.vehicleMakeList[pos]]
                modelList?.let {
                    _uiState.value = _uiState.value.copy(vehicleModelList = it)
                }
            }
        }
        // This runs before the launched filter finishes, using the make as typed.
        enableSaveButtonIfNeeded()
    }

    fun onVehicleModelSelected(newModel: String) {
        modelText.value = newModel
        _uiState.value = _uiState.value.copy(isVehicleModelDropdownExpanded = false)
        // This is set on each selection, even when the same model is picked again.
        modelSelectedEvent.value = true
        enableSaveButtonIfNeeded()
    }

    fun onVehicleModelTextChanged(newModel: String) {
        modelText.value = newModel
        _uiState.value = _uiState.value.copy(isVehicleModelDropdownExpanded = modelText.value.isNotEmpty())
        modelFilterJob?.cancel()
        modelFilterJob = viewModelScope.launch {
            // The current make decides the pool. An unknown or partial make gives an empty list,
            // so no models are offered.
            val models = modelsByMake[getMake()] ?: emptyList()
            val filtered = withContext(appCoroutineDispatchers.io) {
                filterByText(newModel, models)
            }
            _uiState.value = _uiState.value.copy(vehicleModelList = filtered)
        }
        enableSaveButtonIfNeeded()
    }

    // The screen's names for the same actions (VehicleInfoScreen).
    @get:JvmName("getSelectedMake")
    val make: String get() = getMake()

    /**
     * Routing through the text handlers means filtering and the save-button check run as they do
     * for typing.
     */
    fun setMake(newMake: String) = onVehicleMakeTextChanged(newMake)

    fun setModel(newModel: String) = onVehicleModelTextChanged(newModel)

    /**
     * Both delegate to the dismiss handlers, so each call collapses its list.
     */
    fun showHideVehicleMakeList() = onDismissVehicleMakeList()

    fun showHideVehicleModelList() = onDismissVehicleModelList()

    // One-shot events the host fragment acts on: saved (leave the screen), skip, back.
    val savedEvent = SingleEventLiveData<Unit>()
    val skipEvent = SingleEventLiveData<Unit>()
    val backEvent = SingleEventLiveData<Unit>()

    // Sets the screen texts for onboarding (skip shown, no back) or for the settings entry.
    fun loadVehicleInfo(isOnboarding: Boolean) {
        // The texts come from application resources, so they follow the device language. The skip
        // option appears only during onboarding.
        _uiState.value = _uiState.value.copy(
            title = application.getString(R.string.vehicle_info_title),
            isOnboarding = isOnboarding,
            isSkipVisible = isOnboarding,
            isModelVisible = true,
            saveButtonText = application.getString(R.string.vehicle_info_save)
        )
    }

    // Stores the chosen make and model as the user's vehicle, then signals the host.
    fun saveVinfo() {
        val make = getMake()
        val model = modelText.value
        // With either text empty, nothing is saved and no event fires.
        if (make.isEmpty() || model.isEmpty()) return
        viewModelScope.launch {
            // The entity is built with id 0 and the current texts; the event below waits until
            // this call returns.
            saveUserVehicleInfoUseCase.executeAsCoroutine(UserVehicleEntity(0, make, model), false)
            savedEvent.value = Unit
        }
    }

    fun onSkipClicked() {
        skipEvent.value = Unit
    }

    fun navigateBack() {
        backEvent.value = Unit
    }
}
