/*
 * Holds the firmware update screen's state in three flows and starts updateSteps in viewModelScope
 * when it is created. The steps therefore run once per view model and stop when it is cleared.
 */
package app.ui.firmware

import android.annotation.SuppressLint
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.BaseApplication
import app.events.SingleEventLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.LogHelper

class UpdatingFirmwareViewModel(
    @SuppressLint("StaticFieldLeak") val firmwareRepository: BaseApplication,
    logger: LogHelper, savedStateHandle: SavedStateHandle
):ViewModel() {
    val updatingState = MutableStateFlow(false)

    val statusText = MutableStateFlow("")
    val detailText = MutableStateFlow("")

    /**
     * Both screen buttons set this to Unit.
     */
    val events = SingleEventLiveData<Unit>()

    init {
        logger.setTag( "[UpdatingFirmwareVM]")

        viewModelScope.launch {
            updateSteps(this@UpdatingFirmwareViewModel)
        }
    }
}
