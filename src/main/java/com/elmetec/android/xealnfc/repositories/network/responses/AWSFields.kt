/*
 * One key/value string pair, with JSON names set by Gson annotations.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class AWSFields(
        @b_2("key") val key: String = "",
        @b_2("value") val value: String = ""
)
