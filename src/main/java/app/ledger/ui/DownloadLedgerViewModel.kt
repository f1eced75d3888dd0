package app.ledger.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.scheduling.WorkScheduler
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import kotlinx.coroutines.launch
import logging.EventBus
import observable.MutableBooleanLiveData
import providers.LazyStateProvider

class DownloadLedgerViewModel(
    val scenarioExecutor: ScenarioExecutor,
    val workScheduler: WorkScheduler,
    val eventBus: EventBus
) : ViewModel() {
    /**
     * Default page limit 10 and offset 0. Both are parsed as Int when a download starts.
     */
    val limitText = MutableBooleanLiveData("10")
    val quantityText = MutableBooleanLiveData("0")

    val failResult = SingleEventLiveData<ScenarioResult.Fail>()
    /**
     * The lazy values are created on first access through the ordinal providers.
     */
    val failState by lazy(LazyProvider(this, 0))

    val successResult = SingleEventLiveData<ScenarioResult.Success>()
    val loadingState by lazy(LazyStateProvider(this, 1))



    init {
        // Collects scenario results for the whole life of the view model, and stops when it is
        // cleared.
        viewModelScope.launch {
            scenarioExecutor.result.collect(ResultCollector(this@DownloadLedgerViewModel))
        }
    }
}
