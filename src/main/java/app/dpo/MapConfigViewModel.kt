/*
 * Drives the map configuration screen by starting background collectors when created and turning
 * their output into UI state and one-shot events. Breaker data for the current location is
 * reshaped into display groups. On first load only, that data also picks whether the screen opens
 * on map setup or on the current map. Scenario executor results are filtered down to the
 * charger-info scenario: a success starts a follow-up coroutine, and a failure returns the screen
 * to the current map. Click handlers either launch work in the view model scope or post single
 * events.
 */
package app.dpo

import app.admin.usecase.ExecutorRunner
import app.admin.usecase.GetPowerConfigUseCase
import usecase.charging.GetUserScheduleForChargerEntityUseCase as ChargerUseCase
import app.config.AppCoroutineDispatchers
import app.data.dao.AdminDpoConfigurationDao
import app.events.SingleEventLiveData
import app.model.BreakerDataModel
import app.model.PanelEntity
import app.model.PanelDataModel
import app.panel.model.BreakerGroup
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.GetChargerInfoScenario
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.LogHelper
import ui.base.BaseViewModel

class MapConfigViewModel(val appCoroutineDispatchers: AppCoroutineDispatchers,
                         val remoteDataSource: ExecutorRunner,
                         val chargerRepositoryUseCase: ChargerUseCase,
                         val chargerRepository: AdminDpoConfigurationDao,
                         val scenarioExecutor: ScenarioExecutor,
                         val logger: LogHelper,
                         val dataStore: GetPowerConfigUseCase,
                         private val preferences: PreferencesHelper
) : BaseViewModel() {

  /**
   * Starts at None, which the breaker collector treats as not yet loaded; its first emission
   * replaces None with MapSetup or CurrentMap.
   */
  private val _uiState = MutableStateFlow(MapConfigViewStateModel(state = MapConfigStep.None))
  /**
   * Both names point at the same mutable flow, so a write through either one reaches every
   * collector.
   */
  val uiStateReadOnly = _uiState
  val uiState = _uiState

  val collectChargerInfoChannel = SingleEventLiveData<Unit>()
  val mapConfigChannel = SingleEventLiveData<Unit>()
  val backEvents = SingleEventLiveData<Unit>()

  /** Reads the charger's information (the connect step). */
  fun doCollectInformation() {
    viewModelScope.launch { onConnectToChargerClick() }
  }

  fun onBackClick() = backEvents.postValue(Unit)

  /** The map is done: recorded for the location pick (as the left-out SwitchedSupplier kind 17 does, in the case the pick compares), and network setup follows. */
  fun onContinueToNetworkSetupClick() {
    preferences.setLastDpoStep("map")
    mapConfigChannel.postValue(Unit)
  }

  fun onBreakerClick(breakerId: String) {
    viewModelScope.launch { onBreakerClicked(breakerId) }
  }

  fun onGroupDetailsBackClick() {
    viewModelScope.launch { onBreakerGroupBackClicked() }
  }

  fun onDeleteGroupClick() {
    // The coroutine gets the whole view model and runs in viewModelScope, so it is cancelled when
    // the view model is cleared.
    viewModelScope.launch { DeleteGroupCoroutine(this@MapConfigViewModel).run() }
  }

  /**
   * Filled from observeLedgers in init. The display groups built from observeBreakers go to
   * breakerGroupsFlow instead.
   */
  private val _breakerGroups = MutableStateFlow<List<PanelDataModel>>(emptyList())

  val breakerGroups = _breakerGroups
  val breakerGroupsFlow = MutableStateFlow<List<BreakerGroup>>(emptyList())

  init {
    val loadState = MutableStateFlow<UiLoadState>(UiLoadState.None)
    val defaultState = MapConfigViewStateModel(state = MapConfigStep.MapSetup)
    MutableStateFlow(defaultState)
    // The tag is set before any collector is launched, so their log lines carry it.
    logger.setTag(tag = "[MapConfigVM]")

    viewModelScope.launch {
      MapConfigPopulateLocationName(viewModel = this@MapConfigViewModel).run()
    }

    viewModelScope.launch {
      // Collects for the life of the view model scope, and every result passes through
      // ScenarioResultCollector.
      scenarioExecutor.result.collect(ScenarioResultCollector(viewModel = this@MapConfigViewModel))
    }

    viewModelScope.launch {
      // Each observer resolves the location on its own. A null location or locationId leaves that
      // flow uncollected and its state at the empty default.
      val location = remoteDataSource.executeAsCoroutine(params = Unit)
      location?.locationId?.let {
        chargerRepository.observeLedgers(locationId = it).collect(ChargerListCollector(viewModel = this@MapConfigViewModel))
      }
    }

    viewModelScope.launch {
      val location = remoteDataSource.executeAsCoroutine(params = Unit)
      location?.locationId?.let {
        // Reads run on the io dispatcher, and distinctUntilChanged drops emissions equal to the
        // previous one, so an unchanged breaker list does not rebuild the groups.
        chargerRepository.observeBreakers(locationId = it)
          .flowOn(appCoroutineDispatchers.io)
          .distinctUntilChanged()
          .collect(BreakerGroupCollector(viewModel = this@MapConfigViewModel))
      }
    }
  }

  suspend fun deleteCharger(chargerId: String) {
    logger.debugFormatted(log = "remapCharger - about to delete charger: $chargerId")
    chargerRepository.deleteChargerPhotos(chargerId = chargerId)
    logger.debugFormatted(log = "remapCharger - chargerId: $chargerId")
    // Photos for this charger are removed first, then the charger's place in the map.
    chargerRepository.deleteCharger(deviceId = chargerId)
  }

  private class ChargerListCollector(private val viewModel: MapConfigViewModel) : FlowCollector<List<PanelDataModel>> {
    override suspend fun emit(value: List<PanelDataModel>) {
      viewModel._breakerGroups.value = value
    }
  }

  private class BreakerGroupCollector(private val viewModel: MapConfigViewModel) : FlowCollector<List<BreakerDataModel>> {
    override suspend fun emit(value: List<BreakerDataModel>) {
      collectBreakerGroups(breakers = value)
    }

    private suspend fun collectBreakerGroups(breakers: List<BreakerDataModel>) {
      viewModel.logger.debugFormatted(log = "_breakerGroups: $breakers")
      // Chargers with no schedule or no name are left out of the joined text. For example, names
      // "A", null and "B" give "A, B", and a breaker with no chargers gets an empty string.
      viewModel.breakerGroupsFlow.value = breakers.map {
        val chargerNames = it.chargers.orEmpty().mapNotNull { q ->
          q.schedule?.chargerName
        }
        val displayName = chargerNames.joinToString(separator = ", ")
        BreakerGroup(
          breakerId = it.breakerEntity.breakerId,
          _breakerName = it.breakerEntity.breakerName,
          chargerNames = displayName,
          _panelName = it.panelEntity.panelName,
        )
      }

      // Only an emission that arrives while the step is still None picks the screen. Later
      // emissions refresh the list but keep whatever step the user is on.
      if (viewModel._uiState.value.state != MapConfigStep.None) return

      // No breaker groups left: go back to map setup
      if (breakers.isEmpty()) {
        viewModel._uiState.value = viewModel._uiState.value.copy(state = MapConfigStep.MapSetup)
        return
      }

      // Any breakers present open the current map with no breaker selected and no error shown.
      viewModel._uiState.value = viewModel._uiState.value.copy(state = MapConfigStep.CurrentMap, currentBreaker = null, error = null)
    }
  }

  private class ScenarioResultCollector(private val viewModel: MapConfigViewModel) : FlowCollector<ScenarioResult> {
    override suspend fun emit(value: ScenarioResult) {
      // Results of every other scenario are ignored here.
      if (value.scenario !is GetChargerInfoScenario) return

      if (value is ScenarioResult.Success) {
        // Launched separately, so emit returns at once and the collector is not held up by the
        // follow-up work.
        viewModel.viewModelScope.launch {
          ChargerInfoCoroutine(viewModel = viewModel, scenarioResult = value).run()
        }
      } else if (value is ScenarioResult.Fail) {

        viewModel.logger.errorFormatted("scenario result fail $value")
        // A failure falls back to the current map with the top bar shown. Result types other than
        // Success and Fail change nothing.
        viewModel._uiState.value = viewModel._uiState.value.copy(state = MapConfigStep.CurrentMap, showTopBar = true)
      }
    }

  }
}
