/*
 * Builds a subscription plan from either a stored SubscriptionEntity or a
 * SubscriptionPlanResponse, turning string fields into enums along the way.
 */
package com.elmetec.android.xealnfc.domain.models

import com.elmetec.android.xealnfc.repositories.network.responses.PricePeriod
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanResponse
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionStatus
import app.model.SubscriptionEntity

data class SubscriptionPlanModel(
    val currentSubscription: SubscriptionModel?,
    val benefits: List<BenefitModel>,
    val prices: List<SubscriptionPriceModel>,
    val planName: SubscriptionPlanNames
) {
    /**
     * Maps each nested entity to its model, and a null current subscription stays null; valueOf
     * throws IllegalArgumentException when a stored status, period or plan name matches no enum
     * constant.
     */
    constructor(entity: SubscriptionEntity) : this(
        entity.subscriptionPlanEntity.currentSubscription?.let {
            SubscriptionModel(
                status = SubscriptionStatus.valueOf(it.status),
                timeSaved = it.timeSaved,
                currentPeriodEndInMilliSec = it.currentPeriodEndInMilliSec
            )
        },
        entity.benefits.map { BenefitModel(it.title, it.description) },
        entity.prices.map {
            SubscriptionPriceModel(it.amountInCents, PricePeriod.valueOf(it.period))
        },
        SubscriptionPlanNames.valueOf(entity.subscriptionPlanEntity.planName),
    )

    /**
     * The response fields already have model types and pass through unchanged, and only planName
     * is parsed into an enum.
     */
    constructor(response: SubscriptionPlanResponse) : this(
        response.subscription,
        response.benefits,
        response.prices,
        SubscriptionPlanNames.valueOf(response.planName),
    )
}
