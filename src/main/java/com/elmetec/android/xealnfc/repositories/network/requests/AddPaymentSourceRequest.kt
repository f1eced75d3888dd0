/*
 * Body pairing a required PaymentSourceType with a required token, sent under the keys "type" and
 * "token".
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName as b_2

import com.elmetec.android.xealnfc.repositories.network.responses.PaymentSourceType

data class AddPaymentSourceRequest(
    @b_2("type") val type: PaymentSourceType,
    @b_2("token") val token: String
)
