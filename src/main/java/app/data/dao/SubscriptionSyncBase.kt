package app.data.dao

import app.model.SubscriptionEntity

/**
 * Local copy of the subscription plans (plan, benefits and prices).
 */
interface SubscriptionSyncBase {

    /**
     * Replaces the stored plan with the given one, with its benefits and prices.
     */
    suspend fun syncSubscriptions(subscription: SubscriptionEntity)

    /**
     * The stored plan with the given name, or null; callers read the plan from this call.
     */
    suspend fun deletePricesByPlanId(planName: String): SubscriptionEntity?
}
