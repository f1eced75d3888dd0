/*
 * Combines a plan name and a price period from the response types into one subscription value.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName
import com.elmetec.android.xealnfc.repositories.network.responses.PricePeriod
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames

data class SubscribeRequest(
    @SerializedName("plan") val planName: SubscriptionPlanNames,
    val period: PricePeriod,
)
