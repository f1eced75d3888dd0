package com.elmetec.android.xealnfc.repositories.network.requests

import R8.SerializedName

/**
 * The wire key is fixed by SerializedName, so the Kotlin property can be renamed safely.
 */
data class FeedbackDetails(
    @SerializedName("sentiment") val sentiment: String
)
