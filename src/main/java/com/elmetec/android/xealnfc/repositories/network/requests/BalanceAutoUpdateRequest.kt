/*
 * Body carrying one required flag, sent under the JSON key "enabled".
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName as b_2

data class BalanceAutoUpdateRequest(
    @b_2("enabled") val enabled: Boolean
)
