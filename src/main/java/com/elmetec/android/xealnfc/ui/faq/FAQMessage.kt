/*
 * Gson model of a FAQ message; keys that are absent stay null.
 */
package com.elmetec.android.xealnfc.ui.faq

import com.google.gson.annotations.SerializedName

data class FAQMessage(
    @SerializedName("navigate")
    var navigate: FAQNavigationMessage?,
    @SerializedName("analytic")
    var analytic: String?
)
