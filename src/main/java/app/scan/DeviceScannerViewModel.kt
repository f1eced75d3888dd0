/*
 * Holds a device scan screen's state: the newest advertisement for each address, the list
 * published from them, a status message that is set once, and a back event. Clearing the view
 * model stops scanning.
 */
package app.scan

import app.config.AppCoroutineDispatchers
import app.unplug.GetConnectableDeviceFiltersUseCase
import logging.LogHelper
import app.events.SingleEventLiveData
import xeal.ble.XealAdvertisement
import xeal.ble.XealScanner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import ui.base.BaseViewModel
import java.util.HashMap

class DeviceScannerViewModel(
    xealBleScanner: XealScanner,
    dispatchers: AppCoroutineDispatchers,
    logger: LogHelper,
    tracker: GetConnectableDeviceFiltersUseCase
) : BaseViewModel() {

    var scanJob: Job? = null
    val scanner: XealScanner = xealBleScanner
    val dispatchers = dispatchers
    val logger = logger
    val tracker = tracker

    /**
     * Rebuilt from resultsByAddress on each result, so it holds one entry per address.
     */
    val scanResults = MutableStateFlow(emptyList<XealAdvertisement>())
    val resultsByAddress: HashMap<String, XealAdvertisement> = HashMap()
    /**
     * The empty string means no filter has matched yet, and only the first match message is kept.
     */
    val messageState: MutableStateFlow<String> = MutableStateFlow("")
    /** Raised by the screen's back control; the fragment leaves the screen. */
    val backEvent = SingleEventLiveData<Unit>()

    fun onBackClick() {
        backEvent.value = Unit
    }

    override fun onCleared() {
        // Cancels the scan job if one has been set, then stops the scanner when the view model is
        // discarded.
        scanJob?.cancel(null)
        scanner.stop()
    }
}
