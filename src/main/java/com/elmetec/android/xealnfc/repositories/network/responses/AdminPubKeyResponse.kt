/*
 * A plain class carrying a charger ID and a user token, so equality compares references, not
 * values.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

class AdminPubKeyResponse(
        @b_2("chargerId") val chargerId: String,
        @b_2("userToken") val userToken: String
)
