/*
 * Runs a firmware upload for one charger. The charger's details come from saved state when the
 * object is built. A firmware record is then looked up for that charger, and an upload scenario is
 * passed to the shared executor. Two collectors started in init turn bus progress into a fraction
 * and executor results into a one-shot success event or the error path. All of this work lives in
 * viewModelScope.
 */
package app.firmware.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.ChargerInformation as FwUpdateUiState
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import firmware.sync.GetPendingFirmwareModelUseCase as ManageChargerDependencies
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.LogHelper

class FwTransferringViewModel(
    private val scenarioExecutor: ScenarioExecutor,
    private val eventsRepository: ExecutorEventBus,
    private val firmwareRepository: ManageChargerDependencies,
    private val logger: LogHelper,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Property initializers run before init, so this value is ready for every collector below; if
     * the key holds nothing, the view model cannot be built.
     */
    private val chargerInfo: FwUpdateUiState =
        savedStateHandle.get<FwUpdateUiState>("KEY_UPDATING_FIRMWARE_CHARGER_INFO")
            ?: throw IllegalStateException("Please provide charger information")

    /**
     * This is the share of the transfer that is done; for example, a (200, 50) pair gives 50 / 200
     * = 0.25.
     */
    val progress = MutableStateFlow(0f)
    /**
     * It carries true and the charger state, and is posted only when the upload scenario succeeds.
     */
    val uploadResult = SingleEventLiveData<Pair<Boolean, FwUpdateUiState>>()


    val isUploading = MutableStateFlow(false)
    val errorEvent = SingleEventLiveData<Unit>()
    val backEvent = SingleEventLiveData<Unit>()

    private val retryEvent = MutableStateFlow(Unit)

    init {
        logger.setTag("[UploadingFirmwareVM]")

        viewModelScope.launch {
            eventsRepository.workProgress.collect {
                // Progress is reported as (total, current)
                if (it is Pair<*, *>) {
                    // Both halves are cast through Number, so Int and Long totals both work; the
                    // first half is the total and the second is the amount done.
                    val count = (it.first as Number).toInt()
                    val current = (it.second as Number).toInt()
                    progress.value = (current.toFloat() / count)
                }
            }
        }

        viewModelScope.launch {
            // Results arrive here from every scenario the executor runs, so a success is filtered
            // to the upload scenario, while any failure goes to the error path.
            scenarioExecutor.result.collect {
                when (it) {
                    is ScenarioResult.Success -> {
                        val context = it.context
                        if (it.scenario is FOTAUploadFirmwareScenario) {
                            uploadResult.postValue(true to chargerInfo)
                        }
                    }
                    is ScenarioResult.Fail -> {
                        showError(it.reason)
                    }
                    else -> Unit
                }
            }
        }

        startUploading()
    }

    private fun startUploading() {
        viewModelScope.launch {
            try {
                logger.debugFormatted("startUploading: chargerInformation.id=${chargerInfo.id}")
                // This suspends until the firmware record for this charger is fetched; a null
                // result means there is none and leads to the error path.
                val firmwareModel = firmwareRepository.executeAsCoroutine(chargerInfo.id)
                logger.debugFormatted("startUploading: firmwareModel=$firmwareModel")
                if (firmwareModel != null) {
                    // A null fileName throws here, and the catch below handles it.
                    val file = firmwareModel.fileName?.let { File(it) }!!
                    logger.debugFormatted("startUploading: file=$file")
                    viewModelScope.launch {
                        isUploading.value = false
                        // Version, date and charger id come from the firmware record, while the
                        // MAC address comes from the saved charger state.
                        val scenario = FOTAUploadFirmwareScenario(
                            macAddress = chargerInfo.macAddress,
                            newVersionNumber = firmwareModel.firmwareVersion,
                            addedOnDateTime = firmwareModel.addedOn,
                            firmware = file,
                            chargerId = firmwareModel.chargerId
                        )
                        scenarioExecutor.execute(scenario, true)
                    }
                } else {
                    showError()
                }
            } catch (e: Exception) {
                logger.debugFormatted("startUploading: error=${e.message.toString()}")
                showError(e)
            }
        }
    }

    /** Asks the screen to leave the transfer step; the fragment pops the back stack. */
    fun onBackClicked() {
        backEvent.value = Unit
    }

    /** Runs the upload again after a failure. */
    fun onTryAgainClicked() {
        startUploading()
    }

    /**
     * The message is logged only when an exception is given, and "N/A" is used when that exception
     * has no message.
     */
    private fun showError(ex: Exception? = null) {
        viewModelScope.launch {
            isUploading.value = true
            ex?.let { logger.errorFormatted(it.message ?: "N/A") }
        }
    }

}
