/*
 * Starts an OTP request in viewModelScope, raising loading first; on SMS failure PhoneCallback
 * case 0 posts false to loading and returns true.
 */
package app.callbacks3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Requests an OTP for the number, by SMS or by voice call depending on useSms.
fun PhoneViewModel.startOtp(phoneNumber: String) {
    viewModelScope.launch {
        // postValue hands the update to the main thread, so it is not seen synchronously by the
        // next lines.
        loading.postValue(true)
        if (useSms) {
            smsOtpUseCase.execute(
                phoneNumber,
                viewModelScope,
                true,
                onError = { PhoneCallback(this@startOtp, 0).invoke(it) as Boolean },
                onSuccess = { ErrorActionDispatcher(1, this@startOtp, phoneNumber).invoke(it) }
            )
        } else {
            voiceOtpUseCase.execute(
                phoneNumber,
                viewModelScope,
                true,
                onError = { ActionCallback(this@startOtp, 0).invoke(it) as Boolean },
                onSuccess = { DbFunction(0, this@startOtp, phoneNumber).invoke(it) }
            )
        }
    }
}
