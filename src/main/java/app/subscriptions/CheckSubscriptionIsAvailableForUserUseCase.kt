/*
 * Reports whether a subscription is available to the user by asking the API when online, and falls
 * back to the stored hasPendingFeedback value when offline or when no answer comes back.
 */
package app.subscriptions

import app.featureflags.AppPreferences
import app.network.api.SubscriptionApi
import app.powerconfig.UseCaseCoroutine
import app.util2.NetworkConnectionCheck
import com.elmetec.android.xealnfc.repositories.network.responses.CheckAvailableSubscriptionResponse
import logging.EventBus

class CheckSubscriptionIsAvailableForUserUseCase(
    private val api: SubscriptionApi,
    private val preferencesHelper: AppPreferences,
    private val networkConnectionCheckUtil: NetworkConnectionCheck,
    eventBus: EventBus
) : UseCaseCoroutine<Boolean?, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Unit): Boolean? {
        if (!networkConnectionCheckUtil.isInternetAvailable())
            return preferencesHelper.isTutorialDone()
        val result = safeApiCallSnackBarErrorReport {
            val response = api.checkSubscriptionAvailability()

            // A null isAvailable, or a null checked response, makes the result null, which then
            // takes the fallback below.
            val checkedResponse = checkResponse(response)
            (checkedResponse as CheckAvailableSubscriptionResponse?)?.isAvailable
        }
        // Only a definite answer is written through setTutorialDone, so an offline run or a null
        // result leaves the stored value unchanged.
        if (result != null)
            preferencesHelper.setTutorialDone(result)

        return result ?: preferencesHelper.isTutorialDone()
    }
}
