package signup

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import authorize.CheckEmailExistsUseCase
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.repositories.network.requests.CreateAccountRequest

/**
 * First sign-up step: first name, last name and email. Submitting checks the email with the
 * backend; a free address goes on to the password step with the request built from the fields.
 */
class CreateAccountEmailViewModel(
    private val checkEmailExistsUseCase: CheckEmailExistsUseCase,
) : ViewModel() {

    val firstField = MutableLiveData("")
    val secondField = MutableLiveData("")
    val thirdField = MutableLiveData("")

    /** Message under the form (the backend's reply); null or blank hides it. */
    val formState = MutableLiveData<String?>(null)

    /** The request to continue with on the password step. */
    val navigationEvent = SingleEventLiveData<CreateAccountRequest>()

    /** String resource of the email field's error; null clears it. */
    val errorState = MutableLiveData<Int?>(null)

    /** Fired when a submit starts. */
    val submitEvent = SingleEventLiveData<Unit>()

    fun submit() {
        val firstName = firstField.value.orEmpty().trim()
        val lastName = secondField.value.orEmpty().trim()
        val email = thirdField.value.orEmpty().trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorState.value = R.string.lbl_invalid_email
            return
        }
        errorState.value = null
        formState.value = null
        submitEvent.value = Unit
        checkEmailExistsUseCase.execute(email, viewModelScope, onSuccess = { result ->
            when {
                // A failed call or a registered address keeps the user here with the server's
                // message.
                !result.success || result.exists -> formState.value = result.error
                else -> navigationEvent.value = CreateAccountRequest(email = email, firstName = firstName, lastName = lastName)
            }
        })
    }
}
