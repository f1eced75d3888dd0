package id

import logging.EventBus
import app.powerconfig.UseCaseCoroutine
import kc.XealCore

class SetUserCredsOnXealCoreUseCase(
    val xealCore: XealCore,
    eventBus: EventBus
) :
    UseCaseCoroutine<Unit, SetUserCredsOnXealCoreUseCase.Params>(eventBus) {
    override suspend fun executeAsCoroutineInternal(params: Params) {
        // The access token is applied first; the user id is only stored after that completes.
        xealCore.updateAccessToken(params.accessToken)
        xealCore.userId = params.userId
    }

    data class Params(val userId: String, val accessToken: String)
}
