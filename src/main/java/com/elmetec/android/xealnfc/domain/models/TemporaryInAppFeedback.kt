package com.elmetec.android.xealnfc.domain.models

/**
 * Temporary InApp feedback model
 */
data class TemporaryInAppFeedback(
    val feedbackSentiment: String?,
    val feedbackMessage: String?,
    val feedbackStartTime: Long = 0L,
    val chargerId: String?,
    val feedbackId: String?,
)
