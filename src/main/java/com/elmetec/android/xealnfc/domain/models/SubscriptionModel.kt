package com.elmetec.android.xealnfc.domain.models

import R8.b_2
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionStatus

/**
 * The period end is held as a millisecond timestamp in a Long.
 */
data class SubscriptionModel(
    val status: SubscriptionStatus,
    val timeSaved: Long,
    @b_2("currentPeriodEnd")
    val currentPeriodEndInMilliSec: Long
)
