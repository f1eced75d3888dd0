package app.settings

import androidx.lifecycle.asLiveData
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoAsFlowUseCase as ObserveUserVehicleInfoUseCase
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoUseCase
import ui.base.BaseViewModel

internal class SettingsViewModel constructor(
    observeUserVehicleInfoUseCase: ObserveUserVehicleInfoUseCase,
    private val getUserVehicleInfoUseCase: GetUserVehicleInfoUseCase
) : BaseViewModel() {
    val observedVehicleInfo = observeUserVehicleInfoUseCase.execute(Unit).asLiveData()

    /**
     * Returns an empty string when no vehicle info exists; otherwise make and model joined by " |
     * ", for example a make and model of A and B give "A | B".
     */
    suspend fun vehicleInfo(): String {
        val vehicleInfoEntity = getUserVehicleInfoUseCase.executeAsCoroutine(Unit, true)
            ?: return ""
        return "${vehicleInfoEntity.make} | ${vehicleInfoEntity.model}"
    }
}
