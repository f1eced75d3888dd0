/*
 * Backs a popup shown after a charging session ends. At creation it collects session results from
 * a flow, writes their costs and duration into the ChargeDetailState flow, and reapplies any
 * pending sentiment stored earlier. The click handlers record a sentiment and a text snapshot,
 * save a pending feedback through feedbackSubmitter, and signal the view through single events.
 * saveFeedbackAndSendIt later sends that sentiment and text with the vehicle make and model
 * appended. It relies on chargingSessionId, selectedSentiment and submittedFeedbackText, which a
 * session result and a click must set first.
 */
package app.selnevia.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import analytics.events.ScreenEventMapper
import app.config.AppCoroutineDispatchers
import usecase.charging.GetUserScheduleForChargerEntityUseCase as ChargerUseCase
import domain.chargingstate.ClearPreferencesUseCase as ChargingStateCleaner
import domain.chargingstate.ClearCurrentChargingInfoUseCase
import domain.chargingstate.PreferenceGetUseCase as FeedbackReader
import domain.chargingstate.InAppFeedbackUseCase as FeedbackSubmitter
import domain.chargingstate.GetCurrentChargingInfoUseCase
import domain.chargingstate.PreferenceReadUseCase as SessionFetchUseCase
import domain.chargingstate.ClearChargingResultUseCase as SessionStateRepository
import app.model.ChargingSessionResultEntity
import kotlinx.coroutines.flow.Flow
import app.torvarix.detail.ChargeDetailState
import app.events.SingleEventLiveData
import app.feedback.SendInAppFeedbackUseCase
import app.featureflags.AppPreferences
import androidx.lifecycle.MutableLiveData as MutableBooleanLiveData
import app.unplug.LedgerRepository
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.domain.models.TemporaryInAppFeedback
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoUseCase
import renvotra.CalculateRenvoTraUseCase
import renvotra.CalculateSessionFeeUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.LogHelper
import domain.chargingstate.GetChargingSessionResultUseCase as SessionHistoryCache
import java.util.UUID
import ui.base.UiText

/**
 * sessionStateRepository, feedbackRepository and chargingStateCleaner are public because
 * clearChargingState in this package calls them.
 */
