package app.login

import com.elmetec.android.xealnfc.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class LoginErrorHandler<T>(
    private val continuation: Continuation<T>,
    private val viewModel: LoginViewModel
) : (Exception) -> Boolean {

    /**
     * Every path resumes the continuation exactly once with an exception; the result is always
     * false.
     */
    override fun invoke(e: Exception): Boolean {
        if (e.message == "INVALID_ACCOUNT") {
            // An invalid account is reported with a readable message instead of the raw code
            val message = viewModel.application.getString(R.string.login_error_invalid_creds)
            continuation.resumeWithException(Exception(message))
        } else {
            continuation.resumeWithException(e)
        }

        return false
    }

}
