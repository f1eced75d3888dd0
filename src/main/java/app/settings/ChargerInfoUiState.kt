/*
 * Holds the charger details shown on screen and any failed scenario result.
 */
package app.settings

import com.elmetec.android.xealnfc.service.ScenarioResult

data class ChargerInfoUiState(
    val name: String? = null,
    val totalEnergyDelivered: String? = null,
    val firmwareVersion: String? = null,
    val error: ScenarioResult.Fail? = null
)
