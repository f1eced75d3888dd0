/*
 * Cancels a subscription plan through the API and, when the server reports success, runs the
 * PaymentSheetState use case for the same plan with refreshSubscriptionPlan false and returns its
 * model; otherwise it returns null.
 */
package app.subscriptions

import app.network.api.SubscriptionApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.domain.models.SubscriptionPlanModel
import com.elmetec.android.xealnfc.repositories.network.requests.CancelSubscriptionRequest
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames
import logging.EventBus

class CancelSubscriptionUseCase(
    private val api: SubscriptionApi,
    private val repository: PaymentSheetState,
    eventBus: EventBus
) : UseCaseCoroutine<SubscriptionPlanModel?, CancelSubscriptionUseCase.Params>(eventBus) {

    data class Params(
        val planName: SubscriptionPlanNames = SubscriptionPlanNames.xeal_purple,
    )

    override suspend fun executeAsCoroutineInternal(params: Params): SubscriptionPlanModel? {
        val response = safeApiCallSnackBarErrorReport {
            api.cancelSubscription(
                CancelSubscriptionRequest(
                    planName = params.planName
                )
            )
        }

        /**
         * A null response from the wrapper and an unsuccessful one both take the null branch; only
         * success equal to true continues.
         */
        return if (response?.success == true) {
            repository.executeAsCoroutine(
                PaymentSheetState.Params(
                    planName = params.planName,
                    updateOnly = false,
                )
            )
        } else
            null
    }
}
