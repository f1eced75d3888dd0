package app.profile

import com.google.firebase.auth.FirebaseAuth
import com.elmetec.android.xealnfc.service.scenario.CancelAsyncConnectionScenario
import logging.LogHelper

class LogoutContinuation(private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        // Any failure is logged and swallowed, so the steps after a failing one are skipped, but
        // sign-out always happens.
        try {
            viewModel.scenarioExecutor.execute(CancelAsyncConnectionScenario())
            viewModel.sendPendingFeedbackUseCase.executeAsCoroutine(Unit, true)
            viewModel.logOutUseCase.executeAsCoroutine(Unit, false)
        } catch (e: Exception) {
            LogHelper.errorFormatted(viewModel.logger, "Error logging out ${e.message}")
        } finally {
            // Firebase sign-out comes last, after the connection is cancelled and the logout use
            // case has run.
            FirebaseAuth.getInstance().signOut()
        }
    }
}
