package app.main


internal class LoadUserInfoCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        val useCase = viewModel.userInfoUseCase

        // The profile call identifies the user by the stored token; errors raise no alert.
        useCase.executeAsCoroutine(Unit, true)
    }
}
