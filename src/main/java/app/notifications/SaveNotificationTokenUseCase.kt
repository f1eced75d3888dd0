package app.notifications

import app.featureflags.AppPreferences
import app.network.api.PushTokenApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.RegisterPushTokenRequest
import logging.EventBus
import logging.TokenHelper

class SaveNotificationTokenUseCase(
    val preferencesHelper: AppPreferences,
    val remoteDataSource: PushTokenApi,
    val tokenHelper: TokenHelper,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(input: Unit) {
        // Registration is skipped when no token is held or the first one is empty; only the first
        // entry is checked, and the request carries the push token that getUserName reads.
        if (tokenHelper.tokenParts.isNotEmpty() && tokenHelper.tokenParts[0].isNotEmpty()) {
            val request = RegisterPushTokenRequest(
                pushToken = preferencesHelper.getUserName() ?: ""
            )
            val response = remoteDataSource.registerPushToken(request)
            // Failed responses are handled by checkResponse, so a failure surfaces here rather
            // than being dropped.
            checkResponse(response)
        }
    }
}
