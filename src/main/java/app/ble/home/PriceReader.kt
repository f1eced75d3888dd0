package app.ble.home

import android.app.Application
import charger.ChargerUseCase
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import locations.LocationSettings
import logging.LogHelper
import java.util.concurrent.atomic.AtomicBoolean

class PriceReader(
    private val application: Application,
    private val scenarioExecutor: ScenarioExecutor,
    private val logger: LogHelper,
    private val settings: LocationSettings,
    private val priceRepository: ChargerUseCase,
) {
    /**
     * Guards refresh so only one caller can claim it at a time via compare-and-set.
     */
    private val refreshing = AtomicBoolean(false)
    /**
     * Starts at PricePreview(0) so collectors always receive a value before any price is read.
     */
    private val priceState = MutableStateFlow(PricePreview(0))
    private val priceFlow = priceState
    private var collectJob: Job? = null
    /**
     * A plain HashSet, so access from several threads needs outside synchronisation.
     */
    private val seenKeys = HashSet<String>()

    init {
        logger.setTag("[PriceReader]")
    }

}
