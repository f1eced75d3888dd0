/*
 * Persists a charger set up over NFC, then signals the screen. From the view model's serviceInfo
 * it builds a move-to-location entity for remoteRepository and an EVSE info entity for
 * chargerStateRepository. It then clears serviceInfo and the pending name. The finishing step runs
 * in viewModelScope, so invoke returns before that step does.
 */
package app.installation.coroutines

import analytics.events.ScreenEventMapper
import androidx.lifecycle.viewModelScope
import app.model.AdminEvseInfoEntity
import app.model.AdminMoveChargerToLocationEntity
import app.util2.VersionUtils
import app.analytics.AnalyticsDispatcher
import com.google.gson.Gson
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar
import kotlinx.coroutines.launch

class SaveInfoAndPhotoContinuation(private val viewModel: NfcInstallationViewModel, private val title: String, private val withPhoto: Boolean) {
    suspend fun invoke() {
        viewModel.errorMessage.postValue(title)
        var info = viewModel.serviceInfo
        if (info != null) {
            val chargerId = info.chargerId
            // The cast throws if the pending name is null or not a String, so it must be set
            // before invoke runs.
            val newName = viewModel.newChargerName.value as String
            val calendar = Calendar.getInstance()
            // Shifts epoch millis to local wall-clock time. The zone's raw offset is always added,
            // and dstSavings only when calendar field 16 is nonzero; with a +1 h zone and a 1 h
            // saving, 7,200,000 ms are added.
            val millis = calendar.timeInMillis + (calendar.timeZone.rawOffset + if (calendar.get(16) != 0) calendar.timeZone.dstSavings else 0)
            val isSendRequired = viewModel.isSendRequired.value == true
            val selectedLocationId = viewModel.selectedLocationId
            viewModel.remoteRepository.saveCharger(
                AdminMoveChargerToLocationEntity(
                    chargerId,
                    newName,
                    millis,
                    isSendRequired,
                    !isSendRequired,
                    selectedLocationId
                )
            )
        }
        // serviceInfo is read again here, and both blocks must run before it is nulled below.
        info = viewModel.serviceInfo
        if (info != null) {
            val hashCode = info.chargerId.hashCode()
            val chargerId2 = info.chargerId
            val isConnected = info.connected.toString()
            val evseResponds = info.evseResponds.toString()
            val currentTimeStamp = info.currentTimeStamp
            val chargerName = viewModel.newChargerName.value as String
            val fmwVersion = VersionUtils.joinVersion(arrayListOf(info.fmwMajor, info.fmwMinor, info.fmwRev))
            // Gives UTC midnight of the firmware date in epoch seconds, e.g. 2020-01-01 gives
            // 1577836800. LocalDate.of throws for an out-of-range day or month.
            val fmwReleaseDate = LocalDate.of(info.fmwYear, info.fmwMonth, info.fmwDay).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() / 1000
            val hwVersion = VersionUtils.joinVersion(arrayListOf(info.hwMajor, info.hwMinor, info.hwRev))
            val mcuMAC = info.mcuMAC
            // Each character's code becomes one list entry, which is passed to joinVersionParts
            // with ":" and "%02X".
            val arrayList = ArrayList<Int>(mcuMAC.length)
            for (i in 0 until mcuMAC.length) {
                arrayList.add(Integer.valueOf(mcuMAC[i].code))
            }
            val hexMac = VersionUtils.joinFormatted(":", "%02X", arrayList)
            val lastChargeUnixTimestamp = info.lastChargeStamp
            val jsonConfig = Gson().toJson(info.evseInfo)
            // Without partner firmware, the literal "{}" is stored rather than Gson's "null".
            val jsonConfig2 = if (viewModel.serviceInfo?.partnerFirmware == null) {
                "{}"
            } else {
                Gson().toJson(viewModel.serviceInfo?.partnerFirmware)
            }
            val selectedLocationId2 = viewModel.selectedLocationId
            val evseInfoEntity = AdminEvseInfoEntity(
                hashCode,
                chargerId2,
                "Active",
                isConnected,
                evseResponds,
                currentTimeStamp,
                chargerName,
                fmwVersion,
                fmwReleaseDate,
                hwVersion,
                hexMac,
                lastChargeUnixTimestamp,
                jsonConfig,
                0L,
                selectedLocationId2,
                false,
                jsonConfig2
            )
            viewModel.chargerStateRepository.insertEvseInfo(evseInfoEntity)
        }
        viewModel.serviceInfo = null
        viewModel.newChargerName.value = ""
        // When withPhoto is false, it emits on completionEvents and skips analytics. Otherwise the
        // rename is tracked only when chargerIdInput holds a value, and then clearEvents emits.
        viewModel.viewModelScope.launch {
            if (!withPhoto) {
                viewModel.completionEvents.value = null
                return@launch
            }
            val value = viewModel.chargerIdInput.value
            if (value != null) {
                AnalyticsDispatcher.onResult(ScreenEventMapper.InstallationScreenEvent.ChargerRenamedEvent(value, title))
            }
            viewModel.clearEvents.value = null
        }
    }
}
