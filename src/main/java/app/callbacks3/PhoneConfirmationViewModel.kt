package app.callbacks3

import usecases.ClearPreferencesUseCase as AnalyticsHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppCoroutineDispatchers
import app.events.SingleEventLiveData
import app.featureflags.AppPreferences
import app.usecases.VoiceOtpUseCase as ResendCodeUseCase
import authorize.SavePreferenceUseCase
import authorize.NewCodeSecondsTimerUseCase as TimerUseCase
import authorize.LoginWithPhoneUseCase as UpdatePhoneUseCase
import authorize.VerifyLoginWithPhoneUseCase
import authorize.VerifyPhoneUseCase
import app.usecase.featureflag.RefreshFeatureFlagsUseCase as ConfigHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.LogHelper
import androidx.databinding.ObservableField as MutableStateLiveData
import app.payment.usecases.GetPaymentMethodsUseCase as SubscriptionHelper
import usecases.NetworkHelper

public class PhoneConfirmationViewModel(
    val verifyCodeUseCase: VerifyPhoneUseCase,
    val sendCodeUseCase: UpdatePhoneUseCase,
    val resendCodeUseCase: ResendCodeUseCase,
    val phoneUseCase: VerifyLoginWithPhoneUseCase,
    val timerUseCase: TimerUseCase,
    val logger: LogHelper,
    val sessionRepository: Lazy<String>,
    val analyticsHelper: AnalyticsHelper,
    val eventTracker: SavePreferenceUseCase,
    val dispatcher: AppCoroutineDispatchers,
    val networkHelper: NetworkHelper,
    val subscriptionHelper: SubscriptionHelper,
    val preferencesHelper: AppPreferences,
    val configHelper: ConfigHelper,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Indica si ya se envió un código; en ese caso se usa el caso de uso de reenvío.
     */
    var isCodeSent: Boolean = false

    var isResendEnabled: Boolean = false

    /**
     * Indica que el código enviado ha caducado.
     */
    var isTimerRunning: Boolean = false

    /** Estado de carga para mostrar indicadores en la interfaz. */
    val isLoading = MutableLiveData(false)

    /**
     * Almacena mensaje de error para mostrar.
     */
    val errorMessage = SingleEventLiveData<String>()

    /**
     * Almacena mensaje de éxito para mostrar.
     */
    val successMessage = SingleEventLiveData<String>()

    /**
     * Evento que se dispara cuando el código se ha enviado.
     */
    val completionEvent = SingleEventLiveData<Void?>()

    /**
     * Segundos restantes del temporizador de reenvío.
     */
    val timerSeconds = MutableLiveData(60)

    val errorMessageState by lazy { errorMessage }

    val successMessageState by lazy { DispatchFunction0(this, 0).invoke() as SingleEventLiveData<String> }

    val completionState by lazy { completionEvent }

    val timerSecondsState by lazy { timerSeconds }

    val phoneState = savedStateHandle.getLiveData("phone", "")

    val phoneNumberState by lazy { isLoading }

    /**
     * Indica si el código enviado sigue vigente.
     */
    val resendEnabledState = MutableStateLiveData(false)

    /**
     * Guarda el valor actualizado del campo del código SMS ingresado en la interfaz.
     */
    val codeState = MutableStateLiveData("")

    /** Error text shown when a failed verification carries no message of its own (a refused code). */
    val genericError = MutableLiveData<String?>("Phone Verification Error")

    /**
     * Indica si el temporizador de reenvío está en marcha.
     */
    val timerRunningState = MutableStateLiveData(false)

    var timerJob: CoroutineScope = CoroutineScope(dispatcher.io)

    init {
        logger.setTag("[PhoneConfirmationViewModel]")
        eventTracker.savePreference("ConfirmPhoneScreen:" + phoneState.value)
    }

    /**
     * Inicia la cuenta atrás de reenvío (60) y, en un ámbito propio, la de caducidad del código (600).
     */
    fun startTimer() {
        viewModelScope.launch {
            timerRunningState.set(true)
            isTimerRunning = false

            val flow = timerUseCase.executeAsCoroutine(TimerUseCase.Params(60))
            if (flow == null) {
                timerRunningState.set(false)
                return@launch
            }
            flow.collect { tick ->
                val seconds = (tick as Number).toInt()
                if (seconds == 0) {
                    timerRunningState.set(false)
                }
                timerSeconds.value = seconds
            }
        }
        timerJob.cancel()
        timerJob = CoroutineScope(dispatcher.io)

        timerJob.launch {
            val flow = timerUseCase.executeAsCoroutine(TimerUseCase.Params(600)) ?: return@launch

            flow.collect { tick ->
                if ((tick as Number).toInt() == 0) {
                    resendEnabledState.set(false)
                    isTimerRunning = true
                    errorMessage.postValue(sessionRepository.value)
                }
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        timerJob.cancel()
    }
}
