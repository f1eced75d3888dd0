package app.data.dao

import app.model.ChargerLocationEntity

/**
 * Which location each charger belongs to (AppDatabase's subscriptionPlanDao slot holds it).
 */
interface SubscriptionPlanDao {

    suspend fun insertChargers(chargers: List<ChargerLocationEntity>)

    /**
     * The row of the given charger id.
     */
    suspend fun findPlan(chargerId: String): ChargerLocationEntity
}
