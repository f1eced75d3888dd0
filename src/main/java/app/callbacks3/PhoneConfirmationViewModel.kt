package app.callbacks3

import actions.LazyActionFunction
import actions.LazyActionProvider
import analytics.AnalyticsHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppCoroutineDispatchers
import app.events.SingleEventLiveData
import app.featureflags.AppPreferences
import authorize.ResendCodeUseCase
import authorize.SavePreferenceUseCase
import authorize.TimerUseCase
import authorize.UpdatePhoneUseCase
import authorize.VerifyLoginWithPhoneUseCase
import authorize.VerifyPhoneUseCase
import configuration.ConfigHelper
import handlers.LazyHandlerFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.LogHelper
import state.MutableStateLiveData
import subscriptions.SubscriptionHelper
import usecases.NetworkHelper

public class PhoneConfirmationViewModel(
    val verifyCodeUseCase: VerifyPhoneUseCase,
    val sendCodeUseCase: UpdatePhoneUseCase,
    val resendCodeUseCase: ResendCodeUseCase,
    val phoneUseCase: VerifyLoginWithPhoneUseCase,
    val timerUseCase: TimerUseCase,
    val logger: LogHelper,
    val sessionRepository: SessionRepository,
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

    val errorMessageState by lazy(LazyStateFunction(this, 0))

    val successMessageState by lazy(DispatchFunction0(this, 0))

    val completionState by lazy(LazyHandlerFunction(this, 1))

    val timerSecondsState by lazy(LazyActionFunction(this, 3))

    val phoneState = savedStateHandle.getLiveData("phone", "")

    val phoneNumberState by lazy(LazyActionProvider(this, 3))

    /**
     * Indica si el código enviado sigue vigente.
     */
    val resendEnabledState = MutableStateLiveData(false)

    /**
     * Guarda el valor actualizado del campo del código SMS ingresado en la interfaz.
     */
    val codeState = MutableStateLiveData("")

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
            timerRunningState.j(true)
            isTimerRunning = false

            val flow = timerUseCase.executeAsCoroutine(TimerUseCase.Params(60))
            if (flow == null) {
                timerRunningState.j(false)
                return@launch
            }
            flow.collect { tick ->
                val seconds = (tick as Number).toInt()
                if (seconds == 0) {
                    timerRunningState.j(false)
                }
                timerSeconds.l(seconds)
            }
        }
        timerJob.cancel()
        timerJob = CoroutineScope(dispatcher.io)

        timerJob.launch {
            val flow = timerUseCase.executeAsCoroutine(TimerUseCase.Params(600)) ?: return@launch

            flow.collect { tick ->
                if ((tick as Number).toInt() == 0) {
                    resendEnabledState.j(false)
                    isTimerRunning = true
                    errorMessage.i(sessionRepository.value as String)
                }
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        timerJob.cancel()
    }
}
