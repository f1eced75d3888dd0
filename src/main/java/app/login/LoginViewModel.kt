/*
 * Drives a login screen: two text inputs feed derived validation flags, and login() runs sign-in
 * as a chain of callback-based use cases turned into sequential suspending steps. Each step wraps
 * an execute() call in suspendCoroutine on Dispatchers.IO, resuming with the success value or,
 * through LoginErrorHandler or ResumeWithErrorFunction, with an exception. The login response
 * feeds the register step, and the register step's string is finally posted to navigateEvent. An
 * exception at any step skips the rest and is turned into errorMessage by handleLoginError.
 * isLoading brackets the whole chain and drives canSubmit and registerEnabled.
 */
package app.login

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.events.ViewBindingObserver
import app.featureflags.AppPreferences
import logging.LogHelper
import app.model.UserEntity
import retrofit2.HttpException
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.powerconfig.ResumeWithErrorFunction
import app.payment.usecases.GetPaymentMethodsUseCase as SubscriptionHelper
import app.util2.NetworkConnectionCheck
import authorize.LogInUseCase as LoginUseCase
import authorize.RegisterUserUseCase
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.repositories.network.responses.AuthorizedResponse
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecases.UserStore as AppSyncer
import usecases.SessionStore as EventLogger
import usecases.NetworkHelper
import app.usecase.featureflag.RefreshFeatureFlagsUseCase as ConfigHelper
import logging.ErrorParser

