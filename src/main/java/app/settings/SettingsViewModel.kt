/*
 * Gives the settings screen vehicle info and the current user as LiveData converted from use-case
 * flows. It also builds a one-line vehicle summary on demand through the non-flow use case.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.model.UserEntity
import usecases.ObserveUserUseCase
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoAsFlowUseCase as ObserveUserVehicleInfoUseCase
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoUseCase
import ui.base.BaseViewModel

class SettingsViewModel @JvmOverloads constructor(
    observeUserVehicleInfoUseCase: ObserveUserVehicleInfoUseCase,
    private val getUserVehicleInfoUseCase: GetUserVehicleInfoUseCase,
    observeUserUseCase: ObserveUserUseCase? = null
) : BaseViewModel() {
    /**
     * Created once at construction; asLiveData collects the flow only while the LiveData has
     * active observers.
     */
    val observedVehicleInfo = observeUserVehicleInfoUseCase.execute(Unit).asLiveData()

    // The signed-in user the settings rows are built for (none without a user source).
    val currentUser: LiveData<UserEntity?> = observeUserUseCase?.execute(Unit)?.asLiveData() ?: MutableLiveData(null)

    /**
     * Returns an empty string when the use case yields no vehicle info. Otherwise it joins make
     * and model with " | ", so make A and model B give "A | B".
     */
    suspend fun vehicleInfo(): String {
        val vehicleInfoEntity = getUserVehicleInfoUseCase.executeAsCoroutine(Unit, true)
            ?: return ""
        return "${vehicleInfoEntity.make} | ${vehicleInfoEntity.model}"
    }
}
