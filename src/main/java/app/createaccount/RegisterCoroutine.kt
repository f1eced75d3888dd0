/*
 * Runs account registration as two chained callback-based calls, each turned into a suspending
 * step, and reports progress through uiState. The sign-up call yields an AuthorizedResponse that
 * the register call needs along with the email, so they must run in that order; a failure in
 * either lands in one catch that turns it into an error message.
 */
package app.createaccount

import androidx.lifecycle.viewModelScope
import app.powerconfig.ResumeWithErrorFunction
import authorize.RegisterUserUseCase
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.repositories.network.requests.CreateAccountRequest
import com.elmetec.android.xealnfc.repositories.network.responses.AuthorizedResponse
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorParser
import retrofit2.HttpException

fun CreateAccountPasswordViewModel.register(request: CreateAccountRequest) {
    viewModelScope.launch {
        // Shows loading and clears any old error before the first network call.
        uiState.update {
            CreateAccountPasswordState(true, null)
        }
        try {
            // suspendCoroutine parks this coroutine until a callback resumes it, so the sign-up
            // response is awaited on the IO dispatcher.
            val createAccountResponse = withContext(dispatchers.io) {
                suspendCoroutine<AuthorizedResponse> {
                    createAccountRepository.execute(request,
                        viewModelScope, false,
                        onError = ResumeWithErrorFunction(it as kotlin.coroutines.Continuation<Any?>),
                        onSuccess = {response ->
                            it.resumeWith(Result.success(response))
                        },
                    )
                }
            }
            // Only reached once sign-up has succeeded; its response is passed on together with the
            // email.
            val res = withContext(dispatchers.io) {
                suspendCoroutine<String> {
                    accountRepository.execute(RegisterUserUseCase.RegisterParams(request.email,createAccountResponse),
                        viewModelScope,
                        false,
                        onError = ResumeWithErrorFunction(it as kotlin.coroutines.Continuation<Any?>),
                        onSuccess = {result ->
                            it.resumeWith(Result.success(result))
                        },
                    )
                }
            }
            // Clears loading and posts the registration result string through errorEvent, which
            // the screen takes on to the phone step (navigationEvent is its Back).
            uiState.update {
                CreateAccountPasswordState(false, null)
            }
            errorEvent.postValue(res)
        } catch (ex: Exception) {
            // Extract a clean message string
            val message = if (ex is HttpException) {
                // For HTTP errors the message comes from the parsed error body, which may be
                // missing.
                ErrorParser.parseErrorMessage(ex.response()?.errorBody())
            } else {
                // Other failures use their own message, or the generic text when it is null or
                // empty.
                if (!ex.message.isNullOrEmpty()) ex.message else application.getString(R.string.something_went_wrong_error_message)
            }
            viewModelScope.launch {
                // Use the extracted message in the UI state
                val finalMessage = if (message.isNullOrEmpty())
                    application.getString(R.string.something_went_wrong_error_message)
                else
                    message
                uiState.update {
                    CreateAccountPasswordState(
                        loading = false,
                        error = finalMessage
                    )
                }
            }
        }
    }
}
