/*
 * Holds the ledger download screen's input text and scenario outcomes. The init block collects
 * every scenario result for the life of viewModelScope through ResultCollector, which writes
 * successResult and failResult. failState and loadingState are derived from those two.
 */
package app.ledger.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.scheduling.WorkScheduler
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import kotlinx.coroutines.launch
import logging.EventBus
import app.livedata.MutableBooleanLiveData

class DownloadLedgerViewModel(
    val scenarioExecutor: ScenarioExecutor,
    val workScheduler: WorkScheduler,
    val eventBus: EventBus
) : ViewModel() {
    /**
     * Defaults of ten and zero are what DownloadLedgerAction parses unless the user edits them.
     */
    val limitText = MutableBooleanLiveData("10")
    val quantityText = MutableBooleanLiveData("0")

    val failResult = SingleEventLiveData<ScenarioResult.Fail>()
    /**
     * LazyProvider ordinal 0 returns failResult itself, so failState is the same object, fetched
     * on first access.
     */
    @Suppress("UNCHECKED_CAST")
    val failState: LiveData<ScenarioResult.Fail> by lazy { LazyProvider(this, 0)() as LiveData<ScenarioResult.Fail> }

    val successResult = SingleEventLiveData<ScenarioResult.Success>()
    val loadingState: LiveData<Boolean> by lazy {
        // Progress ends when the download scenario succeeds or fails.
        MediatorLiveData<Boolean>().apply {
            addSource(failResult) { value = false }
            addSource(successResult) { value = false }
        }
    }



    init {
        viewModelScope.launch {
            scenarioExecutor.result.collect(ResultCollector(this@DownloadLedgerViewModel))
        }
    }
}