class LoginViewModel(
    val application: Application,
    val loginUseCase: LoginUseCase,
    val registerUseCase: RegisterUserUseCase,
    logger: LogHelper,
    val userUseCase: SubscriptionHelper,
    val preferencesHelper: AppPreferences,
    val fetchUserUseCase: NetworkHelper,
    val networkConnectionCheckUtil: NetworkConnectionCheck,
    val eventLogger: EventLogger,
    val appSyncer: AppSyncer,
    val logoutUseCase: ConfigHelper
) : ViewModel() {

    /**
     * login() resets both error fields to this starting value before validating, then overwrites
     * only a field that is blank.
     */
    val passwordErrorRes = MutableLiveData(2132017553)

    val usernameErrorRes = MutableLiveData(2132017553)

    /**
     * Subscribed with observeForever to both input fields below, so onCleared must detach it.
     */
    val inputObserver = ViewBindingObserver(this, 2)

    val isLoading = MutableLiveData(false)

    val errorMessage = SingleEventLiveData<String>()

    val navigateEvent = SingleEventLiveData<String>()

    // True while the typed username is empty or a well-formed e-mail address.
    val emailValidator: LiveData<Boolean> by kotlin.lazy {
        // lazy defers this map until first read, by which point username, declared further down,
        // has been initialized; an eager initializer here would read it before assignment.
        username.map { it.isBlank() || Patterns.EMAIL_ADDRESS.matcher(it.trim()).matches() }
    }

    // False only for a password made of blanks.
    val passwordValidator: LiveData<Boolean> by kotlin.lazy {
        password.map { it.isEmpty() || it.isNotBlank() }
    }

    // True once the username is a well-formed e-mail address, which shows the password field.
    val loginEnabled: LiveData<Boolean> by kotlin.lazy {
        username.map { Patterns.EMAIL_ADDRESS.matcher(it.trim()).matches() }
    }

    val registerEnabled: LiveData<Boolean> by kotlin.lazy {
        // Enabled exactly when no request is running.
        isLoading.map { !it }
    }

    // True while the login button must stay disabled: a request is running or a field is empty.
    val canSubmit: LiveData<Boolean> by kotlin.lazy {
        MediatorLiveData<Boolean>().apply {
            val update = { _: Any? ->
                value = isLoading.value == true || username.value.isNullOrBlank() || password.value.isNullOrBlank()
            }
            addSource(isLoading, update)
            addSource(username, update)
            addSource(password, update)
        }
    }

    /**
     * observeForever has no lifecycle owner, so this subscription lasts until onCleared removes
     * it.
     */
    val password = MutableLiveData<String>("").apply { observeForever(inputObserver) }

    val username = MutableLiveData<String>("").apply { observeForever(inputObserver) }

    init {
        logger.setTag("[LoginViewModel]")
    }

    /**
     * Turns any failure from the login chain into at most one errorMessage event.
     */
    private fun handleLoginError(e: Exception) {
        // Unknown-host failures map to an empty message, so nothing is shown for them
        val message = when (e) {
            is HttpException -> {
                val response = e.response()
                // The message is taken from the HTTP error body, and a missing response passes
                // null to the parser.
                ErrorParser.parseErrorMessage(response?.errorBody())
            }

            is UnknownHostException -> ""
            else -> if (e.message.isNullOrEmpty()) application.getString(
                R.string.app_error_invalid_operation
            ) else e.message
        }
        // An empty or null result, which includes the unknown-host case, leaves errorMessage
        // untouched.
        if (!message.isNullOrEmpty()) {
            errorMessage.setValue(message)
        }
    }

    fun login() {
        // The username is trimmed before both the blank check and the requests, while the password
        // is used as typed.
        val username = username.value?.trim() ?: ""
        val password = password.value ?: ""

        usernameErrorRes.setValue(2132017553)
        passwordErrorRes.setValue(2132017553)

        if (username.isBlank()) usernameErrorRes.setValue(2132018268)

        if (password.isBlank()) passwordErrorRes.setValue(2132018269)

        // Both field errors are set before this return, so a form with both fields blank flags
        // both of them.
        if (username.isBlank() || password.isBlank()) return

        // This is set on the calling thread before the coroutine starts, so canSubmit and
        // registerEnabled update at once.
        isLoading.setValue(true)

        viewModelScope.launch {
            try {
                val loginResponse = withContext(Dispatchers.IO) {
                    // Resumes with the login response, or with an exception from
                    // LoginErrorHandler. That handler replaces the INVALID_ACCOUNT message with
                    // readable text.
                    suspendCoroutine<AuthorizedResponse> { continuation ->
                        loginUseCase.execute(
                            LoginUseCase.LogInParams(
                                username,
                                password
                            ),
                            viewModelScope,
                            false,
                            null,
                            LoginErrorHandler(continuation, this@LoginViewModel),
                            { continuation.resume(it) })
                    }
                }

                val authorized = loginResponse
                val loginMessage =
                    withContext(Dispatchers.IO) {
                        // Registers with the trimmed username and the login response. The
                        // resulting string later becomes the navigation payload.
                        suspendCoroutine<String> { continuation ->
                            registerUseCase.execute(
                                RegisterUserUseCase.RegisterParams(
                                    username,
                                    authorized
                                ),
                                viewModelScope,
                                false,
                                null,
                                ResumeWithErrorFunction(continuation as kotlin.coroutines.Continuation<Any?>),
                                { continuation.resume(it) })
                        }
                    }

                val updatedUser = withContext(Dispatchers.IO) {
                    // A null user skips both blocks below, but navigation still happens.
                    suspendCoroutine<UserEntity?> { continuation ->
                        fetchUserUseCase.execute(
                            Unit,
                            viewModelScope,
                            false,
                            null,
                            ResumeWithErrorFunction(continuation as kotlin.coroutines.Continuation<Any?>),
                            { continuation.resume(it) })
                    }
                }

                // The extra calls below run only for a user that is not an admin.
                if (updatedUser.isNotNull() && !updatedUser!!.isAdmin) {
                    // Failures of these follow-up calls do not stop the login
                    try {
                        // Notifications are enabled only for a non-empty result. A null or empty
                        // result leaves the preference unchanged.
                        val result = userUseCase.executeAsCoroutine(Unit, true)
                        if (result != null && result.isNotEmpty()) {
                            preferencesHelper.setNotificationsEnabled(true)
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        logoutUseCase.executeAsCoroutine(Unit, true)
                    } catch (e: Exception) {
                    }
                }

                // For a user with an empty phone, clearForLogin runs only when the internet is
                // reachable and eventLogger reports it is not the first time.
                if (updatedUser != null && updatedUser.phone.isEmpty()) {
                    val isNetworkAvailable = networkConnectionCheckUtil.isInternetAvailable()

                    if (isNetworkAvailable && !eventLogger.isFirstTime) {
                        appSyncer.clearForLogin()
                    }
                }

                // This is reached only if every awaited step above resumed normally.
                navigateEvent.postValue(loginMessage)
            } catch (e: Exception) {
                // Exceptions passed to resumeWithException are rethrown at their suspension point
                // and land here.
                handleLoginError(e)
            } finally {
                // Runs on success and on failure, back on viewModelScope's dispatcher after
                // withContext returns, so setValue is allowed here.
                isLoading.setValue(false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Without these calls both fields would keep inputObserver, and through it this ViewModel,
        // after it is cleared.
        password.removeObserver(inputObserver)
        username.removeObserver(inputObserver)
    }
}
