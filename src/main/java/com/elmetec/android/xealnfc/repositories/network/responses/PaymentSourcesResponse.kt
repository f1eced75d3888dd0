/*
 * Gson maps the JSON key "sources" onto a list of payment sources.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

data class PaymentSourcesResponse(
        @b_2("sources")
        val sources: List<PaymentSource>
)
