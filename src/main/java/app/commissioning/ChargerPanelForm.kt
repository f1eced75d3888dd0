package app.commissioning

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.admin.usecase.ClearPowerConfigCacheUseCase
import app.commissioning.model.ChargerSummary
import app.config.AppCoroutineDispatchers
import app.data.dao.ProfileRepository
import app.data.dao.UserTokensForChargerDao
import app.events.SingleEventLiveData
import app.model.AdminMultiLocationEntity
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import logging.LogHelper

/**
 * Base of the commissioning view models: the state of the charger panel (step, texts, buttons,
 * chargers of the selected location), the charger read by the last scenario, its failure, and the
 * screen's clicks turned into navigation events.
 */
abstract class ChargerPanelForm(
    application: Application,
    val profileRepository: ProfileRepository,
    val adminSessionUseCase: ClearPowerConfigCacheUseCase,
    val adminKeyRepository: UserTokensForChargerDao,
    private val dispatchers: AppCoroutineDispatchers,
    val getScenarioUserError: GetScenarioFailureUserErrorUseCase,
    logger: LogHelper
) : AndroidViewModel(application) {

    /** Step of the panel: nothing sent yet, some chargers set up, all of them done. */
    enum class State { INITIAL, PROGRESS, ALL }

    enum class NavigationEvent { BACK, CONNECT, UPLOAD, FINISH }

    /** The current step as the upload check reads it. */
    inner class ScenarioLoad {
        val state: State? get() = panelState.value
    }

    val context: Application get() = getApplication()
    val panelState = MutableLiveData(State.INITIAL)
    val scenarioLoad = ScenarioLoad()
    val commissionState = MutableLiveData<State>()
    val chargerStatus = MutableLiveData<ChargerSummary.Status>()
    val navigationEvents = SingleEventLiveData<NavigationEvent>()

    val serviceInfo = MutableLiveData<ServiceInfo>()
    val scenarioFailure = SingleEventLiveData<ScenarioResult.Fail>()
    /** Id of the charger read by the last commissioning scenario ("" before the first read). */
    val chargerId: String get() = serviceInfo.value?.chargerId ?: ""
    val isUploadAvailable = MutableLiveData(false)

    var selectedLocationId: String = ""
    val locationId: String get() = selectedLocationId
    val selectedLocation = MutableLiveData<AdminMultiLocationEntity>()
    val chargers = MutableLiveData<List<ChargerSummary>>(emptyList())
    val isConnected = MutableStateFlow(true)

    val title = MutableLiveData(application.getString(R.string.commissioning_header_before))
    val subTitle = MutableLiveData(application.getString(R.string.commissioning_transmitting_name_before))
    val newChargersDesctiption = MutableLiveData(true)
    val addedChargersVisible = MutableLiveData(false)
    val connectButtonText = MutableLiveData(R.string.commission_continue)
    val uploadButtonTitle = MutableLiveData<Int>()

    /** Reloads the admin's locations and selects the one this screen was opened for. */
    fun loadCountries() {
        viewModelScope.launch {
            val user = profileRepository.getUser() ?: return@launch
            val list = withContext(dispatchers.io) { adminSessionUseCase.executeAsCoroutine(user.userId) }
            selectedLocation.value = list?.firstOrNull { it.locationId == selectedLocationId }
                ?: list?.firstOrNull { it.locationSelected }
            commissionState.value = panelState.value
        }
    }

    open fun onResume() {
        commissionState.value = panelState.value
    }

    fun onBackClicked() {
        navigationEvents.value = NavigationEvent.BACK
    }

    open fun onConnectToChargerClicked() {
        navigationEvents.value = NavigationEvent.CONNECT
    }

    fun onUploadClicked() {
        navigationEvents.value = NavigationEvent.UPLOAD
    }
}
