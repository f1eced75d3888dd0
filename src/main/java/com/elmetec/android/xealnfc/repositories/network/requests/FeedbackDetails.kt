/*
 * Wraps a single sentiment value, sent under the JSON key "sentiment".
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName

data class FeedbackDetails(
    @SerializedName("sentiment") val sentiment: String
)
