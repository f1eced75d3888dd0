// Stand-in for the feature-flag vendor's Android client entity (its library is served by no registry here): one flag as the flags API returns it.
package com.flagsmith.entities

import com.google.gson.annotations.SerializedName

data class Feature(
    val id: Long = 0,
    val name: String = "",
    val type: String? = null
)

data class Flag(
    val feature: Feature = Feature(),
    val enabled: Boolean = false,
    @SerializedName("feature_state_value") val value: Any? = null
)
