/*
 * Backs a firmware-update screen for one charger. Construction requires a MAC address, device id
 * and firmware version in the saved state. checkFwUpdateAvailable reads the same keys from a
 * Bundle, looks up the charger name, publishes a FwUpdateUiState and then runs compareVersions.
 * compareVersions fetches the latest firmware and compares it with currentFwVersion, setting
 * latestVersion, isNewerVersion and updateAvailable. The retry click reads the device id from
 * updateInfo, so checkFwUpdateAvailable must run first; before that it gets the blank deviceId of
 * the initial state.
 */
package app.fwupdate

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import ui.base.BaseViewModel
import com.elmetec.android.xealnfc.domain.models.FirmwareModel
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import app.data.dao.ChargerDataDao2
import app.data.dao.PendingFirmwareArtifactsDao
import usecase.charging.GetUserScheduleForChargerEntityUseCase as ChargerUseCase
import app.model.UserScheduleForChargerEntity
import app.events.SingleEventLiveData as SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import logging.LogHelper
import app.charger.ChargerInformation as FwUpdateUiState
import logging.Logger2
import firmware.sync.GetPendingFirmwareModelUseCase as ManageChargerDependencies
import firmware.sync.SyncPendingFirmwareUseCase
import app.util2.VersionUtils

class FwUpdateAvailableViewModel(
    scenarioExecutor: ScenarioExecutor,
    val firmwareRepository: ManageChargerDependencies,
    val logger: LogHelper,
    val firmwareService : ChargerUseCase,
    val configRepository: SyncPendingFirmwareUseCase ,
    val chargerRepository: PendingFirmwareArtifactsDao  ,
    val deviceRepository: ChargerDataDao2 ,
    savedStateHandle: SavedStateHandle,

    ) : BaseViewModel() {
    /**
     * Missing keys make construction throw IllegalStateException, before any state field exists.
     */
    init{
        if(savedStateHandle.get<String>("KEY_UPDATE_FIRMWARE_MAC_ADDRESS") == null){
            throw IllegalStateException("Please provide mac address")
        }
        if(savedStateHandle.get<String>("KEY_DEVICE_ID") == null){
            throw IllegalStateException("Please device id")
        }
    }

    /**
     * Read once at construction. Every comparison uses this value, never the fwVersion later read
     * from the Bundle.
     */
    val currentFwVersion =
        savedStateHandle.get<String>("KEY_FW_VERSION") ?: throw IllegalStateException("Please fw version")
    /**
     * Becomes false after a successful comparison and true only when fetching or comparing throws.
     */
    val updateAvailable  = MutableStateFlow<Boolean>(false)
    val isNewerVersion  = MutableStateFlow<Boolean>(false)

    val updateInfo = MutableStateFlow<FwUpdateUiState>(FwUpdateUiState("", "", "", "", ""))


    val updateInfoEvent = SingleLiveEvent<FwUpdateUiState>()
    /**
     * Can become null when the fetched model has no firmwareVersion, because it is assigned before
     * the non-null check.
     */
    val latestVersion = MutableStateFlow<String?>("")
    val isLoading = MutableStateFlow<Boolean>(false)

    val navigateEvent = SingleLiveEvent<Unit>()
    val backEvent = SingleLiveEvent<Unit>()

    fun onBackClick() {
        backEvent.value = Unit
    }

    /** Starts the update: the screen moves on to the transfer step. */
    fun onLaunchUpdateFwClick() {
        navigateEvent.value = Unit
    }

    /** Looks the charger's latest firmware up again. */
    fun onCheckForFwUpdateClick() {
        // compareVersions catches its own exceptions, so isLoading is reset once the lookup
        // finishes.
        viewModelScope.launch {
            isLoading.value = true
            compareVersions(updateInfo.value.deviceId)
            isLoading.value = false
        }
    }


    /**
     * Init blocks and property initializers run in declaration order, so the tag is set only after
     * the saved-state checks have passed.
     */
    init{
        logger.setTag("[FwUpdateAvailVM]");
    }



    suspend fun checkFwUpdateAvailable(arguments: Bundle) {
        try {
            logger.debugFormatted("checkFwUpdateAvailable $arguments");
            // A missing key throws here; the outer catch logs it, and updateInfo keeps its
            // previous value.
            val deviceId : String = arguments.getString("KEY_DEVICE_ID")!!
            val fwVersion : String = arguments.getString("KEY_FW_VERSION")!!

            // A null result gives a blank charger name. A result of another type makes the cast
            // throw into the outer catch.
            val chargerEntity : UserScheduleForChargerEntity? =
                firmwareService.executeAsCoroutine(deviceId,true) as UserScheduleForChargerEntity?
            val macAddress : String = arguments.getString("KEY_UPDATE_FIRMWARE_MAC_ADDRESS")!!

           // deviceId goes into both the first and the fourth argument.
           val updateInfoForState =  FwUpdateUiState(
                deviceId,
                macAddress,
                fwVersion,
                deviceId,
                chargerEntity?.chargerName ?: "",
            )
            // The StateFlow keeps the current value for retries, while the event delivers it once.
            // Both are set before compareVersions, so a later retry click finds the deviceId.
            updateInfo.value = updateInfoForState
            updateInfoEvent.value = updateInfoForState
            compareVersions(deviceId)
        } catch (e: Exception) {
            logger.errorFormatted("Error check fw update available ${e.message}")
        }
    }

    suspend fun compareVersions(deviceId: String) {
        try {
            val firmwareResponse = firmwareRepository.executeAsCoroutine(deviceId ) as FirmwareModel?
            logger.debugFormatted("checkFwUpdateAvailable $firmwareResponse")
            // When there is no firmware model, latestVersion and updateAvailable keep their
            // earlier values.
            if (firmwareResponse == null) {
                isNewerVersion.value = false;
                return;
            }

            latestVersion.value = firmwareResponse.firmwareVersion;
            try {
                // A null firmwareVersion throws here, which leads to isNewerVersion false and
                // updateAvailable true.
                val comparableVersion : String =  firmwareResponse.firmwareVersion!!

                // Only a negative result counts as a newer version; zero or positive gives false.
                val isNewer : Boolean = VersionUtils.compareVersions(currentFwVersion, comparableVersion ) < 0

                isNewerVersion.value = isNewer
                updateAvailable.value = false

            }catch (e : Exception){
                logger.debugFormatted("Error comparing versions ${e.message}")
                isNewerVersion.value = false
                updateAvailable.value = true
            }
        } catch (e: Exception) {
            logger.errorFormatted("Error check fw update available ${e.message}")
            Logger2.logError(Exception("Error parsing fw version when admin attempting to do a fw update! Error:${e.message}"));

            updateAvailable.value = true;
            isNewerVersion.value = false;

        }
    }
}
