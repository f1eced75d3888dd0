/*
 * View model of the NFC module setup screen. getLocations (GetLocationsContinuation) loads the
 * admin's selected location and its chargers (with their server public keys); the user picks a
 * charger and, for a first-time setup, types the PIN; onSubmitClicked (SubmitClickedContinuation)
 * runs the first- or second-time setup scenario on the ScenarioExecutor, and loadData
 * (LoadDataCollector) turns each scenario result into successResult / failedResult, storing the
 * charger's public key and queueing the pub-key works when the module generated a key.
 */
package app.cyleria

import adapter.charger.ChargerItem
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.admin.usecase.ClearPowerConfigCacheUseCase
import app.admin.usecase.ClearPowerConfigUseCase
import app.config.AppCoroutineDispatchers
import app.data.dao.AdminChargerPubKeyDao
import app.data.dao.ProfileRepository
import app.events.SingleEventLiveData
import app.model.AdminMultiLocationEntity
import app.scheduling.WorkScheduler
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import kotlinx.coroutines.launch
import logging.EventBus

class NfcModuleSetupViewModel(
    val scenario: ScenarioExecutor,
    val chargerPubKeyDao: AdminChargerPubKeyDao,
    val pubKeyUpdateWorker: WorkScheduler,
    val userRepository: ProfileRepository,
    val getLocationsUseCase: ClearPowerConfigCacheUseCase,
    val locationUseCase: ClearPowerConfigUseCase,
    val errorEvent: EventBus,
    val dispatchers: AppCoroutineDispatchers,
) : ViewModel() {

    /** A charger of the dropdown; [selected] is true when its server public key is known, so it can be set up. */
    class SetupResult(val instance: ChargerItem, val selected: Boolean)

    /** Set by the fragment from its "isSecondarySetup" argument: the module already has its data, no PIN needed. */
    val secondarySetup = MutableLiveData(false)
    val statusText = MutableLiveData<String?>()

    /** The admin's selected location (GetLocationsContinuation); its name is shown on the location button. */
    val selectedLocation = MutableLiveData<AdminMultiLocationEntity?>()

    /** Chargers of the selected location (SwitchCallback kind 3) and their server public keys by charger id. */
    val chargerItems = MutableLiveData<List<ChargerItem>?>()
    val publicKeys: MutableMap<String, ByteArray?> = mutableMapOf()
    val moduleKeys: Map<String, ByteArray?> get() = publicKeys

    val setupResults: LiveData<List<SetupResult>> = chargerItems.map { items ->
        items.orEmpty().map { SetupResult(it, publicKeys[it.chargerId] != null) }
    }

    /** The charger picked in the dropdown; its `type` is the charger id the setup scenario gets. */
    var selectedModuleType: ChargerItem? = null
        set(value) {
            field = value
            updateEnabled()
        }

    /** Bound to the PIN field (two-way) and to the submit button's enabled state. */
    @JvmField val nameText = ObservableField<String>()
    @JvmField val isEnabled = ObservableField(false)
    val userPin = MutableLiveData<String?>()

    /** (status text, secondary setup): second == false means a first-time setup with PIN. */
    val setupStatus: Pair<String?, Boolean?> get() = statusText.value to secondarySetup.value

    /** Only the answers to the initial-setup data commands are read from a successful scenario. */
    val acceptedTags: Set<UInt> = setOf(
        TLVTag.SendInitialSetupData.tag,
        TLVTag.SendInitialSetupDataResponse.tag,
        TLVTag.OldSendInitialSetupData.tag,
        TLVTag.OldSendInitialSetupDataResponse.tag,
    )

    val successResult: LiveData<ScenarioResult> = SingleEventLiveData<ScenarioResult>()
    val failedResult: LiveData<ScenarioResult> = SingleEventLiveData<ScenarioResult>()

    /** The fragment navigates to the result screen on each successful setup. */
    val stepState: LiveData<ScenarioResult> get() = successResult

    /** The fragment shows the selected location's name on each change. */
    val actionEvents: LiveData<AdminMultiLocationEntity?> get() = selectedLocation

    init {
        nameText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                userPin.value = nameText.get()
                updateEnabled()
            }
        })
    }

    /** The submit button (DropdownFormBinding's click): runs the setup in the view model's scope. */
    fun onSubmitClick() {
        viewModelScope.launch { onSubmitClicked() }
    }

    private fun updateEnabled() {
        val chosen = !selectedModuleType?.type.isNullOrEmpty() && moduleKeys[selectedModuleType?.type] != null
        isEnabled.set(chosen && (secondarySetup.value == true || !nameText.get().isNullOrEmpty()))
    }
}

/** The charger id a setup scenario is run for. */
internal val ChargerItem.type: String get() = chargerId
