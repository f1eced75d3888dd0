/*
 * Sends one subscribe request for the given plan and period and, if the outcome counts as
 * accepted, runs the PaymentSheetState use case for the same plan and returns its model. Every
 * exception from the request is folded into a BaseApiResponse, so a single check on success or
 * code 402 at the end decides between that follow-up call and null.
 */
package app.subscriptions

import app.network.api.SubscriptionApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.domain.models.SubscriptionPlanModel
import com.elmetec.android.xealnfc.repositories.network.requests.SubscribeRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.PricePeriod
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames
import logging.EventBus
import retrofit2.HttpException

class BuyOrRenewSubscriptionUseCase(
    private val api: SubscriptionApi,
    private val repository: PaymentSheetState,
    eventBus: EventBus
) : UseCaseCoroutine<SubscriptionPlanModel?, BuyOrRenewSubscriptionUseCase.Params>(eventBus) {

    /**
     * planName defaults to xeal_purple; period has no default and must always be passed.
     */
    data class Params(
        val planName: SubscriptionPlanNames = SubscriptionPlanNames.xeal_purple,
        val period: PricePeriod
    )

    override suspend fun executeAsCoroutineInternal(params: Params): SubscriptionPlanModel? {

        val response: BaseApiResponse<*> = try {
            api.subscribe(
                SubscribeRequest(
                    planName = params.planName,
                    period = params.period
                )
            )
        } catch (e: Exception) {
            // For HttpException the value of e.code() becomes the response code, so a code of 402 still reaches
            // the follow-up call below.
            if (e is HttpException) {
                when (e.code()) {
                    // 422 means the subscription already exists, treat it as a success
                    422 -> BaseApiResponse(true, 200, Unit)
                    else -> BaseApiResponse<Unit>(false, e.code(), null, null)
                }
            } else {
                // Any other exception yields a failed response with code 200, which fails both
                // checks below, so the result is null.
                BaseApiResponse<Unit>(false, 200, null, null)
            }

        }
        return if (response.success || response.responseCode == 402) {
            repository.executeAsCoroutine(
                PaymentSheetState.Params(
                    planName = params.planName,
                    updateOnly = false
                )
            )
        } else {
            null
        }
    }
}
