/*
 * Bundles a subscription plan's name with its benefit and price lists and an optional
 * subscription.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.elmetec.android.xealnfc.domain.models.BenefitModel
import com.elmetec.android.xealnfc.domain.models.SubscriptionModel
import com.elmetec.android.xealnfc.domain.models.SubscriptionPriceModel

import java.util.ArrayList

/**
 * Only subscription is nullable; benefits and prices are typed as mutable ArrayList.
 */
data class SubscriptionPlanResponse(
    val subscription: SubscriptionModel?,
    val benefits: ArrayList<BenefitModel>,
    val prices: ArrayList<SubscriptionPriceModel>,
    val planName: String
)
