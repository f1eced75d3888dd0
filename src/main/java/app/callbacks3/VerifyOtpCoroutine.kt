/*
 * Checks a one-time code and publishes the result through the view model's state; verifyCode
 * launches verifyOtp in the view model scope. Loading is set and resend disabled first, then both
 * are restored on the success path and on the error path.
 */
package app.callbacks3

import app.model.UserEntity
import authorize.VerifyLoginWithPhoneUseCase
import authorize.VerifyPhoneUseCase
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import logging.ErrorParser
import logging.LogHelper
import retrofit2.HttpException as NetworkResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun PhoneConfirmationViewModel.verifyOtp(otp: String) {
    isLoading.value = true
    resendEnabledState.set(false)
        try{
            // isCodeSent picks the phone-verify use case, otherwise the login-with-phone one; a
            // null phoneState makes !! throw into the catch.
            val code = if(isCodeSent){
                verifyCodeUseCase
                    .executeAsCoroutine(VerifyPhoneUseCase.Params(phoneState.value!!, otp), true)
            } else {
                phoneUseCase
                    .executeAsCoroutine(VerifyLoginWithPhoneUseCase.Params(phoneState.value!!, otp), true)
            }
            isLoading.value = false
            resendEnabledState.set(!isTimerRunning)
            if (isResendEnabled){
                analyticsHelper.execute(Unit)
            }
            val user: UserEntity? = networkHelper.executeAsCoroutine(Unit, true)
            if (user.isNotNull() && !user!!.userId.isEmpty()) {
                // Follow-up loading is best effort and never blocks the result
                try {
                    val items: List<*>? = subscriptionHelper.executeAsCoroutine(Unit, true)
                    // A non-empty list turns notifications on, while a null or empty one leaves
                    // the setting unchanged.
                    if (!items.isNullOrEmpty())
                        preferencesHelper.setNotificationsEnabled(true)
                } catch (ignored: Exception) {
                }
                try {
                    configHelper.executeAsCoroutine(Unit, true)
                } catch (ignored: Exception) {
                }
            }
            // A null code throws here and is reported through the catch like any other failure.
            successMessage.value = code!!

        } catch (e:Exception){
            isLoading.value = false
            resendEnabledState.set(!isTimerRunning)
            // HTTP errors take their text from the error body; other errors use the exception
            // message, falling back to genericError when it is null or empty.
            val errorText =
                when(e){
                    is NetworkResult ->{ ErrorParser.parseErrorMessage(e.response()?.errorBody()) }
                    else ->{ if (!e.message.isNullOrEmpty()) e.message else genericError.value as String? }
                }
            // A null text leaves errorMessage unchanged and logs nothing.
            errorText?.let {
                errorMessage.value = it
                LogHelper.errorFormatted(logger, it)
            }

    }
}

/** Verifies [otp] in the view model's scope (the confirm button's click), so it is cancelled with the view model. */
fun PhoneConfirmationViewModel.verifyCode(otp: String) {
    viewModelScope.launch { verifyOtp(otp) }
}
