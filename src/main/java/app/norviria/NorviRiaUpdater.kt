/*
 * Turns the service info carried by a scenario result into a display state for one charger and
 * publishes it on the view model. updateUi stores the service info on the view model, maps numeric
 * codes to labels, formats versions and timestamps, and resolves the station and location names
 * through two suspending lookups keyed by charger id. It then builds NorviRiaUiState, assigns it
 * to mutableState, and launches a server report on the external scope. Because updateUi suspends,
 * it must run inside a coroutine.
 */
package app.norviria

import app.selnevia.viewmodel.formatDecimalFourPlaces
import app.model.AdminChargerEntity
import app.model.UserScheduleForChargerEntity
import app.util2.VersionUtils.joinVersion
import app.util2.VersionUtils.joinFormatted as joinVersionParts
import com.elmetec.android.xealnfc.service.ScenarioResult
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NorviRiaUpdater(
    private val vm: NorviRiaViewModel,
    private val result: ScenarioResult
) {

    suspend fun updateUi() {
        vm.serviceInfo = result.context.serviceInfo

        val si = result.context.serviceInfo
        val versionList = arrayListOf(
            si.fmwMajor,si.fmwMinor,si.fmwRev
        )
        val fmwVer = joinVersion(versionList)

        // Reads the serviceInfo assigned just above, so this is the same value as si; codes 0 to 5
        // get labels, and any other code, or a null serviceInfo, gives "Unknown".
        val chSessionState = when (vm.serviceInfo?.chSessionState){
            0->"Disabled"
            1->"Available"
            2->"Preparing"
            3->"Charging"
            4->"Wait Max Time"
            5->"Wait Late Fee"
            else -> {"Unknown"}
        }
        // Only the exact value 1 counts as connected; 0, 2 or any other value yields "No".
        val connected = when (si.connected){
            1-> "Yes"
            else -> {"No"}
        }
        val evseResponds = when (si.evseResponds) {
            1 -> "Yes"
            else -> {
                "No"
            }
        }

        // currentTimeStamp is in seconds and is scaled to milliseconds. Without UTC support the
        // stamp is treated as local clock time, so the local offset is subtracted: a stamp of 1000
        // with offset -18000000 gives 1000000 + 18000000 = 19000000 ms.
        val lastTime = if (result.context.fwVersion.supportsUTC) {
            si.currentTimeStamp.toLong() * 1000L
        } else {
            val calendar = Calendar.getInstance()
            // The offset here includes dstSavings only while daylight time is in
            // effect now.
            val offset = calendar.timeZone.rawOffset + if (calendar.get(Calendar.DST_OFFSET) != 0) calendar.timeZone.dstSavings else 0
            si.currentTimeStamp.toLong() * 1000L - offset
        }
        val date = Date(lastTime);
        // Twelve-hour clock with an AM/PM marker, using the device locale.
        val sdf = SimpleDateFormat("MM/dd/yy h:mm a", Locale.getDefault())
        if (result.context.fwVersion.supportsUTC) {
            sdf.timeZone = TimeZone.getTimeZone("UTC")
        }
        sdf.timeZone = TimeZone.getDefault()
        val newLastTime = sdf.format(date)
        val fwDateList = arrayListOf(
            si.fmwYear,si.fmwMonth,si.fmwDay
        )
        // The separator and the "%02d" pattern are passed to the join helper; "%02d" zero-pads
        // each part to at least two digits.
        val fwDate = joinVersionParts("-","%02d", fwDateList)
        val hwVerList = arrayListOf(
            si.hwMajor,si.hwMinor,si.hwRev
        )
        val hwVer = joinVersion(hwVerList)
        val lastChargeStamp = si.lastChargeStamp
        val calendar = Calendar.getInstance()
        // As with lastTime above, dstSavings is added only while the current moment is in daylight
        // time (DST_OFFSET non-zero). Example: UTC-5 with 1h DST in summer gives -18000000 - ...
        // i.e. rawOffset -18000000 plus 3600000.
        val offset = calendar.timeZone.rawOffset + if (calendar.get(Calendar.DST_OFFSET) != 0) calendar.timeZone.dstSavings else 0
        // lastChargeStamp is also in seconds; DateFormat.format accepts the resulting Long as
        // epoch milliseconds and prints it on a 24-hour clock.
        val lastChargeDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(lastChargeStamp * 1000L - offset)
        val mcuMAC = si.mcuMAC
        val chargerId = result.context.chargerId
        // A null lookup result falls back to "n/a", but a non-null result of another type makes
        // the as cast throw ClassCastException.
        val stationName =
            (vm.scenarioRepository.executeAsCoroutine(
                chargerId,
                true
            ) as AdminChargerEntity?)?.name
                ?: "n/a"
        val locationName = (vm.infoProvider.executeAsCoroutine(
            chargerId,
            true
        ) as UserScheduleForChargerEntity?)?.locationName
            ?: "n/a"
        val mfgName = si.evseInfo.mfgName
        val hwVer1 = si.evseInfo.hwVer
        val fwVer1 = si.evseInfo.fwVer
        val modelNum = si.evseInfo.modelNum
        val serialNum = si.evseInfo.serialNum
        val mfgDate = si.evseInfo.mfgDate
        val highCurr = si.evseInfo.highCurr
        val lowCurr = si.evseInfo.lowCurr
        val midHighCurr = si.evseInfo.midHighCurr
        val midLowCurr = si.evseInfo.midLowCurr
        val totalEnergyDelivered = si.totalEnergyDelivered
        val totalKwHText = formatDecimalFourPlaces(totalEnergyDelivered)
        // A missing partnerFirmware gives "n/a" instead of null.
        val fmwVly = si.partnerFirmware?.version ?: "n/a"
        val state = NorviRiaUiState(
            status = chSessionState,
            connected = connected,
            evseResponds = evseResponds,
            currentTime = newLastTime,
            name = stationName,
            id = chargerId,
            location = locationName,
            firmwareVersion = fmwVer,
            firmwareDate = fwDate,
            externalFwVersion = fmwVly,
            hardwareVersion = hwVer,
            mcu = mcuMAC,
            lastChargeDate = lastChargeDateTime,
            evseMfgName = mfgName,
            evseHwVer = hwVer1,
            evseFwVer = fwVer1,
            evseModelNum = modelNum,
            evseSerialNum = serialNum,
            evseMfgDate = mfgDate,
            evseHighCurr = highCurr,
            evseLowCurr = lowCurr,
            evseMidHighCurr = midHighCurr,
            evseMidLowCurr = midLowCurr,
            totalEnergyDelivered = totalKwHText
        )
        // The state is published before the server report is launched, so the screen updates
        // whether or not the report later succeeds.
        vm.mutableState.value = state
        // send the charger info to the server in a separate coroutine
        vm.dispatchers.externalScope.launch {
            // launch returns at once, so updateUi does not wait for this call; the five values are
            // the same strings placed in the UI state.
            vm.sendEvseInfoToServer(
                input1 = stationName,
                input2 = chSessionState,
                input3 = fmwVer,
                input4 = hwVer,
                input5 = mcuMAC
            )
        }
    }
}
