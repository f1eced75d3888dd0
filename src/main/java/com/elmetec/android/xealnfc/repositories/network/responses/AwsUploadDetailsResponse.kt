/*
 * Pairs an upload URL with a list of key/value fields.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class AwsUploadDetailsResponse(
        @b_2("url") val url: String = "",
        @b_2("fields") val fields: List<AWSFields>
)