class SelneViaSessionPopupViewModel(
    application: Application,
    private val sessionRepository: GetCurrentChargingInfoUseCase,
    private val recentSessionRepository: ChargerUseCase,
    val sessionStateRepository: SessionStateRepository,
    val feedbackRepository: ClearCurrentChargingInfoUseCase,
    private val sessionFetchUseCase: SessionFetchUseCase,
    private val sendFeedbackUseCase: SendInAppFeedbackUseCase,
    private val feedbackSubmitter: FeedbackSubmitter,
    private val feedbackReader: FeedbackReader,
    val chargingStateCleaner: ChargingStateCleaner,
    private val sessionCountUseCase: LedgerRepository,
    private val sessionHistoryCache: SessionHistoryCache,
    private val vehicleInfoUseCase: GetUserVehicleInfoUseCase,
    private val sessionPreferences: CalculateRenvoTraUseCase,
    private val logger: LogHelper,
    private val appDispatchers: AppCoroutineDispatchers,
    private val preferencesHelper: AppPreferences,
    private val featureFlags: CalculateSessionFeeUseCase
) : AndroidViewModel(application) {

    /**
     * The stored sentiment string is matched to these names by valueOf, and the names are
     * lowercased when feedback is sent, so renaming a constant changes both.
     */
    enum class FeedbackSentiment {
        POSITIVE, NEGATIVE
    }

    // SingleLiveEvents
    private val _closeEvent = SingleEventLiveData<Unit?>()

    // SingleLiveEvents
    private val _positiveEvent = SingleEventLiveData<Unit?>()

    // SingleLiveEvents
    private val _negativeEvent = SingleEventLiveData<Unit?>()

    // SingleLiveEvents
    private val _submitEvent = SingleEventLiveData<Unit?>()

    /**
     * Null until a click or a restored feedback sets it. While null, saveFeedbackAndSendIt sends
     * nothing and any saved feedback carries a null sentiment.
     */
    private var selectedSentiment: FeedbackSentiment? = null
    /**
     * The finished session's charger id, which the feedback carries; it is set when the session
     * result arrives.
     */
    private var chargingSessionId = ""
    /**
     * The text as it was at the last click or submit, which saveFeedbackAndSendIt sends rather
     * than the live field.
     */
    private var submittedFeedbackText: String = ""

    /**
     * Internal so the top-level handleSessionResult can write it; uiState hands the view the same
     * flow typed read-only.
     */
    internal val _uiStateMutable = MutableStateFlow(ChargeDetailState())
    val uiState: StateFlow<ChargeDetailState> get() = _uiStateMutable
    val closeEvent = _closeEvent
    val positiveEvent = _positiveEvent
    val negativeEvent = _negativeEvent
    val submitEvent = _submitEvent
    /**
     * Holds a String despite the alias; each handler reads it, with null treated as empty.
     */
    val feedbackText = MutableBooleanLiveData("")
    val shouldShowFeedbackState = MutableBooleanLiveData<Boolean>(false)

    // The form fields the data-binding layout of this popup (fragment_charging_recent_session_bottom) binds.
    @JvmField val inputValue = androidx.databinding.ObservableField("")
    @JvmField val detailText = androidx.databinding.ObservableField<UiText>()
    @JvmField val buttonsVisible = androidx.databinding.ObservableField(true)
    @JvmField val subtitleText = androidx.databinding.ObservableField<UiText>()

    val positiveButtonState = MutableBooleanLiveData<UiText?>(UiText.EmptyText)
    val negativeButtonState = MutableBooleanLiveData<UiText?>(UiText.EmptyText)


    /**
     * Two independent coroutines: one follows session results for the life of the view model, the
     * other decides once whether to offer feedback.
     */
    init {
        // logger.logTag = "[SelneViaSessVM]" (LogHelper keeps its tag private)
        viewModelScope.launch {
            (sessionFetchUseCase.execute(Unit) as Flow<ChargingSessionResultEntity?>).collect { sessionResult ->
                if (sessionResult != null) {
                    // Read before each result is handled, so later feedback carries the current
                    // charger id; null charging info gives an empty id.
                    chargingSessionId = sessionRepository.executeAsCoroutine(Unit, true)?.chargerId.orEmpty()
                    // Runs as its own coroutine, so the state update is not done inline in this
                    // collector.
                    viewModelScope.launch { handleSessionResult(sessionResult, this@SelneViaSessionPopupViewModel) }
                    // With no stored feedback this result is done, but collecting goes on for the
                    // next emission.
                    val feedback = feedbackReader.execute(Unit) ?: return@collect
                    // The restore branch runs only when a sentiment is stored and the start time
                    // is not -1.
                    if (feedback.feedbackSentiment != null && feedback.feedbackStartTime != -1L
                    ) {
                        // valueOf throws if the stored text is not exactly POSITIVE or NEGATIVE,
                        // which ends this collecting coroutine.
                        this@SelneViaSessionPopupViewModel.selectedSentiment =
                            FeedbackSentiment.valueOf(feedback.feedbackSentiment.toString())

                        // Restore UI state based on sentiment
                        when (selectedSentiment) {
                            FeedbackSentiment.POSITIVE -> {
                                // This repeats the click itself: it saves another pending feedback
                                // with a fresh id and time and posts positiveEvent again.
                                onClickPositive()
                            }

                            FeedbackSentiment.NEGATIVE -> {
                                // The negative restore only posts an event and saves nothing new.
                                viewModelScope.launch { restoreUiState(this@SelneViaSessionPopupViewModel, feedback) }
                            }
                            // Cannot be reached after the assignment above; it only makes the when
                            // cover every case.
                            null -> ""
                        }
                    }
                }
            }
        }

        viewModelScope.launch {
            // Assigned with value, which needs the main thread; viewModelScope runs there by
            // default.
            shouldShowFeedbackState.value = shouldShowFeedback()
        }
    }

    /**
     * Null text or a missing vehicle print as "null", e.g. "slow" with no vehicle gives "slow
     * Make:null, Model:null".
     */
    private suspend fun buildSessionLabel(feedbackText: String?): String {
        val user = vehicleInfoUseCase.executeAsCoroutine(Unit, true)

        val vehicleMake = user?.make
        val vehicleModel = user?.model
        val sessionLabel =
            "$feedbackText Make:$vehicleMake, Model:$vehicleModel"
        return sessionLabel
    }

    private suspend fun shouldShowFeedback(): Boolean {
        val count = sessionCountUseCase.executeAsCoroutine(Unit)
        LogHelper.debugFormatted(logger, "shouldShowFeedback count=$count")
        // The mod test applies only when count is an Int, else it is false. Counts 1, 4 and 7 show
        // the prompt (4 mod 3 = 1); 2, 3 and 6 do not.
        val result = count == 1 || ((count as? Int)?.mod(3) == 1)
        LogHelper.debugFormatted(logger, "shouldShowFeedback=$result")
        return result
    }

    /**
     * Unlike onClickPositive, the event is posted only after the save, and analytics is sent after
     * the launch instead of first.
     */
    fun onClickNegative() {
        selectedSentiment = FeedbackSentiment.NEGATIVE
        submittedFeedbackText = feedbackText.value.orEmpty()
        viewModelScope.launch {

            // buildSessionLabel reads feedbackText again inside the coroutine, so the saved label
            // can differ from the snapshot if the text changed meanwhile.
            feedbackSubmitter.execute(
                TemporaryInAppFeedback(
                    selectedSentiment?.name,
                    buildSessionLabel(feedbackText.value),
                    localWallClockNow(),
                    chargerId = chargingSessionId,
                    feedbackId = UUID.randomUUID().toString()
                ))
            _negativeEvent.postValue(null)
        }
        AnalyticsDispatcher.onResult(ScreenEventMapper.SelneViaSessionScreenEvent.NegativeButtonClickEvent)

    }

    /**
     * The analytics event is sent first, and positiveEvent is posted at once without waiting for
     * the save.
     */
    fun onClickPositive() {
        AnalyticsDispatcher.onResult(ScreenEventMapper.SelneViaSessionScreenEvent.PositiveButtonClickEvent)
        selectedSentiment = FeedbackSentiment.POSITIVE
        submittedFeedbackText = feedbackText.value.orEmpty()
        viewModelScope.launch {
            feedbackSubmitter.execute(
                TemporaryInAppFeedback(
                    selectedSentiment?.name,
                    buildSessionLabel(feedbackText.value),
                    localWallClockNow(),
                    chargerId = chargingSessionId,
                    feedbackId = UUID.randomUUID().toString()
                ))
        }
        _positiveEvent.postValue(null)
    }


    /**
     * Keeps whatever sentiment was chosen before; with none chosen, the saved feedback has a null
     * sentiment. submitEvent follows the save.
     */
    fun onSubmit() {
        submittedFeedbackText = feedbackText.value.orEmpty()
        viewModelScope.launch {
            feedbackSubmitter.execute(
                TemporaryInAppFeedback(
                    selectedSentiment?.name,
                    buildSessionLabel(feedbackText.value),
                    localWallClockNow(),
                    chargerId = chargingSessionId,
                    feedbackId = UUID.randomUUID().toString()
                ))
            _submitEvent.postValue(null)
        }
        AnalyticsDispatcher.onResult(ScreenEventMapper.SelneViaSessionScreenEvent.SubmitButtonClickEvent)
    }

    /**
     * Values are copied into locals before launching, so the send uses what was current at call
     * time even if fields change later.
     */
    fun saveFeedbackAndSendIt() {
        selectedSentiment?.let { selected ->
            val sentiment = selected.name.lowercase()
            val feedbackTxt = submittedFeedbackText
            val sessionId = chargingSessionId
            // Not bound to viewModelScope, so the send goes on after onCleared cancels that scope,
            // e.g. when the popup closes.
            GlobalScope.launch {
                // The use case gets this coroutine's scope as its second argument.
                sendFeedbackUseCase.execute(
                    SendInAppFeedbackUseCase.FeedbackParams(
                        buildSessionLabel(feedbackTxt),
                        sentiment,
                        sessionId,
                        UUID.randomUUID().toString()
                    ),
                    this,
                    false
                )
                // Fires only after execute returns, with the lowercased sentiment and the snapshot
                // text.
                AnalyticsDispatcher.onResult(
                    ScreenEventMapper.SelneViaSessionScreenEvent.SentimentSwipedEvent(
                        sentiment = sentiment,
                        message = feedbackTxt
                    )
                )
            }
        }
    }

}

