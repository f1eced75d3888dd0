/*
 * State of the forgot-password screen: the typed e-mail, loading, the error text and the events
 * that the reset link was sent (a toast) and that the flow is done.
 */
package app.screens

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import authorize.ForgotPasswordUseCase
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    application: Application,
    private val forgotPasswordUseCase: ForgotPasswordUseCase
) : AndroidViewModel(application) {

    /** The e-mail field's text, written by the screen on each change. */
    class TextState(var text: String = "")

    val emailState = TextState()
    val loadingState = MutableLiveData(false)
    val errorMessage = SingleEventLiveData<String>()
    /** Carries the server's message once the reset link was sent. */
    val navigateEvent = SingleEventLiveData<String>()
    val successState = MutableLiveData(false)

    fun resetPassword() = sendResetLink()

    /**
     * An empty address shows the empty-email error and sends nothing; a refused request shows
     * the error the use case raised.
     */
    fun sendResetLink() {
        val email = emailState.text.trim()
        if (email.isEmpty()) {
            errorMessage.value = getApplication<Application>().getString(R.string.forgot_password_emptyemail)
            return
        }
        loadingState.value = true
        viewModelScope.launch {
            try {
                val message = forgotPasswordUseCase.executeAsCoroutineInternal(email)
                navigateEvent.value = message
                successState.value = true
            } catch (e: Exception) {
                errorMessage.value = e.message ?: ""
            } finally {
                loadingState.value = false
            }
        }
    }
}
