/*
 * Holds the shared state for reading charger price previews. This state is a flag for a refresh in
 * progress, the latest PricePreview as a state flow, a set of keys already seen, and the running
 * collection job. The collection itself is run by PriceReaderCollectJob, which is given this
 * reader.
 */
package app.ble.home

import android.app.Application
import usecase.charging.GetUserScheduleForChargerEntityUseCase as ChargerUseCase
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import locations.GetLocationAddressUseCase as LocationSettings
import logging.LogHelper
import java.util.concurrent.atomic.AtomicBoolean

class PriceReader(
    internal val application: Application,
    internal val scenarioExecutor: ScenarioExecutor,
    internal val logger: LogHelper,
    internal val settings: LocationSettings,
    internal val priceRepository: ChargerUseCase,
) {
    internal val refreshing = AtomicBoolean(false)
    internal val priceState = MutableStateFlow(PricePreview())
    /**
     * This refers to the same flow object as priceState, not a copy.
     */
    private val priceFlow = priceState
    internal var job: Job? = null
    internal val seenKeys = HashSet<String>()

    init {
        logger.setTag("[PriceReader]")
    }

    /** Collects the executor's price results in [scope] until the job is cancelled. */
    fun startCollecting(scope: CoroutineScope) {
        // The previous job is cancelled first, so repeated calls leave only the newest collection
        // running.
        job?.cancel()
        job = scope.launch { PriceReaderCollectJob(this@PriceReader).collectScenarioExecutorResults(scope) }
    }

}
