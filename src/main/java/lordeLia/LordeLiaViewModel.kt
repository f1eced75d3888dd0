/*
 * Completes a credential sign-in once a callback reports its outcome. On success, onSuccess
 * exchanges the token through the sign-in use case, fetches the user, and may clear stored user
 * data before refreshing feature flags, all on the io dispatcher between showLoading and
 * hideLoading. The result reaches observers through signInResult. Failures from either callback
 * end in handleError, which logs and, only for ApiException, also emits a dialog event.
 */
package lordeLia

import androidx.lifecycle.viewModelScope
import app.config.AppCoroutineDispatchers
import app.events.SingleEventLiveData
import app.util2.NetworkConnectionCheck
import androidx.credentials.exceptions.GetCredentialException
import authorize.SocialSignInUpUseCase
import com.google.android.gms.common.api.ApiException
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import app.usecase.featureflag.RefreshFeatureFlagsUseCase as ConfigHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.EventBus
import logging.LogHelper
import logging.DialogEvent
import signup.AuthCallback
import ui.base.BaseViewModel
import usecases.NetworkHelper
import usecases.SessionStore
import usecases.UserStore

class LordeLiaViewModel(
    private val signInApi: SocialSignInUpUseCase,
    private val tokenApi: NetworkHelper,
    private val networkConnectionCheckUtil: NetworkConnectionCheck,
    private val sessionStore: SessionStore,
    private val userStore: UserStore,
    private val eventBus: EventBus,
    private val logger: LogHelper,
    private val refreshApi: ConfigHelper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : BaseViewModel(), AuthCallback {

    init {
        logger.setTag("LordeLiaViewModel")
    }

    val navigateHome = SingleEventLiveData<Unit>()
    val navigateBack = SingleEventLiveData<Unit>()
    /**
     * Carries the value returned by signInApi and is posted only when that value is non-null.
     */
    val signInResult = SingleEventLiveData<Boolean>()

    override fun onSuccess(
        accessToken: String,
        platformName: String?
    ) {
        viewModelScope.launch {
            withContext(appCoroutineDispatchers.io) {
                try {
                    showLoading()
                    // This path always marks the token as coming from phone verification, and the
                    // platform name is passed as the email.
                    val params = SocialSignInUpUseCase.SocialSignInParams(
                        idToken = accessToken,
                        isTokenFromPhoneVerification = true,
                        email = platformName ?: ""
                    )
                    // A null result leaves withContext early, so signInResult is never posted,
                    // while the finally block still hides the loading state.
                    val result = signInApi.executeAsCoroutine(params, false)
                        ?: return@withContext

                    // A null user skips the clearing and the refresh below, but the sign-in result
                    // is still posted.
                    val userEntity = tokenApi.executeAsCoroutine(Unit, true)

                    userEntity?.let { entity ->
                        if (entity.phone.isEmpty() && networkConnectionCheckUtil.isInternetAvailable()) {
                            if (!sessionStore.isFirstTime) {
                                userStore.clearForLogin()
                            }
                        }
                        try {
                            refreshApi.executeAsCoroutine(Unit, true)
                        } catch (e: Exception) {
                            // a failed refresh does not stop the sign-in
                        }
                    }

                    // Posted, since this runs on the io dispatcher, not the main thread.
                    signInResult.postValue(result)
                } catch (e: Exception) {
                    LogHelper.debugFormatted(
                        logger,
                        "Error signing in with google - " + e.message
                    )
                    // Exceptions from the sign-in call, the user call or the clearing step all end
                    // here, and signInResult is then not posted.
                    handleError(e)
                } finally {
                    hideLoading()
                }
            }
        }
    }

    /**
     * This path hides loading without a matching showLoading, so it relies on hideLoading coping
     * with that.
     */
    override fun onError(throwable: GetCredentialException) {
        viewModelScope.launch {
            hideLoading()
            handleError(throwable)
        }
    }

    private suspend fun handleError(throwable: Exception) {
        if (throwable.isNotNull() && throwable is ApiException) {
            val e = throwable as ApiException
            LogHelper.errorFormatted(
                logger, "Google signIn failed with code = "
                        + e.statusCode
            )
            // The same status-code text is both logged and sent as the dialog's message.
            eventBus.dialogEvents.emit(
                DialogEvent(
                    29,
                    null,
                    "Google signIn failed with code = "
                            + e.statusCode
                )
            )
        } else {
            // Other exceptions are only logged, so no dialog reaches the user.
            LogHelper.errorFormatted(logger, throwable.message ?: "error message is null")
        }
    }
}
