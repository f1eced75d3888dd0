/*
 * Holds a price amount in cents together with its billing period.
 */
package com.elmetec.android.xealnfc.domain.models

import com.google.gson.annotations.SerializedName as b_2
import com.elmetec.android.xealnfc.repositories.network.responses.PricePeriod

data class SubscriptionPriceModel(
    @b_2("amount")
    val amountInCents: Long,
    val period: PricePeriod
)
