/*
 * Resolves an address from a subscription plan: it finds the plan by the given string, then loads
 * the address for that plan's location id.
 */
package locations

import app.data.dao.LocationAddressDao
import app.data.dao.SubscriptionPlanDao
import app.model.LocationAddressEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class GetLocationAddressUseCase(
    private val searchLocation: LocationAddressDao,
    private val getLocation: SubscriptionPlanDao,
    eventBus: EventBus
) : UseCaseCoroutine<LocationAddressEntity?, String>(eventBus) {
    override suspend fun executeAsCoroutineInternal(params: String): LocationAddressEntity? {
        // The plan comes first because its location id is the key for the address lookup.
        val subscription = getLocation.findPlan(params)
        return searchLocation.getLocationAddress(subscription.locationId)
    }
}
