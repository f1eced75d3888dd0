/*
 * Use case that fetches the unpaid-billing status, passes the response through the base class's
 * checkResponse, and returns whether unpaid billings exist.
 */
package usecases

import app.di3.BaseApplication
import app.network.api.AuthRepository
import app.powerconfig.UseCaseCoroutine
import app.resources.ResponseChecker
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.CheckUnpaidResponse
import logging.EventBus

class CheckUnpaidUseCase(
    private val billingRepository: AuthRepository,
    private val responseChecker: ResponseChecker,
    eventBus: EventBus,
) : UseCaseCoroutine<Boolean, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(input: Unit): Boolean {
        val unpaidStatus = billingRepository.getUnpaidStatus() as BaseApiResponse<*>
        // If checkResponse yields null or hasUnpaidBillings is null, this throws an
        // IllegalStateException carrying the app's localized unknown_error string instead of
        // returning a value.
        return (checkResponse(unpaidStatus) as CheckUnpaidResponse?)?.hasUnpaidBillings
            ?: throw IllegalStateException((responseChecker.app as BaseApplication).getString(R.string.unknown_error))
    }

}
