/*
 * Drives the commissioning screen on top of ChargerPanelForm. From construction it collects the
 * scenario executor's results: a successful commissioning scenario stores its service info, and
 * any failure other than a cancelled transport is stored as the scenario failure. On each resume
 * it first sets the panel's state from the chargers stored for the location on the IO dispatcher,
 * and only then calls the base resume. checkIsUploadAvailable checks four stores for data tied to
 * the charger and posts both the availability flag and the upload button's title. The connect
 * click runs the base handling and then submits the scenario.
 */
package app.commissioning

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.CommissioningScenario
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elmetec.android.xealnfc.R
import app.admin.usecase.ClearPowerConfigCacheUseCase
import app.admin.usecase.GetAdminNfcActionsEnabledUseCase
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import logging.LogHelper
import app.data.dao.AdminEvseInfoDao
import app.data.dao.UserTokensForChargerDao
import app.data.dao.AdminMoveChargerDao
import app.data.dao.AdminNewChargerPhotoDao
import app.data.dao.AdminDpoConfigurationDao
import app.data.dao.AdminChargerTestingDao
import app.data.dao.ChargerTestingRepository
import app.data.dao.ProfileRepository
import app.config.AppCoroutineDispatchers

class CommissioningViewModel(
    application: Application,
    profileRepository: ProfileRepository,
    adminSessionUseCase: ClearPowerConfigCacheUseCase,
    adminKeyRepository: UserTokensForChargerDao,
    private val scenarioExecutor: ScenarioExecutor,
    private val connectionRepository: ChargerTestingRepository,
    private val serviceInfoRepository: AdminMoveChargerDao,
    private val uploadRepository: AdminNewChargerPhotoDao,
    private val chargerPhotoRepository: AdminDpoConfigurationDao,
    private val scenarioFactory: AdminEvseInfoDao,
    private val commissioningRepository: AdminChargerTestingDao,
    private val dispatchers: AppCoroutineDispatchers,
    getScenarioUserError: GetScenarioFailureUserErrorUseCase,
    private val pageLoader: GetAdminNfcActionsEnabledUseCase,
    private val logger: LogHelper
) : ChargerPanelForm(
    application,
    profileRepository,
    adminSessionUseCase,
    adminKeyRepository,
    dispatchers,
    getScenarioUserError,
    logger
) {

    val uploadAvailableEvent = SingleEventLiveData<Boolean>()

    init {
        logger.setTag("[CommissioningVM]")
        // Collection runs in viewModelScope, so it ends when the view model is cleared. Starting
        // it in init means results emitted while the model is alive are handled even when the
        // screen is not composed.
        viewModelScope.launch {
            scenarioExecutor.result.collect(ScenarioResultCollector())
        }
    }

    /**
     * An inner class so that emit can write the outer view model's serviceInfo and
     * scenarioFailure.
     */
    private inner class ScenarioResultCollector : FlowCollector<ScenarioResult> {
        override suspend fun emit(result: ScenarioResult) {
            when (result) {
                is ScenarioResult.Success -> {
                    // The executor is shared, so results from any other kind of scenario are
                    // ignored by returning early.
                    result.scenario as? CommissioningScenario ?: return
                    val serviceInfo = result.context.serviceInfo
                    this@CommissioningViewModel.serviceInfo.value = serviceInfo
                }
                is ScenarioResult.Fail -> {
                    // A cancelled transport is not reported to the user. Every other failure
                    // reason is stored.
                    if (result.reason !is TransportCancelledException) {
                        scenarioFailure.value = result
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Four lookups by chargerId run on the IO dispatcher. Any one of them finding moved chargers,
     * location data, a photo or a testing session counts as uploadable data.
     */
    fun checkIsUploadAvailable() {
        viewModelScope.launch(dispatchers.io) {
            val moveCharger = serviceInfoRepository.getSentChargers(chargerId)
            val download = scenarioFactory.getByLocationId(chargerId)
            val upload = chargerPhotoRepository.getPhotoByCharger(chargerId)
            val diagnostic = commissioningRepository.getTestingSession(chargerId)

            // If the load state is null, nothing is posted and the previous flag and title stay as
            // they were.
            scenarioLoad.state?.let { state ->
                val result = !moveCharger.isNullOrEmpty() ||
                        !download.isNullOrEmpty() ||
                        upload != null ||
                        diagnostic != null
                // For example, with state PROGRESS, no moved chargers or location data, and a
                // stored photo, result is true, available is true and the title is upload_data.
                // With state INITIAL and the same data, available is false and a null title is
                // posted.
                val available = (state == State.PROGRESS) && result
                // postValue is used because this runs on the IO dispatcher rather than the main
                // thread.
                isUploadAvailable.postValue(available)
                // The upload button shows only while the upload is available.
                uploadButtonTitle.postValue(R.string.upload_data.takeIf { available })
            }
        }
    }


    /** The executor the connect button's commissioning scenario runs on (see submitScenario). */
    internal val executorInstance: ScenarioExecutor get() = scenarioExecutor

    /** Whether admin actions go over NFC: picks the scenario's transport (see submitScenario). */
    internal val keypadPanelLoader: GetAdminNfcActionsEnabledUseCase get() = pageLoader

    /**
     * Each resume sets the panel's step as the first commit's UpdateStateOnResumeCoroutine does: PROGRESS once a charger
     * was set up or renamed at this location, else INITIAL; the screen then re-checks the upload.
     */
    override fun onResume() {
        // The database checks run on IO through withContext. panelState is assigned back in
        // viewModelScope's main context, and super.onResume runs only after that, so the base
        // resume logic sees the new state.
        viewModelScope.launch {
            panelState.value = withContext(dispatchers.io) {
                if (serviceInfoRepository.getChargersByLocation(locationId).isEmpty() && serviceInfoRepository.getNewChargers(locationId).isEmpty()) State.INITIAL else State.PROGRESS
            }
            super.onResume()
        }
    }

    /** The connect button runs the commissioning scenario on the charger the admin taps. */
    override fun onConnectToChargerClicked() {
        // The base handling runs first. submitScenario is then launched in viewModelScope with
        // this view model, so the suspend call ends if the view model is cleared.
        super.onConnectToChargerClicked()
        viewModelScope.launch { submitScenario(this@CommissioningViewModel) }
    }
}
