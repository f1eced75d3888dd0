/*
 * Gson serializes a feedback message with optional extras; only message must be given, and
 * sdkUpload defaults to false.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName

data class SendFeedbackRequest (
    @SerializedName("message")
    val message: String,
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("createTicket")
    val createTicket: Boolean? = null,
    @SerializedName("details")
    val details: FeedbackDetails? = null,
    @SerializedName("sdkUpload")
    val sdkUpload: Boolean = false,
    @SerializedName("chargerId")
    val chargerId: String? = null,
    @SerializedName("feedbackId")
    val feedbackId: String? = null
)
