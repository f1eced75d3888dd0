/*
 * Keeps the phone screen's state as LiveData and observable fields: a loading flag starting false,
 * a one-shot OTP result pair, text resource ids and the typed input. Construction tags the logger,
 * starts a profile fetch whose success goes to UiActionHandler case 1, and records a screen view;
 * startOtp then sets loading.
 */
package app.callbacks3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import admin.UiActionHandler
import app.events.SingleEventLiveData
import authorize.LoginWithPhoneUseCase
import app.usecases.TrackScreenUseCase
import app.usecases.VoiceOtpUseCase
import logging.LogHelper
import usecases.NetworkHelper
import androidx.databinding.ObservableField as ObservableValue

class PhoneViewModel(
    application: Application,
    val voiceOtpUseCase: VoiceOtpUseCase,
    val smsOtpUseCase: LoginWithPhoneUseCase,
    getProfileUseCase: NetworkHelper,
    val screenTracker: TrackScreenUseCase,
    logHelper: LogHelper
) : AndroidViewModel(application) {
    var useSms: Boolean = false
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val otpResult: SingleEventLiveData<Pair<Boolean, String>> = SingleEventLiveData()
    val titleRes: MutableLiveData<Int> = MutableLiveData(2132017553)
    /**
     * On first read this resolves through PhoneLazySupplier case 0 to the otpResult instance
     * itself, not a copy.
     */
    val otpResultData: SingleEventLiveData<Pair<Boolean, String>> by lazy { PhoneLazySupplier(this, 0).invoke() as SingleEventLiveData<Pair<Boolean, String>> }
    /**
     * Likewise resolves through PhoneProviderSupplier case 0 to loading, so both names observe one
     * LiveData.
     */
    val loadingData: MutableLiveData<Boolean> by lazy { PhoneProviderSupplier(this, 0).invoke() as MutableLiveData<Boolean> }
    val errorHolder: MutableLiveData<Int> by lazy { ProviderLambda(this, 1).invoke() as MutableLiveData<Int> }
    val subtitleRes: ObservableValue<Int> = ObservableValue(2132018261)
    val hintRes: ObservableValue<Int> = ObservableValue(2132018260)
    val errorRes: ObservableValue<Int> = ObservableValue(2132018248)
    val messageText: ObservableValue<String> = ObservableValue(application.getString(2132018258))
    val inputText: ObservableValue<String> = ObservableValue("")

    init {
        logHelper.setTag("[PhoneViewModel]")
        getProfileUseCase.execute(Unit, viewModelScope, onSuccess = { user -> UiActionHandler(this, 1).invoke(user) })
        screenTracker.track("PhoneScreen")
    }
}
