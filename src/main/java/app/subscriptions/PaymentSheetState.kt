/*
 * Loads a subscription plan for a given plan name, preferring the backend and falling back to
 * local storage. A forced database request is handled first, then the availability check must
 * pass, then connectivity is checked, and only with a connection is the API called. A successful
 * response is turned into the domain model, mapped into plan, benefit and price entities, synced
 * into the local store and returned. Every fallback goes through getFromStore, so with updateOnly
 * set all of them yield null.
 */
package app.subscriptions

import app.data.dao.SubscriptionSyncBase
import app.model.SubscriptionBenefitEntity
import app.model.SubscriptionEntity
import app.model.SubscriptionPlanEntity
import app.model.SubscriptionPriceEntity
import app.model.CurrentSubscription
import app.network.api.SubscriptionApi
import app.powerconfig.UseCaseCoroutine
import app.util2.NetworkConnectionCheck
import com.elmetec.android.xealnfc.domain.models.SubscriptionPlanModel
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames
import logging.EventBus
import javax.inject.Inject

class PaymentSheetState @Inject constructor(
    private val planRepository: CheckSubscriptionIsAvailableForUserUseCase,
    private val networkConnectionCheckUtil: NetworkConnectionCheck,
    private val localStore: SubscriptionSyncBase,
    private val apiService: SubscriptionApi,
    eventBus: EventBus
) : UseCaseCoroutine<SubscriptionPlanModel?, PaymentSheetState.Params>(eventBus) {

    /**
     * With all defaults the plan is xeal_purple, a store fallback may return cached data, and the
     * backend path is tried first.
     */
    data class Params(
        val planName: SubscriptionPlanNames = SubscriptionPlanNames.xeal_purple,
        val updateOnly: Boolean = false,
        val fromDataBase: Boolean = false
    )

    override suspend fun executeAsCoroutineInternal(params: Params): SubscriptionPlanModel? {
        // Forced - db.
        if (params.fromDataBase) {
            return getFromStore(params)
        }

        // Stop unless the availability check passes.
        if (!planRepository.executeAsCoroutine(Unit)!!) {
            return null
        }

        // Check network availability.
        if (!networkConnectionCheckUtil.isInternetAvailable()) {
            // No net!
            return getFromStore(params)
        }
        // Fetch the plan from the backend.
        val planModel = safeApiCallSnackBarErrorReport {
            checkResponse(
                apiService.getSubscriptionInfo(plan = params.planName)
            )
        }

        /**
         * Any null from the wrapped call falls back to the store, whatever the cause; for example,
         * with Params(updateOnly = true) this path returns null instead of a cached plan.
         */
        if (planModel == null) {
            // Get from Backend failed => check local storage.
            return getFromStore(params)
        } else {
            // Only IllegalArgumentException from the model constructor is handled: the response is
            // retried once with its plan name replaced by xeal_purple, and any other exception
            // propagates to the caller.
            val responseModel = try {
                SubscriptionPlanModel(planModel)
            } catch (ex: IllegalArgumentException) {
                // Default to xeal_purple if invalid option from api.
                val defaultPlanModel = planModel.copy(planName = "xeal_purple")
                SubscriptionPlanModel(defaultPlanModel)
            }

            // API Success => save to store and give back.
            val planName = responseModel.planName.name
            val subscriptionEntity = SubscriptionPlanEntity(
                uid = 0L,
                planName = planName,
                currentSubscription = responseModel.currentSubscription?.let { currentSubscription ->
                    CurrentSubscription(
                        status = currentSubscription.status.name,
                        timeSaved = currentSubscription.timeSaved,
                        currentPeriodEndInMilliSec = currentSubscription.currentPeriodEndInMilliSec
                    )
                }
            )
            val subscriptionBenefitEntities =
                responseModel.benefits.map { benefit ->
                    SubscriptionBenefitEntity(
                        uid = 0L, planId = 0L,
                        title = benefit.title,
                        description = benefit.description
                    )
                }
            val subscriptionPriceEntities =
                responseModel.prices.map { price ->
                    SubscriptionPriceEntity(uid = 0L, planId = 0L, amountInCents = price.amountInCents, period = price.period.name)
                }
            val data = SubscriptionEntity(
                subscriptionPlanEntity = subscriptionEntity,
                benefits = subscriptionBenefitEntities,
                prices = subscriptionPriceEntities
            )
            // The store is synced before the model is returned, so the entities are written before
            // the caller receives the result.
            localStore.syncSubscriptions(data)
            return responseModel
        }
    }

    /**
     * Returns null whenever updateOnly is set, without touching the store; otherwise it looks up
     * by the plan enum's name and wraps a non-null result in SubscriptionPlanModel, passing null
     * through.
     */
    private suspend fun getFromStore(params: Params): SubscriptionPlanModel? =
        if (params.updateOnly) {
            null
        } else {
            localStore.deletePricesByPlanId(params.planName.name)?.let {
                SubscriptionPlanModel(it)
            }
        }
}
