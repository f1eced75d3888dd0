/*
 * Holds a subscription's status, saved time and the end of its current period in milliseconds.
 */
package com.elmetec.android.xealnfc.domain.models

import com.google.gson.annotations.SerializedName as b_2
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionStatus

data class SubscriptionModel(
    val status: SubscriptionStatus,
    val timeSaved: Long,
    @b_2("currentPeriodEnd")
    val currentPeriodEndInMilliSec: Long
)
