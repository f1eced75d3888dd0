package app.settings

import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoUseCase
import t8.d_2
import ui.base.BaseViewModel
import usecases.ObserveUserVehicleInfoUseCase

internal class SettingsViewModel constructor(
    observeUserVehicleInfoUseCase: ObserveUserVehicleInfoUseCase,
    private val getUserVehicleInfoUseCase: GetUserVehicleInfoUseCase
) : BaseViewModel() {
    val observedVehicleInfo = d_2.f(observeUserVehicleInfoUseCase.execute(Unit))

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
