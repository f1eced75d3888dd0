/*
 * Room query result pairing one plan row with its benefits and prices, each list holding the rows
 * whose planId equals the plan's uid.
 */
package app.model

import androidx.room.Embedded
import androidx.room.Relation

data class SubscriptionEntity(
    @Embedded
    val subscriptionPlanEntity: SubscriptionPlanEntity,
    @Relation(parentColumn = "uid", entityColumn = "planId")
    val benefits: List<SubscriptionBenefitEntity>,
    @Relation(parentColumn = "uid", entityColumn = "planId")
    val prices: List<SubscriptionPriceEntity>,
)
