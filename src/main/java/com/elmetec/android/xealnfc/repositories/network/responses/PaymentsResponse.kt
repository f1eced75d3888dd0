/*
 * Gson fills this from a payments reply with the balance, user details, the autoUpdate flag and
 * the default payment source.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class PaymentsResponse(
        @b_2("balance")
        val balance: Double,
        @b_2("user")
        val userDetails: UserDetails,
        @b_2("autoUpdate")
        val autoUpdateEnabled: Boolean,
        @b_2("defaultPaymentSource")
        val defaultPaymentSource: PaymentSource
)
