/*
 * Drives a charger installation step at one location, using NFC-read charger info, a typed serial
 * and a chosen new name. The location id comes from the saved state when the view model is built.
 * collectChargers merges local test records with the remote sent chargers, and both the lazy
 * LiveData lists and the name check in checkNewChargerName are built on that merged list. A name
 * that passes the check is handed to ProceedWithChargerContinuation on the main dispatcher; a
 * clash is sent as an alert through the event bus.
 */
package app.installation.coroutines

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppCoroutineDispatchers
import app.data.dao.AdminEvseInfoDao
import app.data.dao.AdminMoveChargerDao
import app.data.dao.AdminNewChargerPhotoDao
import app.data.dao.ChargerTestingRepository
import app.events.SingleEventLiveData
import app.livedata.MutableBooleanLiveData
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.EventBus
import logging.OptionalFields
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

class NfcInstallationViewModel(
    val remoteRepository: AdminMoveChargerDao,
    private val localRepository: ChargerTestingRepository,
    val chargerStateRepository: AdminEvseInfoDao,
    private val chargerInfoRepository: AdminNewChargerPhotoDao,
    private val dispatchers: AppCoroutineDispatchers,
    savedStateHandle: SavedStateHandle,
    private val eventBus: EventBus
) : ViewModel() {

    /**
     * Read once at construction; a missing key throws, so the screen can't open this view model
     * without a location.
     */
    val selectedLocationId: String =
        (savedStateHandle.get<String>("selectedLocationId"))
            ?: throw IllegalStateException("Please provide selected LocationId")
    /**
     * Null until setServiceInfo runs; clearEmptyChargerInfo does nothing while it is still null.
     */
    var serviceInfo: ServiceInfo? = null

    /** Keeps the charger just read over NFC and fills its label and mode flags. */
    @JvmName("applyServiceInfo")
    fun setServiceInfo(info: ServiceInfo) {
        serviceInfo = info
        viewModelScope.launch { SetChargerInfoContinuation(this@NfcInstallationViewModel, info).invoke() }
    }

    /** The serial typed so far (debounced by the screen). */
    fun onSerialAutoCompleteResult(serial: CharSequence) {
        chargerIdInput.value = serial.toString()
    }
    val isSendRequired = MutableBooleanLiveData(false)

    val completionEvents = SingleEventLiveData<Unit>()

    data class ChargersInUse(
        val chargerId: String,
        val chargerName: String,
        val isSend: Boolean
    )

    /**
     * Built on first access and emits the merged list a single time; later repository changes
     * don't reach it unless checkNewChargerName calls collectChargers again.
     */
    val inUseChargers: LiveData<ArrayList<ChargersInUse>> by lazy {
        liveData(dispatchers.io) { emit(collectChargers()) }
    }

    /**
     * The alert is not shown here; it is emitted as navigation data carrying the string resource
     * and its format argument, for whoever collects navigationEvents.
     */
    private fun showAlert(
        @StringRes res: Int,
        formatArg: String,
    ) {
        viewModelScope.launch {
            eventBus.navigationEvents.emit(OptionalFields(msg = formatArg, resId = res))
        }
    }

    val clearEvents = SingleEventLiveData<Unit>()
    /**
     * Builds the same list as collectChargers, inline on the io dispatcher, and emits it once on
     * first access.
     */
    val availableChargers by lazy {
        liveData(dispatchers.io) {
            val chargerList = arrayListOf<ChargersInUse>()

            chargerList.addAll(
                localRepository.getTestsByCharger(selectedLocationId)?.map {
                    ChargersInUse(it.chargerId, it.name, true)
                } ?: listOf()
            )
            chargerList.addAll(
                remoteRepository.getSentChargers(selectedLocationId)?.map {
                    ChargersInUse(it.chargerId, it.name, it.isSent)
                } ?: listOf())
            emit(chargerList)
        }
    }

    val isSubmitting = MutableBooleanLiveData(false)

    val newChargerName = MutableBooleanLiveData("")
    val chargerIdInput = MutableBooleanLiveData("")
    val selectedChargerId = MutableBooleanLiveData("")
    val errorMessage = MutableLiveData("")
    val chargerLabel = MutableBooleanLiveData("")

    /**
     * Local test records come first and count as sent; remote ones keep their own isSent flag. A
     * null from either repository adds nothing, and duplicates are kept, so 2 local plus 1 remote
     * gives 3 entries in that order.
     */
    suspend fun collectChargers(): ArrayList<ChargersInUse> = withContext(dispatchers.io) {
        val chargerList: ArrayList<ChargersInUse> = arrayListOf()
        chargerList.addAll(
            localRepository.getTestsByCharger(selectedLocationId)?.map {
                ChargersInUse(it.chargerId, it.name, true)
            } ?: listOf()
        )
        chargerList.addAll(
            remoteRepository.getSentChargers(selectedLocationId)?.map {
                ChargersInUse(it.chargerId, it.name, it.isSent)
            } ?: listOf())
        chargerList
    }

    private fun proceedWithCharger(chargerName: String, isSend: Boolean) {
        // Runs on the main dispatcher, whatever dispatcher the caller is on.
        viewModelScope.launch(dispatchers.main) {
            ProceedWithChargerContinuation(chargerName, isSend)()
        }
    }

    fun clearEmptyChargerInfo() {
        serviceInfo?.let { serviceInfo ->
            if (newChargerName.value.isNullOrEmpty()) {
                viewModelScope.launch(dispatchers.io) {
                    withContext(dispatchers.main) {
                        clearEvents.postValue(null)
                    }
                }
            } else {
                viewModelScope.launch(dispatchers.io) {
                    // Without a stored entry, unlink the charger and reset its state
                    chargerInfoRepository.updatePhotoPath(serviceInfo.chargerId, selectedLocationId)
                        ?: run {
                            remoteRepository.deleteChargerLink(serviceInfo.chargerId, selectedLocationId)
                            chargerStateRepository.updateFirmwareInfo(serviceInfo.chargerId, selectedLocationId)
                        }
                    // clearEvents is posted only after the repository work has finished.
                    withContext(dispatchers.main) {
                        clearEvents.postValue(null)
                    }
                }
            }
        }
    }

    fun checkNewChargerName() {
        viewModelScope.launch {
            // Throws if the name LiveData holds null; it starts as an empty string.
            val newName = newChargerName.value!!
            val chargersInUse: ArrayList<ChargersInUse> = collectChargers()
            // Removes dashes and leading whitespace from the typed serial, so "AB-12-34" becomes
            // "AB1234" before it is compared with the new name.
            val existingChargerId = chargerIdInput.value?.replace("-", "")?.trimStart()

            // When the name equals the cleaned serial, the duplicate checks are skipped and the
            // charger goes straight on.
            if (existingChargerId != newName) {
                // Online, only a name clash blocks; the send flag comes from isSendRequired.
                if (isOfflineMode.not()) {
                    val chargerAlreadyInUse = chargersInUse.find { it.chargerName == newName }
                    if (chargerAlreadyInUse != null) {
                        showAlert(R.string.charger_already_exists, newName)

                    } else {
                        proceedWithCharger(newName, isSendRequired.value == true)
                    }

                } else {
                    if (chargersInUse.find { it.chargerName == newName } != null)
                        showAlert(R.string.charger_already_exists, newName)
                    else {
                        // Offline, a charger whose id is already listed is refused as already
                        // tested, and any charger that goes on is never marked for sending.
                        if (chargersInUse.find { it.chargerId == selectedChargerId.value } != null)
                            showAlert(R.string.charger_already_tested, selectedChargerId.value.orEmpty())
                        else
                            proceedWithCharger(newName, isSend = false)
                    }
                }
            } else {
                proceedWithCharger(newName, isSendRequired.value == true)
            }
        }
    }

    /**
     * Starts true, so checkNewChargerName takes the offline branch until something sets this to
     * false.
     */
    var isOfflineMode = true

    /**
     * Inner, so it can reach the enclosing view model and pass it to the save step.
     */
    private inner class ProceedWithChargerContinuation(
        private val chargerName: String,
        private val isSend: Boolean,
    ) {
        suspend operator fun invoke() {
            // Saves the charger under its new name; one to be sent goes on to its photo.
            SaveInfoAndPhotoContinuation(this@NfcInstallationViewModel, chargerName, isSend).invoke()
        }
    }
}
