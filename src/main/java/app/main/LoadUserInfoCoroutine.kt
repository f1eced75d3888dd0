package app.main

import app.usecase.UserInfoUseCase

internal class LoadUserInfoCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        val useCase = viewModel.userInfoUseCase

        val user = viewModel.userRepository.getUser()
        // With no stored user the request is still made, using an empty user id.
        val userId = user?.userId ?: ""
        val accessToken = viewModel.sessionStore.getAccessToken()

        val params = UserInfoUseCase.Params(userId, accessToken)
        // ignoreRateLimit is passed as true for this load.
        useCase.executeAsCoroutine(params, ignoreRateLimit = true)
    }
}
