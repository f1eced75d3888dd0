/*
 * Holds the help screen's view model. On creation it fills in the callback message and whether to
 * ask for a phone number. It exposes state through a StateFlow, plus one-shot events and session
 * fields that SubmitIssueReportJob reads and writes.
 */
package app.gethelp

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.logs.GetLogsUseCase
import app.data.dao.UserDao
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.LogHelper
import ui.base.BaseViewModel
import usecases.SendIssueReportUseCase as LogUploadUseCase
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar

internal class GetHelpViewModel(
    val appContext: Context,
    val logger: LogHelper,
    val logUploader: LogUploadUseCase,
    val issueReporter: GetLogsUseCase,
    private val userRepository: UserDao
) : BaseViewModel() {
    /**
     * Left public because SubmitIssueReportJob emits loading and submitted flags into it directly;
     * the screen should read uiState.
     */
    val _uiState = MutableStateFlow(GetHelpState())
    val uiState: StateFlow<GetHelpState> = _uiState.asStateFlow()
    init {
        logger.setTag("[GetHelpVM]")
        viewModelScope.launch {
            // Converts the device's current time to New York time, so the callback window below is
            // judged in Eastern time.
            val currentEasternTime = ZonedDateTime.now(Calendar.getInstance().timeZone.toZoneId())
                .withZoneSameInstant(ZoneId.of("America/New_York"))
                .toLocalTime()

            val startCallBackTime = LocalTime.of(8, 0)
            val endCallBackTime = LocalTime.of(17, 0)

            // The window is 8:00 inclusive to 17:00 exclusive. At 16:59 the hours message is used;
            // at 17:00 or 7:59 the 24-hour message is used.
            val callBackTimeMessage =
                if (currentEasternTime.isBefore(startCallBackTime) || !currentEasternTime.isBefore(
                        endCallBackTime
                    )
                ) {
                    appContext.getString(R.string.get_help_get_back_to_you_within_24_hrs)
                } else {
                    appContext.getString(R.string.get_help_get_back_to_you_hours)
                }

            val userDetails = userRepository.getUser()
            // True when there is no stored user or the phone is null or empty, so the form asks
            // for a number.
            val showPhoneNumber = userDetails?.phone.isNullOrEmpty()
            _uiState.update {
                it.copy(
                    showPhoneNumber = showPhoneNumber,
                    sendMessageDescription = callBackTimeMessage
                )
            }
        }
    }
    val successEvent = SingleEventLiveData<Void?>()
    val errorEvent = SingleEventLiveData<Void>()
    /** The "contact support" button: the fragment opens the dialer. */
    val supportEvent = SingleEventLiveData<Void?>()
    /**
     * SubmitIssueReportJob reads sessionId and chargerId and sends an empty string when either is
     * null.
     */
    var sessionId: String? = null
    var chargerId: String? = null
    var userName: String? = null
    var userEmail: String? = null
}
