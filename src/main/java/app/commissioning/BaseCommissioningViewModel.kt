/*
 * Holds the observable state that the commissioning screens share: location lists, the selected
 * location, failures, service info, factory tokens, progress, and button and title texts.
 * Dependencies and the mutable holders are public, so outside helper classes can read them and
 * post to them. Read-only LiveData properties expose the same objects to observers.
 * SingleEventLiveData fields carry one-shot events, and MutableStateFlow fields carry flags whose
 * current value any collector gets at once.
 */
package app.commissioning

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.admin.usecase.ClearPowerConfigCacheUseCase
import app.binding.MutableBooleanLiveData
import app.config.AppCoroutineDispatchers
import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import app.events.SingleEventLiveData
import app.forms.LocationForm
import app.model.AdminMultiLocationEntity
import app.model.UserTokenForChargerEntity
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import logging.LogHelper

abstract class BaseCommissioningViewModel(
    private val application: Application,
    val commissioningRepository: UserDao,
    val useCases: ClearPowerConfigCacheUseCase,
    val tokenRepository: UserTokensForChargerDao,
    val dispatchers: AppCoroutineDispatchers,
    protected val connectivityChecker: GetScenarioFailureUserErrorUseCase,
    val logger: LogHelper
) : AndroidViewModel(application) {

    enum class CommissioningState {
        INITIAL,
        PROGRESS,
        ALL
    }

    val locations = MutableLiveData<List<LocationForm>>(emptyList())
    val locationsData: LiveData<List<LocationForm>> = locations
    val selectedLocation = SingleEventLiveData<AdminMultiLocationEntity>()
    /**
     * The lazy delegate only upcasts, returning the same SingleEventLiveData instance on every
     * read rather than a copy.
     */
    val selectedLocationLiveData: LiveData<AdminMultiLocationEntity> by lazy { selectedLocation }
    var searchText: String = ""
    val failure = SingleEventLiveData<ScenarioResult.Fail>()
    val failureLiveData: LiveData<ScenarioResult.Fail> by lazy { failure }
    val serviceInfo = SingleEventLiveData<ServiceInfo>()
    val serviceInfoLiveData: LiveData<ServiceInfo> by lazy { serviceInfo }
    /**
     * StateFlow keeps only the latest value and skips an emit equal to it, so emitting false twice
     * notifies collectors once.
     */
    val enableCommissioning = MutableStateFlow(false)
    val isProcessing = MutableStateFlow(false)

    /**
     * Protected, so only subclasses change the step. It starts at INITIAL.
     */
    protected val state = MutableBooleanLiveData(CommissioningState.INITIAL)
    /**
     * Open, so a subclass may supply its own title. The starting text is read from string
     * resources through the Application.
     */
    protected open val title =
        MutableBooleanLiveData<String>(application.getString(R.string.charger_properties_title))
    protected val subtitle =
        MutableBooleanLiveData<String>(application.getString(R.string.commission_navigate_settings_text))
    val nextEnabled = MutableBooleanLiveData(true)
    protected val nextButtonText =
        MutableBooleanLiveData(R.string.commission_continue)
    private val backEnabled = MutableBooleanLiveData(true)
    protected val backButtonText = MutableBooleanLiveData(2132017428)
    private val displayMessage = MutableBooleanLiveData(2132017828)
    val factoryTokens = SingleEventLiveData<List<UserTokenForChargerEntity>?>()
    val factoryTokensLiveData: LiveData<List<UserTokenForChargerEntity>?> by lazy { factoryTokens }
    val progress = SingleEventLiveData<Boolean>()
    val progressLiveData: LiveData<Boolean> by lazy { progress }

    /**
     * Tags the logger once at construction. Base init runs before any subclass initializer, so the
     * tag is already set when subclass code logs.
     */
    init {
        logger.setTag("[CommissioningViewModel]")
    }
}
