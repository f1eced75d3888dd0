/*
 * Supplies an AddCardViewModel built from six repositories and use cases passed in a fixed order,
 * and answers get() with a FeatureSwitch state. Before choosing a state, get() fetches the flag
 * provider instance.
 */
package app.wrappers.card;

import data.AuthRepository;
import data.CardRepository;

import usecases.AnalyticsUseCase;
import usecases.PaymentRepository;

import authorize.SavePreferenceUseCase;

import app.featureflags.AppPreferences;

import com.elmetec.android.xealnfc.ui.addCard.AddCardViewModel;

import di.Provider;

import flags.FlagProviderFactory;

import settings.FeatureSwitch;

public final class AddCardProvider implements Provider {
    /**
     * Argument order must match the AddCardViewModel constructor, because the six values are
     * forwarded positionally.
     */
    public static AddCardViewModel provideAddCardViewModel(CardRepository cardRepository,
                                                           AuthRepository authRepository,
                                                           PaymentRepository paymentRepository,
                                                           AppPreferences appPreferences,
                                                           SavePreferenceUseCase savePreferenceUseCase,
                                                           AnalyticsUseCase analyticsUseCase) {
        return new AddCardViewModel(
                cardRepository, authRepository, paymentRepository, appPreferences,
                savePreferenceUseCase, analyticsUseCase);
    }

    @Override
    public Object get() {
        // The fetched instance is discarded. The condition below unboxes Boolean.FALSE, so get()
        // always returns FeatureSwitch.State.OFF.
        FlagProviderFactory.InstanceHolder.INSTANCE.get();
        if (Boolean.FALSE) {
            return FeatureSwitch.State.ON;
        }
        return FeatureSwitch.State.OFF;
    }
}
