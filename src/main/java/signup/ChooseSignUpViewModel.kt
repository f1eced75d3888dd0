/*
 * Drives the choose-sign-up screen by receiving sign-in outcomes through AuthCallback and running
 * the social sign-up use case on viewModelScope. On success, the token and email go to
 * tapSignUpUseCase, and a non-null result is posted once to signUpResult. Failures from either
 * path reach handleSignInError, which always logs them and also emits a dialog event for an
 * ApiException. Loading is shown before the use case runs and hidden again in every outcome.
 */
package signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import authorize.SavePreferenceUseCase
import authorize.SocialSignInUpUseCase
import com.google.android.gms.common.api.ApiException
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import kotlinx.coroutines.launch
import logging.EventBus
import logging.LogHelper
import logging.DialogEvent
import androidx.credentials.exceptions.GetCredentialException
import ui.base.BaseViewModel

class ChooseSignUpViewModel(
    private val tapSignUpUseCase: SocialSignInUpUseCase,
    private val eventBus: EventBus,
    private val logger: LogHelper,
    savePreferenceUseCase: SavePreferenceUseCase
) : BaseViewModel(), AuthCallback {

    /**
     * This runs at construction, so the tag is set before any callback can log. The preference is
     * saved once per ViewModel instance.
     */
    init {
        (logger).setTag("ChooseSignUpViewModel")
        savePreferenceUseCase.savePreference("ChooseScreen")
    }

    val loading = MutableLiveData(false)
    val navigateEvent = SingleEventLiveData<Unit>()
    /**
     * Delivers the use case's Boolean result to the observer once. It stays unset when the use
     * case returns null.
     */
    val signUpResult = SingleEventLiveData<Boolean>()
    /** Whether the terms were accepted (the toggle of the screen); the sign-up button is enabled only then. */
    val parentalAcceptedObservable = MutableLiveData(false)

    /**
     * This is a suspend function because emitting on the dialog flow is a suspend call, so callers
     * invoke it inside viewModelScope.
     */
    private suspend fun handleSignInError(error: Exception) {
        val log = (logger)
        error.let {
            when {
                // ApiException failures carry a status code, which is logged and shown to the user as a
                // dialog; other errors are only logged.
                error.isNotNull() && error is ApiException -> {
                    LogHelper.errorFormatted(
                        log, "Google signIn failed with "
                                + "code = ${error.statusCode}"
                    )
                    eventBus.dialogEvents.emit(
                        DialogEvent(
                            29,
                            commonText = "Google signIn failed with code = ${error.statusCode}"

                        )
                    )
                }

                else -> {
                    LogHelper.errorFormatted(log, error.message ?: "error message is null")
                }
            }
        }
    }

    /**
     * A null email becomes an empty string, so onSuccess(token, null) sends email = "".
     * hideLoading in finally runs after a result, a null result or a thrown error alike.
     */
    override fun onSuccess(idToken: String, email: String?) {
        viewModelScope.launch {
            try {
                showLoading()
                val params = SocialSignInUpUseCase.SocialSignInParams(
                    idToken = idToken,
                    isTokenFromPhoneVerification = false,
                    email = email ?: ""
                )
                tapSignUpUseCase.executeAsCoroutine(params, false)
                    ?.let { signUpResult.postValue(it) }
            } catch (exception: Exception) {
                handleSignInError(exception)
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * A GetCredentialException is not an ApiException, so this path only logs the message. Loading
     * is hidden first because the credential request has already ended.
     */
    override fun onError(exception: GetCredentialException) {
        viewModelScope.launch {
            hideLoading()
            handleSignInError(exception)
        }
    }
}
