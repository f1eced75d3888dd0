/*
 * Holds every value the NorviRia screen shows as a string, plus an optional failure. Each text
 * field starts as "..." until a value is supplied.
 */
package app.norviria

import com.elmetec.android.xealnfc.service.ScenarioResult

/**
 * A state built with no arguments shows "..." in every field. The error stays null unless a
 * ScenarioResult.Fail is set, and the collector reacts to each new Fail object.
 */
data class NorviRiaUiState(
    val status: String = "...",
    val connected: String = "...",
    val evseResponds: String = "...",
    val currentTime: String = "...",
    val name: String = "...",
    val id: String = "...",
    val location: String = "...",
    val firmwareVersion: String = "...",
    val firmwareDate: String = "...",
    val externalFwVersion: String = "...",
    val hardwareVersion: String = "...",
    val mcu: String = "...",
    val lastChargeDate: String = "...",
    val hwVersion: String = "...",
    val evseMfgName: String = "...",
    val evseHwVer: String = "...",
    val evseFwVer: String = "...",
    val evseModelNum: String = "...",
    val evseSerialNum: String = "...",
    val evseMfgDate: String = "...",

    val evseHighCurr: String = "...",
    val evseLowCurr: String = "...",
    val evseMidHighCurr: String = "...",
    val evseMidLowCurr: String = "...",
    val totalEnergyDelivered: String = "...",

    val error: ScenarioResult.Fail? = null
)
