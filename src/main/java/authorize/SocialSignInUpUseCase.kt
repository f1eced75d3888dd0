/*
 * Signs in (or up) with the ID token of the outside sign-in service: the backend exchanges it for
 * the app's own tokens, and the session is stored through RegisterUserUseCase. Returns true when a
 * session was stored.
 */
package authorize

import app.network.api.AuthRepository
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.SocialLoginRequest
import logging.EventBus

class SocialSignInUpUseCase(
    private val authRepository: AuthRepository,
    private val registerUserUseCase: RegisterUserUseCase,
    eventBus: EventBus,
) : UseCaseCoroutine<Boolean, SocialSignInUpUseCase.SocialSignInParams>(eventBus) {

    /**
     * email is the address the sign-in service reported (may be empty).
     */
    data class SocialSignInParams(
        val idToken: String,
        val isTokenFromPhoneVerification: Boolean,
        val email: String
    )

    override suspend fun executeAsCoroutineInternal(params: SocialSignInParams): Boolean {
        val response = authRepository.socialSignIn(SocialLoginRequest(params.idToken))
        val user = checkResponse(response) ?: return false
        registerUserUseCase.executeAsCoroutineInternal(RegisterUserUseCase.RegisterParams(params.email, user))
        return true
    }
}
