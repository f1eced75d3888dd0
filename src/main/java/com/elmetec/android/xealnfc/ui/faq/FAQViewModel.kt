/*
 * Backs a FAQ page shown in a web view. JSON messages from the page are parsed with Gson and
 * turned into either a one-shot navigation event or an analytics dispatch. Call and email links
 * are forwarded to observers as URI strings. Back presses post an event with no payload.
 */
package com.elmetec.android.xealnfc.ui.faq

import analytics.events.AnalyticsEvent
import analytics.events.ScreenEventMapper
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.analytics.AnalyticsDispatcher
import app.events.SingleEventLiveData
import logging.LogHelper
import com.google.gson.Gson

class FAQViewModel(
    context: Application,
    val logHelper: LogHelper
) : AndroidViewModel(context) {

    companion object {
        const val FAQ_LOCAL_URL = "https://appassets.androidplatform.net/assets/faq_v2.0.8/index.html"
        const val JAVASCRIPT_INTERFACE_NAME = "jsBridge"
    }

    init {
        // The tag is set once at construction, so every later log line from this model carries it.
        logHelper.setTag("[FAQViewModel]")
    }

    /**
     * These events carry no payload; observers only react to the event firing.
     */
    val navigateBack = SingleEventLiveData<Void?>()
    val navigateViewTutorial = SingleEventLiveData<Void?>()
    val navigateGiveFeedback = SingleEventLiveData<Void?>()
    val navigateToActionCall = SingleEventLiveData<String?>()
    val navigateToActionEmail = SingleEventLiveData<String?>()
    fun onChatWithSupportClicked() {
    }

    fun onBackClicked() {
        // postValue may be called from any thread, while the value setter used elsewhere in this
        // class must run on the main thread.
        navigateBack.postValue(null)
    }

    /**
     * Reads a JSON message received from the webpage and posts local navigation events
     * or dispatches the matching analytics event.
     */
    fun onFAQMessageReceived(message: String?) {
        logHelper.debugFormatted("onFAQMessageReceived $message")
        // Gson returns null for a null message and throws on malformed JSON, so a null message
        // falls through both branches and does nothing.
        val faqMessage: FAQMessage? = Gson().fromJson(message, FAQMessage::class.java)
        if (faqMessage?.navigate != null) {
            // A navigate field takes priority; because of the return below, a message with both
            // navigate and analytic set only navigates.
            when (faqMessage.navigate) {
                FAQNavigationMessage.TUTORIAL -> {
                    navigateViewTutorial.value = null
                }
                FAQNavigationMessage.GIVE_FEEDBACK -> {
                    navigateGiveFeedback.value = null
                }
                else -> {
                    logHelper.errorFormatted("Unknown navigation event")
                }
            }
            return
        }
        // Analytic names that don't match are mapped to null and dropped without logging.
        faqMessage?.analytic?.let { analyticsEventString ->
            convertWebEventToAnalyticEvent(analyticsEventString)?.let {
                AnalyticsDispatcher.onResult(it)
            }
        }
    }

    /**
     * Converts a web event to an [AnalyticsEvent], or null when the event is unknown
     */
    private fun convertWebEventToAnalyticEvent(event: String): AnalyticsEvent? {
        // Matching is exact and case-sensitive, so "Unplug_Help" or an empty string gives null.
        return when (event) {
            "unplug_help" -> ScreenEventMapper.FaqScreenEvent.UnplugHelpTapEvent
            "refund_help" -> ScreenEventMapper.FaqScreenEvent.RefundHelpTapEvent
            "tesla_specific_issues" -> ScreenEventMapper.FaqScreenEvent.TeslaSpecificIssuesTapEvent
            "session_no_charge" -> ScreenEventMapper.FaqScreenEvent.SessionNoChargeTapEvent
            "idle_fee_help" -> ScreenEventMapper.FaqScreenEvent.RenvoTraHelpTapEvent
            "start_session_help" -> ScreenEventMapper.FaqScreenEvent.StartSessionHelpTapEvent
            "live_support_help" -> ScreenEventMapper.FaqScreenEvent.LiveSupportHelpTapEvent
            "access_code_help" -> ScreenEventMapper.FaqScreenEvent.AccessCodeHelpTapEvent
            else -> null
        }
    }

    fun onCallIntent(uri: String) {
        // The URI is passed to observers unchanged.
        navigateToActionCall.value = uri
    }

    fun onEmailIntent(uri: String) {
        navigateToActionEmail.value = uri
    }
}
