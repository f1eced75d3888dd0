/*
 * Navigation targets that Gson maps from the JSON strings "tutorial" and "feedback".
 */
package com.elmetec.android.xealnfc.ui.faq

import com.google.gson.annotations.SerializedName

enum class FAQNavigationMessage {
    @SerializedName("tutorial")
    TUTORIAL,
    @SerializedName("feedback")
    GIVE_FEEDBACK
}
