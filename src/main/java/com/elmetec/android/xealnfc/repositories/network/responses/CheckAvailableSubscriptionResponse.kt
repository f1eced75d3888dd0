/*
 * Response with one flag saying whether a subscription is available.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

data class CheckAvailableSubscriptionResponse(
    val isAvailable: Boolean
)