/**
 * Shows a finished session in the popup: its cost (time and energy parts), the idle fee when there
 * is one, the total, and how long it charged.
 */
internal suspend fun handleSessionResult(result: ChargingSessionResultEntity, viewModel: SelneViaSessionPopupViewModel) {
    // Example: time part 1.5 plus energy part 2.25 gives chargeCost 3.75; a late fee of 0.5 then
    // makes the total 4.25.
    val chargeCost = result.result_dT_X_price + result.result_consKWh_X_price
    val total = chargeCost + result.resultLateFee
    // copy keeps every state field this function does not set.
    viewModel._uiStateMutable.value = viewModel._uiStateMutable.value.copy(
        chargeCost = UiText.TextValue(formatDecimalFourPlaces(chargeCost)),
        chargeTimeSpan = UiText.TextValue(formatElapsedTime(result.chargeStopAt, result.chargeStartAt)),
        renvoTraCost = UiText.TextValue(formatDecimalFourPlaces(result.resultLateFee)),
        shouldShowRenvoTra = result.resultLateFee > 0.0,
        totalCost = UiText.TextValue(formatDecimalFourPlaces(total))
    )
}

/**
 * The time a pending feedback is saved with, as SendInAppFeedbackWorker compares it: epoch millis plus the zone's raw
 * offset, plus DST savings while daylight time is in effect.
 */
internal fun localWallClockNow(): Long {
    // Example: in a zone one hour ahead with daylight time in effect, rawOffset and dstSavings are
    // each 3,600,000, adding two hours to epoch millis.
    val calendar = java.util.Calendar.getInstance()
    var now = calendar.timeInMillis + calendar.timeZone.rawOffset
    // A nonzero DST_OFFSET means daylight time is in effect at this instant.
    if (calendar.get(java.util.Calendar.DST_OFFSET) != 0) now += calendar.timeZone.dstSavings
    return now
}

/** Restores a pending negative sentiment: the popup reopens on the feedback form. */
internal fun restoreUiState(viewModel: SelneViaSessionPopupViewModel, feedback: TemporaryInAppFeedback) {
    // Posting negativeEvent reopens the form; unlike the positive restore, no new feedback is
    // saved.
    viewModel.negativeEvent.postValue(null)
}
