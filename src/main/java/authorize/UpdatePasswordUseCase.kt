/*
 * Changes (or, for a user who signed up without one, sets) the signed-in user's password on the
 * backend, then marks the stored user as having a password. Returns the server's message and
 * fails with it when the change is refused.
 */
package authorize

import app.data.dao.ProfileRepository
import app.model.UserHasPassword
import app.network.api.AuthRepository
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.ChangePasswordRequest
import logging.EventBus

class UpdatePasswordUseCase(
    private val authRepository: AuthRepository,
    private val profileRepository: ProfileRepository,
    eventBus: EventBus,
) : UseCaseCoroutine<String, UpdatePasswordUseCase.Params>(eventBus) {

    /**
     * oldPassword is null when the user has no password yet.
     */
    data class Params(val oldPassword: String?, val password: String, val deviceId: String = "")

    override suspend fun executeAsCoroutineInternal(params: Params): String {
        val user = profileRepository.getUser() ?: throw Exception("No signed-in user")
        val response = authRepository.changePassword(
            ChangePasswordRequest(
                deviceID = params.deviceId,
                userID = user.userId,
                oldPassword = params.oldPassword,
                password = params.password
            )
        )
        if (!response.success) throw Exception(response.firstMessage)
        profileRepository.updateHasPassword(UserHasPassword(hasPassword = true))
        return response.firstMessage
    }
}
