package app.main

import androidx.core.os.bundleOf
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.delay

/**
 * Sign-up resume at the password step: after the user-type screen, opens the e-mail screen, then
 * the password screen on top of it, so back leads through the earlier steps.
 */
internal class NavigatePasswordCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        delay(300)
        viewModel.navigateEvent.postValue(Pair(R.id.actionLoginFragment, null))
        delay(300)
        viewModel.navigateEvent.postValue(Pair(R.id.createAccountPasswordFragment, null))
    }
}

/**
 * Sign-up resume at the phone confirmation step: after the phone screen, opens the confirmation
 * screen for the saved number (the part of the saved step after the colon, may be null).
 */
internal class ConfirmPhoneCoroutine(private val viewModel: MainActivityViewModel, private val phone: String?) {

    suspend operator fun invoke() {
        delay(300)
        viewModel.navigateEvent.postValue(
            Pair(
                R.id.action_phoneFragment_to_OtpFragment,
                bundleOf("fromSignUp" to true, "phone" to phone)
            )
        )
    }
}
