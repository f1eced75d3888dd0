package com.elmetec.android.xealnfc.ui.main

import analytics.events.AnalyticsEvent
import android.content.Context
import app.analytics.AnalyticsDispatcher

/** In-app messages the main screen asks for (support call, NFC campaign, budget messages). */
enum class AppEvents {
    CHARGER_NFC_ACTIONS_NO_TAG,
    CALL_SUPPORT_NO_TAG,
    MANAGE_BUDGET_MESSAGES,
    CHARGER_NFC_ACTIONS_MODAL,
    CALL_SUPPORT_MODAL,
    MANAGE_NFC_CAMPAIGN_GENERAL,
    MANAGE_NFC_REGISTRATION
}

/** Sends the app event, with its optional parameters, to the analytics engines. */
fun sendAppEventTo(event: AppEvents, params: Map<String, Any?>?, context: Context) {
    AnalyticsDispatcher.onResult(object : AnalyticsEvent {
        override val eventName: String = event.name
        override val parameters: Map<String, Any?>? = params
    })
}
