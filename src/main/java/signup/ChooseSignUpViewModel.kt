package signup

import androidx.lifecycle.M_2
import androidx.lifecycle.j0_2
import app.events.SingleEventLiveData
import authorize.SavePreferenceUseCase
import authorize.SocialSignInUpUseCase
import com.google.android.gms.common.api.b_2
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import kotlinx.coroutines.launch
import logging.EventBus
import logging.LogHelper
import logging.DialogEvent
import O1.k_2
import ui.base.BaseViewModel

class ChooseSignUpViewModel(
    private val tapSignUpUseCase: SocialSignInUpUseCase,
    private val eventBus: EventBus,
    private val logger: LogHelper,
    savePreferenceUseCase: SavePreferenceUseCase
) : BaseViewModel(), AuthCallback {

    /**
     * Runs on construction, so creating this view model records the choose screen preference.
     */
    init {
        (logger).setTag("ChooseSignUpViewModel")
        savePreferenceUseCase.savePreference("ChooseScreen")
    }

    val loading = M_2(false)
    val navigateEvent = SingleEventLiveData<Unit>()
    val signUpResult = SingleEventLiveData<Boolean>()

    private suspend fun handleSignInError(error: Exception) {
        val log = (logger)
        error.let {
            when {
                // b_2 failures carry a status code, which is logged and shown to the user as a
                // dialog; other errors are only logged.
                error.isNotNull() && error is b_2 -> {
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

    override fun onSuccess(idToken: String, email: String?) {
        // Each callback launches in this view model's scope, so work stops when the view model is
        // cleared.
        j0_2.a(this).launch {
            try {
                showLoading()
                val params = SocialSignInUpUseCase.SocialSignInParams(
                    idToken = idToken,
                    isTokenFromPhoneVerification = false,
                    email = email ?: ""
                )
                // A null result posts nothing to signUpResult.
                tapSignUpUseCase.executeAsCoroutine(params, false)
                    ?.let { signUpResult.postValue(it) }
            } catch (exception: Exception) {
                handleSignInError(exception)
            } finally {
                // Loading is hidden whether sign-up succeeds or fails.
                hideLoading()
            }
        }
    }

    override fun onError(exception: k_2) {
        j0_2.a(this).launch {
            // Hides loading before reporting the error, as a failure can arrive without a matching
            // showLoading.
            hideLoading()
            handleSignInError(exception)
        }
    }
}
