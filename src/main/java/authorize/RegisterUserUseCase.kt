/*
 * Stores the session after a login, a sign-up or a phone login: saves the access and refresh
 * tokens, writes the signed-in user into the local user table, tags crash reports with the user id,
 * and returns the message the screens pass on (the user's id).
 */
package authorize

import app.data.dao.ProfileRepository
import app.model.UserEntity
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.AuthorizedResponse
import logging.EventBus
import io.sentry.Sentry
import io.sentry.protocol.User
import logging.TokenHelper

class RegisterUserUseCase(
    private val tokenHelper: TokenHelper,
    private val profileRepository: ProfileRepository,
    eventBus: EventBus,
) : UseCaseCoroutine<String, RegisterUserUseCase.RegisterParams>(eventBus) {

    /**
     * username is the e-mail the user signed in with; it may be empty (phone login).
     */
    data class RegisterParams(val username: String, val response: AuthorizedResponse)

    override suspend fun executeAsCoroutineInternal(params: RegisterParams): String {
        val response = params.response
        tokenHelper.save(response.accessToken, response.refreshToken)
        val phone = response.phone ?: ""
        profileRepository.updateUser(
            UserEntity(
                id = 1,
                userId = response.userId,
                email = params.username,
                firstName = response.firstName,
                lastName = response.lastName ?: "",
                phone = phone,
                phoneIsVerified = phone.isNotEmpty(),
                userType = response.userType,
                hasPassword = response.hasPassword
            )
        )
        Sentry.setUser(User().apply { id = response.userId })
        return response.userId
    }
}
