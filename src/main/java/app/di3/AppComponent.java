package app.di3;

import com.elmetec.android.xealnfc.NFCApplication;
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.List;

import app.config.AppCoroutineDispatchers;
import app.featureflags.AppPreferences;
import app.initializers.AppInitializer;
import app.initializers.BatteryInitializer;
import app.initializers.SentryStartInitializer;
import app.navigation.NavigationManager;
import app.util2.NetworkConnectionCheck;
import app.initializers.HostValidator;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import logging.EventBus;

/**
 * The application-wide component, written by hand in place of the one Hilt would generate. It
 * holds the singletons (each made once, on first use) and injects the application.
 */
public final class AppComponent implements ApplicationInjector, GeneratedComponent {
    public final BaseApplication application;
    public final Provider<EventBus> eventBusProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;
    public final Provider<PreferencesHelper> preferencesHelperSecondProvider;
    public final Provider<AppPreferences> preferencesHelperProvider;
    public final Provider<AppWorkerFactory> workerFactoryProvider;
    public final Provider<MixpanelAPI> mixpanelProvider;
    public final Provider<NetworkConnectionCheck> networkConnectionCheckUtilProvider;
    public final Provider<NavigationManager> navigationManagerProvider;

    public AppComponent(BaseApplication application) {
        this.application = application;
        this.eventBusProvider = DoubleCheck.provider((Provider<EventBus>) EventBus::new);
        this.dispatchersProvider = DoubleCheck.provider((Provider<AppCoroutineDispatchers>) AppCoroutineDispatchers::new);
        this.preferencesHelperSecondProvider = DoubleCheck.provider((Provider<PreferencesHelper>) () -> new PreferencesHelper(application));
        this.preferencesHelperProvider = () -> preferencesHelperSecondProvider.get();
        this.workerFactoryProvider = DoubleCheck.provider((Provider<AppWorkerFactory>) AppWorkerFactory::new);
        // No project token is configured, so the analytics client records locally and sends nothing.
        this.mixpanelProvider = DoubleCheck.provider((Provider<MixpanelAPI>) () -> MixpanelAPI.getInstance(application, "", false));
        this.networkConnectionCheckUtilProvider = DoubleCheck.provider((Provider<NetworkConnectionCheck>) () -> new NetworkConnectionCheck(application));
        this.navigationManagerProvider = DoubleCheck.provider((Provider<NavigationManager>) () -> new NavigationManager(eventBusProvider.get()));
    }

    /**
     * The start-up work, in the order it runs.
     */
    public HostValidator createHostValidator() {
        List<AppInitializer> initializers = new ArrayList<>();
        initializers.add(new SentryStartInitializer());
        initializers.add(new BatteryInitializer(mixpanelProvider.get()));
        return new HostValidator(initializers);
    }

    @Override
    public void injectApplication(NFCApplication application) {
        application.initializers = createHostValidator();
        application.workerFactory = workerFactoryProvider.get();
    }
}
