/*
 * Drives the commissioning upload. The outer run puts the screen into a loading state and checks
 * connectivity, then the nested class does the work on the IO dispatcher. That work pushes pending
 * charger data, waits a second, refreshes location, charger and setup data, and finally sets
 * Success or Error depending on whether new chargers remain for the selected location.
 */
package app.installation.coroutines

import androidx.lifecycle.viewModelScope
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CommissioningUploadCoroutine(

    private val viewModel: CommissioningViewModel

) {

    suspend fun run() {

        viewModel.isLoading.value = true
        viewModel.isSuccess.value = false
        viewModel.isUploading.value = false

        viewModel._iconId.value = R.drawable.outline_rotate_right_24
        viewModel._titleId.value = R.string.commissioning_upload_title
        viewModel._bodyId.value = R.string.upload_in_progress_waiting

        // Without internet the result becomes Error straight away and no upload steps run.
        if (!viewModel.networkConnectionCheckUtil.isInternetAvailable()) {
            viewModel.setResultStateMode(CommissioningViewModel.ResultState.Error)
            return
        }

        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            CommissioningUploadStepsCoroutine(viewModel).run(this)
        }
    }

    class CommissioningUploadStepsCoroutine(

        private val viewModel: CommissioningViewModel

    ) {

        suspend fun run(scope: CoroutineScope) {

            // A missing user or selected location ends the steps silently, with no result state
            // set.
            val userEntity = viewModel.profileRepository.getUser() ?: return

            val selectedLocation =
                viewModel.adminMultiLocationDao.getSelectedLocation(userEntity.userId)
                    ?: return

            // ================= SYNC =================

            viewModel.sendNewChargerNameUseCase.executeAsCoroutine(Unit)
            viewModel.sendRenamedChargerNameUseCase.executeAsCoroutine(Unit)
            // These two sends get viewModelScope, not the IO scope. They are also not awaited
            // through executeAsCoroutine like the two above.
            viewModel.sendEvseInfoUseCase.execute(Unit, viewModel.viewModelScope, false)
            viewModel.sendNewChargerPhotoUseCase.execute(Unit, viewModel.viewModelScope, false)

            delay(1000)

            viewModel.adminLocationUseCase.execute(Unit, scope)

            viewModel.updateAdminChargersUseCase
                .executeAsCoroutine(Unit)

            viewModel.chargerSetupUseCase
                .executeAsCoroutine(Unit)

            // ================= VALIDATION =================

            val vehicles =
                viewModel.adminMoveChargerDao.getNewChargers(selectedLocation.locationId)

            val chargers =
                viewModel.adminMoveChargerDao.getChargersByLocation(selectedLocation.locationId)

            // hasLocations is true only when the location has at least one charger, and a null
            // list counts as none.
            viewModel.hasLocations.value = !chargers.isNullOrEmpty()

            // Any charger still returned by getNewChargers after the sync leads to queued
            // background works and Error. A null or empty list gives Success.
            if (!vehicles.isNullOrEmpty()) {

                // Schedule the background workers and report an error
                viewModel.workScheduler.enqueueSendNewChargerNameWorks()
                viewModel.workScheduler.enqueueEvseInfoWork()
                viewModel.workScheduler.enqueueSendNewChargerPhotoWorks()

                viewModel.setResultStateMode(
                    CommissioningViewModel.ResultState.Error
                )

            } else {

                viewModel.setResultStateMode(
                    CommissioningViewModel.ResultState.Success
                )
            }
        }
    }
}
