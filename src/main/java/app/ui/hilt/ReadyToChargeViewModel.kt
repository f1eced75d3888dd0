/*
 * Holds the ready-to-charge screen state: text, price and range LiveData written by the helper
 * coroutines, a one-time options list, a navigation event and a selected option id.
 * getChargingOptions loads the options and the stored selection, marks the match, or else picks a
 * default through optionClick, which records it and reloads. The init block turns finished cancel
 * scenarios into a clear of charging info plus a navigation event.
 */
package app.ui.hilt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.livedata.MutableBooleanLiveData
import ui.base.BaseViewModel
import usecase.charging.GetUserScheduleForChargerEntityUseCase as ChargerUseCase
import domain.chargingstate.ClearCurrentChargingInfoUseCase
import usecase.charging.GetChargerSpeedOptionSelectedUseCase
import usecase.charging.GetChargerSpeedOptionsUseCase
import usecase.charging.SetChargerSpeedOptionSelectedUseCase as OptionClickUseCase
import usecase.charging.SetChargingSpeedOptionsBoostAvailableUseCase as PaymentUseCase
import usecase.charging.SetBoostChargerSpeedOptionDisabledSelectedUseCase as SessionUseCase
import app.config.AppCoroutineDispatchers
import app.model.UserChargerSpeedOption
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.domain.models.PriceModel
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.CancelAsyncConnectionScenario
import analytics.events.ScreenEventMapper
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class ReadyToChargeViewModel(
    val chargerInfoRepository: ChargerUseCase,
    private val optionsRepository: GetChargerSpeedOptionsUseCase,
    private val optionClickUseCase: OptionClickUseCase,
    private val chargingStatusRepository: GetChargerSpeedOptionSelectedUseCase,
    internal val paymentRepository: PaymentUseCase,
    internal val sessionRepository: SessionUseCase,
    private val scenarioResultHandler: ClearCurrentChargingInfoUseCase,
    val executor: ScenarioExecutor,
    private val appDispatchers: AppCoroutineDispatchers
) : BaseViewModel() {

    // --- LiveData ---
    @JvmField
    val titleLiveData = MutableBooleanLiveData("")
    @JvmField
    val subtitleLiveData = MutableBooleanLiveData("")
    @JvmField
    val priceLiveData = MutableBooleanLiveData(PriceModel(-1.0, 0))
    /**
     * Holds the enabled-from and enabled-to values; both are null until ChargerInfoCoroutine sets
     * them.
     */
    val rangeLiveData = MutableBooleanLiveData(Pair<Int?, Int?>(null, null))
    private val optionsFlow = SingleEventLiveData<List<UserChargerSpeedOption>>()
    val chargingOptions: LiveData<List<UserChargerSpeedOption>> by lazy { optionsFlow }
    private val navigationEvent = SingleEventLiveData<Unit?>()
    val navigation: LiveData<Unit?> by lazy { navigationEvent }
    @JvmField
    val messageEvent = SingleEventLiveData<String>()
    val message: LiveData<String> by lazy { messageEvent }

    // Id of the option the user has selected
    @JvmField
    val selectedOptionLiveData = MutableLiveData<String>()

    /**
     * Sent to both option use cases and as the previous id in optionClick; no code in this class
     * assigns it, so it stays empty unless set from outside.
     */
    var selectedOptionId: String = ""

    init {
        // Only results of CancelAsyncConnectionScenario reach collect; on Fail or Success the
        // current charging info is cleared before navigation fires, and other result types are
        // ignored.
        viewModelScope.launch {
            executor.result
                .filter { it.scenario is CancelAsyncConnectionScenario }
                .collect { result ->
                    if (result is ScenarioResult.Fail || result is ScenarioResult.Success) {
                        scenarioResultHandler.executeAsCoroutine(Unit, true)
                        navigationEvent.postValue(null)
                    }
                }
        }
    }

    fun optionClick(optionId: String) {
        AnalyticsDispatcher.onResult(ScreenEventMapper.ChargingSpeedScreenEvent.ChargingOptionTapEvent(optionId))
        // Runs on the io dispatcher; the use case gets the pair (previous selectedOptionId, tapped
        // id), and the list is reloaded afterwards.
        viewModelScope.launch(appDispatchers.io) {
            optionClickUseCase.executeAsCoroutine(Pair(selectedOptionId, optionId))
            getChargingOptions()
        }
    }

    fun getChargingOptions() {
        viewModelScope.launch(appDispatchers.io) {
            val options = optionsRepository.executeAsCoroutine(selectedOptionId)

            val selectedOption = chargingStatusRepository.executeAsCoroutine(selectedOptionId)

            if (selectedOption != null) {
                // Matches the stored id only for a non-boost option or an available boost one; a
                // stored boost option with optionBoostAvailable false is skipped, and the default
                // path below runs.
                val userSelectedOption = options?.firstOrNull {
                    it.optionId == selectedOption.selectedOptionId && ((it.optionBoost && it.optionBoostAvailable) || !it.optionBoost)
                }

                if (userSelectedOption != null) {
                    userSelectedOption.optionSelected = true
                    optionsFlow.postValue(options)

                    // viewModelScope launches on the main dispatcher by default, which setting
                    // MutableLiveData.value requires, unlike postValue above.
                    viewModelScope.launch {
                        selectedOptionLiveData.value = selectedOption.selectedOptionId
                    }

                    // Leaves the outer coroutine so no default option is picked.
                    return@launch
                }
            }

            if (options != null) {
                // firstOrNull gives null when every option is a boost option that is unavailable, and
                // also when the list is empty; then no default is selected.
                val defaultOption = options.firstOrNull { !it.optionBoost || it.optionBoostAvailable }
                // optionClick records this choice and calls getChargingOptions again, so the next
                // pass can reach the matching branch above.
                if (defaultOption != null) optionClick(defaultOption.optionId)
            }
        }
    }
}
