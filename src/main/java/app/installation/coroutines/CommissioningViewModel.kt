/*
 * Holds the state behind the commissioning screen. Four MutableStateFlows of resource ids start
 * with the mount icon and the commissioning string, and the screen collects them through read-only
 * StateFlow views. setResultStateMode switches all four to the failure or success set and updates
 * the boolean LiveData flags. The constructor dependencies are kept as public vals.
 */
package app.installation.coroutines

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.admin.usecase.SendEvseInfoUseCase
import app.admin.usecase.SendNewChargerNameUseCase
import app.admin.usecase.SendNewChargerPhotoUseCase
import app.admin.usecase.SendRenamedChargerNameUseCase
import app.admin.usecase.UpdateAdminChargersInDatabaseUseCase as UpdateAdminChargersUseCase
import app.config.AppCoroutineDispatchers
import app.data.dao.AdminMoveChargerDao
import app.data.dao.AdminMultiLocationDao
import app.data.dao.ProfileRepository
import app.events.SingleEventLiveData
import app.scheduling.WorkScheduler
import app.util2.NetworkConnectionCheck
import app.admin.usecase.GetFromServerAdminMultiLocationUseCase as AdminLocationUseCase
import app.admin.usecase.ExecutorRunner as ChargerSetupUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.livedata.MutableBooleanLiveData
import com.elmetec.android.xealnfc.R

/**
 * Status flags for observers, text ids for the composable screen, and single events for
 * navigation.
 */
class CommissioningViewModel(
    val adminMoveChargerDao: AdminMoveChargerDao,
    val sendEvseInfoUseCase: SendEvseInfoUseCase,
    val sendNewChargerNameUseCase: SendNewChargerNameUseCase,
    val sendRenamedChargerNameUseCase: SendRenamedChargerNameUseCase,
    val sendNewChargerPhotoUseCase: SendNewChargerPhotoUseCase,
    val updateAdminChargersUseCase: UpdateAdminChargersUseCase,
    val adminLocationUseCase: AdminLocationUseCase,
    val chargerSetupUseCase: ChargerSetupUseCase,
    val workScheduler: WorkScheduler,
    val networkConnectionCheckUtil: NetworkConnectionCheck,
    val dispatchers: AppCoroutineDispatchers,
    val profileRepository: ProfileRepository,
    val adminMultiLocationDao: AdminMultiLocationDao
) : ViewModel() {
    /**
     * All four flags start false. setResultStateMode always clears isLoading and makes exactly one
     * of isSuccess and isError true. This class never writes isUploading.
     */
    val isSuccess = MutableBooleanLiveData(false)
    val isError = MutableBooleanLiveData(false)
    val isLoading = MutableBooleanLiveData(false)
    val isUploading = MutableBooleanLiveData(false)
    // Set by the upload steps on the IO dispatcher (CommissioningUploadCoroutine), where a LiveData can't take a value.
    val hasLocations = MutableStateFlow(false)

    /**
     * The updates run in a coroutine on viewModelScope, whose default dispatcher is the main
     * thread, so LiveData values can be set directly. They take effect after the call returns. For
     * example, Error gives ic_mount_fail, failure title and body, "try again" button, and flags
     * loading false, success false, error true.
     */
    fun setResultStateMode(resultState: ResultState) {
        viewModelScope.launch {
            // Any state other than Error, which with this enum means Success, takes the success
            // branch.
            if (resultState == ResultState.Error) {
                _iconId.emit(R.drawable.ic_mount_fail)
                _bodyId.emit(R.string.add_new_charger_failure)
                _buttonTextId.emit(R.string.charger_install_try_again)
                isLoading.value = false
                isSuccess.value = false
                isError.value = true
                _titleId.emit(R.string.charger_failure)
            } else {
                _iconId.emit(R.drawable.ic_complete)
                _buttonTextId.emit(R.string.add_chargers_success_button)
                isLoading.value = false
                isSuccess.value = true
                isError.value = false
                _titleId.emit(R.string.charger_successfully_added)
                _bodyId.emit(R.string.profile_charger_mounted_dialog_header)
            }
        }
    }

    /**
     * Chooses which of the two result sets setResultStateMode shows.
     */
    enum class ResultState {
        Error,
        Success
    }

    // Resource ids of the icon, title, body and button text shown by the screen
    internal val _iconId = MutableStateFlow(R.drawable.ic_mount)
    /**
     * The underscore flows are internal, so code in the same module can also emit new ids. The
     * screen sees only these read-only views.
     */
    val iconIdState: StateFlow<Int> = _iconId.asStateFlow()
    internal val _titleId = MutableStateFlow(R.string.charger_commisioning)
    val titleIdState: StateFlow<Int> = _titleId.asStateFlow()
    internal val _bodyId = MutableStateFlow(R.string.charger_commisioning)
    val bodyIdState: StateFlow<Int> = _bodyId.asStateFlow()
    /**
     * Private, unlike the other three, so only setResultStateMode changes the button label.
     */
    private val _buttonTextId = MutableStateFlow(R.string.charger_commisioning)
    val buttonTextIdState: StateFlow<Int> = _buttonTextId.asStateFlow()

    /**
     * Receives Unit each time the screen's action button is pressed.
     */
    val continueEvent = SingleEventLiveData<Unit>()
    /**
     * Created on first access only.
     */
    val backNavigation by lazy { SingleEventLiveData<Unit>() }
    /**
     * Starts false. Nothing in this class changes it.
     */
    val isVisible = MutableLiveData<Boolean>(false)
}
