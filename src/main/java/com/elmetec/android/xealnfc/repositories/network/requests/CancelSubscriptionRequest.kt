/*
 * Body naming the plan to cancel; planName is sent under the JSON key "plan" rather than its
 * property name.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName as b_2

import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames

data class CancelSubscriptionRequest(
    @b_2("plan") val planName: SubscriptionPlanNames
)
