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
import app.initializers.BluetoothInitializer;
import app.initializers.MixpanelInitializer;
import app.analytics2.MixpanelEngine;
import app.initializers.SentryStartInitializer;
import app.initializers.SentryEngineInitializer;
import app.crashreport.SentryEngine;
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoAsFlowUseCase;
import app.navigation.NavigationManager;
import app.util2.NetworkConnectionCheck;
import app.initializers.HostValidator;
import android.nfc.NfcAdapter;
import com.elmetec.android.xealnfc.service.nfc.NfcService;
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus;
import logging.MessageQueueHolder;
import app.admin.usecase.GetAdminNfcActionsEnabledUseCase;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import logging.LogHelper;
import logging.KeyStoreHelper;
import logging.TokenHelper;
import authorize.IsLoggedInUseCase;
import usecases.ObserveUserUseCase;
import app.admin.usecase.ResetAdminNfcActionsUseCase;
import usecases.CheckIsAdminUserUseCase;
import usecases.NetworkHelper;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import logging.EventBus;
import app.network.ApiClients;
import app.network.auth.TokenAuthenticator;
import authorize.InvalidateAuthTokenUseCase;
import authorize.LogOutUseCase;
import kc.XealCore;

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
    public final Provider<AppDatabase> databaseProvider;
    public final Provider<NfcAdapter> nfcAdapterProvider;
    public final Provider<ExecutorEventBus> executorEventBusProvider;
    public final Provider<MessageQueueHolder> messageQueueHolderProvider;
    public final Provider<NfcService> nfcServiceProvider;
    public final Provider<TokenHelper> tokenHelperProvider;
    public final Provider<XealCore> xealCoreProvider;
    public final Provider<ApiClients> apiClientsProvider;
    public final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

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
        // The data layer's builder: Room finds AppDatabase_Impl by name and gets every schema
        // migration (24 -> 56); the preferences reset the schema-reset migration clears.
        this.databaseProvider = DoubleCheck.provider((Provider<AppDatabase>) () ->
                AppDatabase.Companion.build(application, preferencesHelperProvider.get()));
        // Null on a device without NFC.
        this.nfcAdapterProvider = () -> NfcAdapter.getDefaultAdapter(application);
        this.executorEventBusProvider = DoubleCheck.provider((Provider<ExecutorEventBus>) ExecutorEventBus::new);
        this.messageQueueHolderProvider = DoubleCheck.provider((Provider<MessageQueueHolder>) () -> new MessageQueueHolder(databaseProvider.get().getAdminChargerTestingDao()));
        // The token vault: its AES key lives in the AndroidKeyStore (KeyStoreHelper).
        this.tokenHelperProvider = DoubleCheck.provider((Provider<TokenHelper>) () -> new TokenHelper(new KeyStoreHelper(preferencesHelperSecondProvider.get(), createLogHelper())));
        this.xealCoreProvider = DoubleCheck.provider((Provider<XealCore>) XealCore::new);
        // The backend's base URL is the app's setting "backend_base_url" (default: the string
        // resource of that name); a 401 is answered by the token authenticator (refresh, or log out).
        this.apiClientsProvider = DoubleCheck.provider((Provider<ApiClients>) () -> new ApiClients(
                preferencesHelperSecondProvider.get().getSharedPreferences().getString("backend_base_url",
                        application.getString(com.elmetec.android.xealnfc.R.string.backend_base_url)),
                tokenHelperProvider.get(), this::getTokenAuthenticator));
        this.tokenAuthenticatorProvider = DoubleCheck.provider((Provider<TokenAuthenticator>) () -> new TokenAuthenticator(
                tokenHelperProvider.get(), apiClientsProvider.get().getTokenRefreshApi(), createLogOutUseCase(),
                eventBusProvider.get(), xealCoreProvider.get()));
        this.nfcServiceProvider = DoubleCheck.provider((Provider<NfcService>) () -> new NfcService(nfcAdapterProvider.get(), executorEventBusProvider.get(), messageQueueHolderProvider.get(), createLogHelper(), dispatchersProvider.get()));
    }

    public AppDatabase getDatabase() {
        return databaseProvider.get();
    }

    /** A new log helper per caller (each sets its own tag), over the one log table. */
    public LogHelper createLogHelper() {
        return new LogHelper(databaseProvider.get().getLogDao(), dispatchersProvider.get());
    }

    public ApiClients getApiClients() {
        return apiClientsProvider.get();
    }

    public TokenAuthenticator getTokenAuthenticator() {
        return tokenAuthenticatorProvider.get();
    }

    public LogOutUseCase createLogOutUseCase() {
        return new LogOutUseCase(apiClientsProvider.get().getAuthRepository(),
                new InvalidateAuthTokenUseCase(tokenHelperProvider.get(), eventBusProvider.get()),
                databaseProvider.get(), eventBusProvider.get());
    }

    /** The admin check the fragments and view models use. */
    public CheckIsAdminUserUseCase createTransportFacade() {
        return new CheckIsAdminUserUseCase(new NetworkHelper(databaseProvider.get().getUserDao(), eventBusProvider.get()), eventBusProvider.get(), createLogHelper());
    }

    public GetAdminNfcActionsEnabledUseCase createAdminNfcActionsEnabledUseCase() {
        return new GetAdminNfcActionsEnabledUseCase(preferencesHelperSecondProvider.get(), eventBusProvider.get());
    }

    public IsLoggedInUseCase createIsLoggedInUseCase() {
        return new IsLoggedInUseCase(tokenHelperProvider.get());
    }

    public ObserveUserUseCase createObserveUserUseCase() {
        return new ObserveUserUseCase(databaseProvider.get().getUserDao());
    }

    public ResetAdminNfcActionsUseCase createResetAdminNfcActionsUseCase() {
        return new ResetAdminNfcActionsUseCase(preferencesHelperSecondProvider.get(), createLogHelper(), eventBusProvider.get());
    }

    /** Builds a view-model component (see ViewModelCImpl, where each view model is created). */
    public ViewModelComponentBuilder viewModelComponentBuilder() {
        return new ViewModelCImpl.Builder(this);
    }

    /**
     * The factory-factory the activity and fragment bases hand to `by viewModels()`: the view
     * models listed in ViewModelCImpl are built by it with their dependencies, any other class
     * falls back to the default factory.
     */
    public DefaultViewModelFactories.InternalFactoryFactory createInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                LazyClassKeyMap.of(ViewModelCImpl.keys()), viewModelComponentBuilder());
    }

    /**
     * The start-up work, in the order it runs.
     */
    public HostValidator createHostValidator() {
        List<AppInitializer> initializers = new ArrayList<>();
        initializers.add(new SentryStartInitializer());
        // Registers the crash-report engine with the logger once Sentry has started.
        initializers.add(new SentryEngineInitializer(new SentryEngine(createObserveUserUseCase(),
                new GetUserVehicleInfoAsFlowUseCase(databaseProvider.get().getUserVehicleDao()), dispatchersProvider.get())));
        initializers.add(new MixpanelInitializer(new MixpanelEngine(mixpanelProvider.get(), createLogHelper())));
        initializers.add(new BatteryInitializer(mixpanelProvider.get()));
        initializers.add(new BluetoothInitializer(application));
        // Still to add when its classes compile: FirebaseInitializer (push-token registration,
        // needs the backend's PushTokenApi from ApiClients, whose base URL is network.AppConfig's).
        return new HostValidator(initializers);
    }

    @Override
    public void injectApplication(NFCApplication application) {
        application.initializers = createHostValidator();
        application.workerFactory = workerFactoryProvider.get();
    }
}
