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
import app.initializers.FirebaseInitializer;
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
import com.elmetec.android.xealnfc.service.ScenarioExecutor;
import com.elmetec.android.xealnfc.service.StepExecutionConfigResolver;
import com.elmetec.android.xealnfc.service.base.CommandMapper;
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport;
import app.scenario.failure.GetScenarioFailureUserErrorUseCase;
import app.scenario.failure.GetChargerUnavailableReasonUseCase;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import java.util.Collections;
import android.app.NotificationManager;
import android.content.Context;
import app.data.dao.ChargingDao;
import app.data.dao.ProfileRepository;
import app.data.dao.UserTokensForChargerDao;
import app.notifications.SaveNotificationTokenUseCase;
import app.notifications.StoreNotificationTokenUseCase;
import app.network.api.PushTokenApi;
import app.scheduling.WorkScheduler;
import app.unplug.ChargingSessionEndNotificationHelper;
import app.unplug.SendChargingEndUseCase;
import app.util2.LocationProvider;
import domain.chargingstate.GetCurrentChargingInfoUseCase;
import renvotra.CalculateRenvoTraUseCase;
import usecase.charging.GetChargerSpeedOptionSelectedUseCase;
import usecase.charging.GetChargerSpeedOptionsUseCase;
import usecase.charging.GetUserScheduleForChargerEntityUseCase;
import usecases.SaveUnavailableChargersUseCase;
import usecases.UpdateAllUserTokensUseCase;
import usecases.UpdateLocationUseCase;
import xeal.ble.BleScanner;
import xeal.ble.XealScanner;
import app.featureflags.FeatureFlagRepository;
import app.usecase.featureflag.CheckFeatureEnabledUseCase;
import flags.identity.FlagsmithClient;
import app.device.scan.DeviceScanner;
import app.device.scan.ScanController;
import app.unplug.ChargingEventProcessor;
import app.unplug.MarkChargingStoppedUseCase;
import app.unplug.SendChargingStartUseCase;
import app.scenario.failure.RecordFailureUseCase;
import app.scenario.failure.JoinDescriptorsUseCase;
import app.usecase.featureflag.GetSecondaryDataExchangeRemoteConfigUseCase;
import domain.chargingstate.ClearChargingResultUseCase;
import domain.chargingstate.SetChargingSessionResultUseCase;
import domain.chargingstate.SetChargingStateInCurrentChargingInfo;
import domain.chargingstate.SetCurrentChargingInfoUseCase;
import drateren.StartSecondaryDataExchangeUseCase;
import firmware.sync.FeatureFlagIntUseCase;
import com.elmetec.android.xealnfc.repositories.network.worker.SendInAppFeedbackWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.UpdateVehicleInfoWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SendMemfaultDataWorker;
import feedback.GetTemporaryInAppFeedbackUseCase;
import feedback.ClearTemporaryInAppFeedbackUseCase;
import app.feedback.SendInAppFeedbackUseCase;
import usecases.UpdateVehicleInfoUseCase;
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.SaveUserVehicleInfoUseCase;
import app.logs.SendMemfaultLogsUseCase;
import com.memfault.cloud.sdk.MemfaultCloud;
import com.elmetec.android.xealnfc.repositories.network.worker.GetLocationAddressesWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.GetPowerConfigWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.HardwareUserSchedulersWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.HardwareUserTokenWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SendEUIRDataWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SendEvseInfoWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SendLedgerInfoWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SendNewChargerNameWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SendNewChargerPhotoWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SendPendingFeedbackWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SendPubKeyWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SendRenamedChargerNameWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SyncFirmwareFilesWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SyncFirmwaresWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SyncMyProfileWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.SyncTransactionHistoryWorker;
import com.elmetec.android.xealnfc.repositories.network.worker.UpdateFeatureFlagWorker;
import locations.DownloadLocationAddressesUseCase;
import usecases.UpdateAllUserSchedulersUseCase;
import app.usecase.featureflag.ConfigHelper;
import app.ledgers.SendLedgersInfoUseCase;
import usecases.SendPendingFeedbackUseCase;
import usecases.SendIssueReportUseCase;
import usecases.FeedbackApi;
import app.storage.LocalFileStore;
import usecases.GetMyProfileUseCase;
import app.admin.usecase.GetFromServerAdminMultiLocationUseCase;
import app.admin.usecase.FetchPowerConfigUseCase;
import energyusage.SendEuirDataUseCase;
import app.admin.usecase.SendEvseInfoUseCase;
import app.admin.usecase.PruneEvseInfosUseCase;
import app.admin.usecase.SendNewChargerNameUseCase;
import app.admin.usecase.SendNewChargerPhotoUseCase;
import app.admin.usecase.SendPubKeyForChargerUseCase;
import app.admin.usecase.SendRenamedChargerNameUseCase;
import firmware.sync.DownloadFirmwaresFilesFromServerUseCase;
import firmware.sync.SyncPendingFirmwareUseCase;
import app.transactions.UpdateTransactionHistoryUseCase;
import domain.chargingstate.GetChargingSessionResultUseCase;
import domain.chargingstate.ClearCurrentChargingInfoUseCase;
import app.usecase.featureflag.UpdateFeatureFlagsUseCase;
import java.util.Set;

/**
 * The application-wide component, written by hand in place of the one Hilt would generate. It
 * holds the singletons (each made once, on first use) and injects the application.
 */
public final class AppComponent extends ViewModelComponentBase {
    public final BaseApplication application;
    public final Provider<EventBus> eventBusProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;
    public final Provider<PreferencesHelper> preferencesHelperSecondProvider;
    public final Provider<AppPreferences> preferencesHelperProvider;
    public final Provider<AppWorkerFactory> workerFactoryProvider;
    /** Play's in-app update manager for the suggested-update check (a test may replace it with Play's fake manager). */
    public Provider<com.google.android.play.core.appupdate.AppUpdateManager> appUpdateManagerProvider;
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
    /**
     * The app's CommandMapper: the one service/util/StepResolver, built from its constructor's DAOs,
     * transports (NFC, BLE, firmware) and use cases.
     */
    public final Provider<CommandMapper> commandMapperProvider = DoubleCheck.provider((Provider<CommandMapper>) this::createStepResolver);
    public final Provider<BleProtocolTransport> bleProtocolTransportProvider;
    /** The one scenario executor (it runs one SequentialScenarioExecutor, so scenarios run in order). */
    public final Provider<ScenarioExecutor> scenarioExecutorProvider;
    public final Provider<XealScanner> bleScannerProvider;
    /** The executor's event bus, under the name the unplug service's state monitor is injected by. */
    public final Provider<ExecutorEventBus> stateMonitorProvider;
    public final Provider<NotificationManager> managerProvider;
    public final Provider<WorkScheduler> workSchedulerProvider;
    public final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;
    /** The BLE device scanner (over the one BLE scanner). */
    public final Provider<ScanController> scanControllerProvider;
    /** The diagnostics cloud client (no project key is configured here). */
    public final Provider<MemfaultCloud> memfaultCloudProvider;
    /** The one processor of charging results and unplug events (collects them from its creation on). */
    public final Provider<ChargingEventProcessor> chargingEventProcessorProvider;

    public AppComponent(BaseApplication application) {
        this.application = application;
        this.eventBusProvider = DoubleCheck.provider((Provider<EventBus>) EventBus::new);
        this.dispatchersProvider = DoubleCheck.provider((Provider<AppCoroutineDispatchers>) AppCoroutineDispatchers::new);
        this.preferencesHelperSecondProvider = DoubleCheck.provider((Provider<PreferencesHelper>) () -> new PreferencesHelper(application));
        this.preferencesHelperProvider = () -> preferencesHelperSecondProvider.get();
        this.appUpdateManagerProvider = () -> com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(application);
        this.workerFactoryProvider = DoubleCheck.provider((Provider<AppWorkerFactory>) () -> registerWorkers(new AppWorkerFactory()));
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
        // The backend's base URL (backendBaseUrl); a 401 is answered by the token authenticator (refresh, or log out).
        this.apiClientsProvider = DoubleCheck.provider((Provider<ApiClients>) () -> new ApiClients(
                backendBaseUrl(), tokenHelperProvider.get(), this::getTokenAuthenticator));
        this.tokenAuthenticatorProvider = DoubleCheck.provider((Provider<TokenAuthenticator>) () -> new TokenAuthenticator(
                tokenHelperProvider.get(), apiClientsProvider.get().getTokenRefreshApi(), createLogOutUseCase(),
                eventBusProvider.get(), xealCoreProvider.get()));
        this.bleProtocolTransportProvider = DoubleCheck.provider((Provider<BleProtocolTransport>) () -> new BleProtocolTransport(createLogHelper(), executorEventBusProvider.get(), dispatchersProvider.get()));
        // The log, crash-report and charger-testing interceptors.
        this.scenarioExecutorProvider = DoubleCheck.provider((Provider<ScenarioExecutor>) () -> new ScenarioExecutor(commandMapperProvider.get(),
                new StepExecutionConfigResolver(), createLogHelper(), new java.util.LinkedHashSet<>(java.util.Arrays.asList(
                        new com.elmetec.android.xealnfc.service.util.ExecutorLogInterceptor(createLogHelper()),
                        new com.elmetec.android.xealnfc.service.util.CrashReporterInterceptor(dispatchersProvider.get(), createRecordScenarioFailureUseCase()),
                        new com.elmetec.android.xealnfc.service.util.ChargerTestingInterceptor(messageQueueHolderProvider.get()))),
                dispatchersProvider.get()));
        this.bleScannerProvider = DoubleCheck.provider((Provider<XealScanner>) () -> new BleScanner(createLogHelper(), dispatchersProvider.get()));
        this.stateMonitorProvider = () -> executorEventBusProvider.get();
        this.managerProvider = () -> (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        this.workSchedulerProvider = DoubleCheck.provider((Provider<WorkScheduler>) () -> new WorkScheduler(application, createTransportFacade()));
        // The flag service's base URL is the setting "flags_base_url" (default: the backend's base URL + "v1/").
        this.featureFlagRepositoryProvider = DoubleCheck.provider((Provider<FeatureFlagRepository>) () -> new FeatureFlagRepository(dispatchersProvider.get(),
                new FlagsmithClient(application, preferencesHelperSecondProvider.get().getSharedPreferences().getString("flags_base_url",
                        preferencesHelperSecondProvider.get().getSharedPreferences().getString("backend_base_url",
                                application.getString(com.elmetec.android.xealnfc.R.string.backend_base_url)) + "v1/")),
                createLogHelper(), databaseProvider.get().getFeatureFlagDao(), getUserDao(), application));
        this.memfaultCloudProvider = DoubleCheck.provider((Provider<MemfaultCloud>) () -> new MemfaultCloud.Builder().build());
        this.scanControllerProvider = DoubleCheck.provider((Provider<ScanController>) () -> new DeviceScanner((BleScanner) bleScannerProvider.get(),
                dispatchersProvider.get(), createLogHelper()));
        this.chargingEventProcessorProvider = DoubleCheck.provider((Provider<ChargingEventProcessor>) () -> {
            EventBus bus = eventBusProvider.get();
            return new ChargingEventProcessor(application, scenarioExecutorProvider.get(), dispatchersProvider.get(), workSchedulerProvider.get(),
                    createSyncUseCase(), bleProtocolTransportProvider.get(),
                    new MarkChargingStoppedUseCase(createSyncUseCase(), new SetChargingStateInCurrentChargingInfo(getSessionRepo(), bus),
                            new SetChargingSessionResultUseCase(getSessionRepo(), bus), createScenarioRepository(),
                            createStartSecondaryDataExchangeUseCase(), createLogHelper(), bus, new ClearChargingResultUseCase(getSessionRepo(), bus)),
                    new SetCurrentChargingInfoUseCase(getSessionRepo(), bus), createStepFactory(), createRecordFailureUseCase(),
                    createScenarioRepository(), new SendChargingStartUseCase(preferencesHelperProvider.get(), getSessionRepo(),
                            apiClientsProvider.get().getChargingSessionApi(), bus),
                    createHardwareToken(), getSessionRepo(), createLogHelper());
        });
        this.nfcServiceProvider = DoubleCheck.provider((Provider<NfcService>) () -> new NfcService(nfcAdapterProvider.get(), executorEventBusProvider.get(), messageQueueHolderProvider.get(), createLogHelper(), dispatchersProvider.get()));
    }

    /**
     * The backend's base URL, read when the app's clients are first built: the stored OVERRIDE_BASE_URL flag's value
     * when the flag is on (FeatureFlagRepository restarts the app when it changes), else the app's setting
     * "backend_base_url" (default: the string resource of that name). It is network.AppConfig's base URL too.
     */
    private String backendBaseUrl() {
        String url = preferencesHelperSecondProvider.get().getSharedPreferences().getString("backend_base_url",
                application.getString(com.elmetec.android.xealnfc.R.string.backend_base_url));
        java.util.List<app.model.FeatureFlagEntity> flags;
        try {
            flags = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> databaseProvider.get().getFeatureFlagDao().getAllFeatureFlags(continuation));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        for (app.model.FeatureFlagEntity flag : flags) {
            if (flag.getFeatureName().equals("OVERRIDE_BASE_URL") && flag.getFeatureEnabled() && flag.getFeatureState() != null) url = flag.getFeatureState();
        }
        network.AppConfig.INSTANCE.setSessionToken(url);
        return url;
    }

    public AppDatabase getDatabase() {
        return databaseProvider.get();
    }

    /** The step resolver (the app's CommandMapper) with every collaborator its constructor names. */
    public com.elmetec.android.xealnfc.service.util.StepResolver createStepResolver() {
        AppDatabase db = databaseProvider.get();
        EventBus bus = eventBusProvider.get();
        return new com.elmetec.android.xealnfc.service.util.StepResolver(createLogHelper(), db.getUserDao(), db.getUserTokensForChargerDao(),
                db.getUserScheduleDao(), new usecase.charging.IsHaveChargerSpeedOptionsUseCase(db.getUserTokensForChargerDao(), db.getUserDao(), bus),
                db.getChargerTestingRepository(), bleProtocolTransportProvider.get(),
                new com.elmetec.android.xealnfc.service.nfc.NfcTransport(nfcServiceProvider.get(), createLogHelper()),
                new com.elmetec.android.xealnfc.service.ble.FOTATransport(createLogHelper(), executorEventBusProvider.get(), dispatchersProvider.get(),
                        bleProtocolTransportProvider.get()),
                db.getLedgerFromNfcDao(), db.getAdminDpoConfigurationDao(), db.getUserSchedulersDao(), db.getScheduleDao(), db.getChargerDataDao(),
                db.getEnergyUsageReportingDataDao(), db.getEnergyUsageMissingDataDao(), bus, executorEventBusProvider.get(), dispatchersProvider.get(),
                createSyncRepositoryB(), createSyncRepositoryA(), db.getPendingFirmwareArtifactsDao(), scanControllerProvider.get(),
                new app.unplug.GetConnectableDeviceFiltersUseCase(new app.usecase.featureflag.GetBulkChargeDataRemoteConfigUseCase(
                        featureFlagRepositoryProvider.get(), createLogHelper(), bus), createCheckFeatureEnabledUseCase(), createLogHelper(),
                        dispatchersProvider.get(), bus),
                db.getChargerDataDao2(), db.getMiscDao(), db.getMemfaultChunkDao(), xealCoreProvider.get(), application);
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
        // Push-token registration: the token is stored and sent to the backend, or its failure logged. The
        // push-token API is looked up when the token comes, so the backend's clients are not built at start.
        com.google.firebase.FirebaseApp.initializeApp(application); // from google_app_id; returns the running app where one was started
        PushTokenApi pushTokenApi = (body, continuation) -> apiClientsProvider.get().getPushTokenApi().registerPushToken(body, continuation);
        initializers.add(new FirebaseInitializer(createLogHelper(), new StoreNotificationTokenUseCase(preferencesHelperSecondProvider.get(),
                new SaveNotificationTokenUseCase(preferencesHelperProvider.get(), pushTokenApi, tokenHelperProvider.get(), eventBusProvider.get()),
                eventBusProvider.get())));
        return new HostValidator(initializers);
    }

    /** The scenario-failure message use case (BleHomeFragment's getUserFailureUserErrorUseCase). */
    public GetScenarioFailureUserErrorUseCase createBleScannerUseCase() {
        AppDatabase db = databaseProvider.get();
        return new GetScenarioFailureUserErrorUseCase(application, db.getChargerUnavailableReasonDao(), db.getUserTokensForChargerDao(),
                db.getUserDao(), createTransportFacade(), eventBusProvider.get());
    }

    /** The charging session table (current session and results). */
    public ChargingDao getSessionRepo() {
        return databaseProvider.get().getChargingDao();
    }

    public ProfileRepository getUserDao() {
        return databaseProvider.get().getUserDao();
    }

    /** The per-charger token rows (they carry the charger public keys). */
    public UserTokensForChargerDao getPubKeyDao() {
        return databaseProvider.get().getUserTokensForChargerDao();
    }

    public GetCurrentChargingInfoUseCase createSyncUseCase() {
        return new GetCurrentChargingInfoUseCase(getSessionRepo(), eventBusProvider.get());
    }

    public SendChargingEndUseCase createScenarioRepository() {
        return new SendChargingEndUseCase(preferencesHelperProvider.get(), getSessionRepo(), apiClientsProvider.get().getChargingSessionApi(), eventBusProvider.get());
    }

    public GetChargerSpeedOptionSelectedUseCase createSyncRepositoryA() {
        return new GetChargerSpeedOptionSelectedUseCase(databaseProvider.get().getUserSelectedSpeedOptionDao(), getUserDao(), eventBusProvider.get());
    }

    public GetChargerSpeedOptionsUseCase createSyncRepositoryB() {
        return new GetChargerSpeedOptionsUseCase(getPubKeyDao(), getUserDao(), eventBusProvider.get());
    }

    public WorkScheduler createBleConfig() {
        return workSchedulerProvider.get();
    }

    public GetUserScheduleForChargerEntityUseCase createGetUserScheduleForChargerEntityUseCase() {
        return new GetUserScheduleForChargerEntityUseCase(databaseProvider.get().getUserScheduleDao(), getUserDao(), eventBusProvider.get());
    }

    /** The end-of-session notification, posted on its own channel. */
    public ChargingSessionEndNotificationHelper createStepFactory() {
        return new ChargingSessionEndNotificationHelper(application,
                new CalculateRenvoTraUseCase(createLogHelper(), eventBusProvider.get(), dispatchersProvider.get()),
                createGetUserScheduleForChargerEntityUseCase(), dispatchersProvider.get(), createLogHelper(),
                preferencesHelperProvider.get(), "chargingSessionEndChannel");
    }

    /** Sends the push token to the backend. */
    public SaveNotificationTokenUseCase createFeedbackRepository() {
        return new SaveNotificationTokenUseCase(preferencesHelperProvider.get(), apiClientsProvider.get().getPushTokenApi(),
                tokenHelperProvider.get(), eventBusProvider.get());
    }

    public SaveUnavailableChargersUseCase createEventRepository() {
        return new SaveUnavailableChargersUseCase(getPubKeyDao(), databaseProvider.get().getChargerUnavailableReasonDao(),
                createLogHelper(), eventBusProvider.get());
    }

    /** Refreshes every charger token of the user (near its last known location). */
    public UpdateAllUserTokensUseCase createHardwareToken() {
        return new UpdateAllUserTokensUseCase(new LocationProvider(application),
                new UpdateLocationUseCase(apiClientsProvider.get().getOfflineNfcApi(), eventBusProvider.get()),
                getPubKeyDao(), databaseProvider.get().getUserSelectedSpeedOptionDao(), getUserDao(), createLogHelper(),
                preferencesHelperProvider.get(), createEventRepository(), eventBusProvider.get());
    }

    /**
     * Each worker of repositories/network/worker with its dependencies (built when WorkManager
     * starts the worker).
     */
    public AppWorkerFactory registerWorkers(AppWorkerFactory f) {
        f.creators.put(HardwareUserTokenWorker.class.getName(), (ctx, p) -> new HardwareUserTokenWorker(ctx, p,
                createHardwareToken(), createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(HardwareUserSchedulersWorker.class.getName(), (ctx, p) -> new HardwareUserSchedulersWorker(ctx, p,
                new UpdateAllUserSchedulersUseCase(new LocationProvider(application), new ConfigHelper(getApiClients().getOfflineNfcApi(), eventBusProvider.get()),
                        getDatabase().getUserScheduleDao(), getUserDao(), createLogHelper(), preferencesHelperSecondProvider.get(), eventBusProvider.get()),
                createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(GetLocationAddressesWorker.class.getName(), (ctx, p) -> new GetLocationAddressesWorker(ctx, p,
                new DownloadLocationAddressesUseCase(getApiClients().getLocationApi(), getDatabase().getLocationAddressDao(), getDatabase().getSubscriptionPlanDao(),
                        new LocationProvider(application), eventBusProvider.get(), createLogHelper()),
                createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(GetPowerConfigWorker.class.getName(), (ctx, p) -> new GetPowerConfigWorker(ctx, p,
                new FetchPowerConfigUseCase(eventBusProvider.get(), getApiClients().getLocationConfigApi(), getDatabase().getAdminDpoConfigurationDao(), createLogHelper()),
                new GetFromServerAdminMultiLocationUseCase(getApiClients().getAdminLocationApi(), getUserDao(), getDatabase().getAdminMultiLocationDao(), eventBusProvider.get()),
                getDatabase().getAdminMultiLocationDao(), getUserDao(), createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(SendEUIRDataWorker.class.getName(), (ctx, p) -> new SendEUIRDataWorker(ctx, p,
                new SendEuirDataUseCase(getApiClients().getEnergyUsageApi(), getDatabase().getEnergyUsageReportingDataDao(), getDatabase().getEnergyUsageMissingDataDao(),
                        createLogHelper(), eventBusProvider.get()),
                dispatchersProvider.get(), createLogHelper(), createIsLoggedInUseCase()));
        f.creators.put(SendEvseInfoWorker.class.getName(), (ctx, p) -> new SendEvseInfoWorker(ctx, p,
                new SendEvseInfoUseCase(getDatabase().getAdminEvseInfoDao(), getApiClients().getNorviRiaApi(), getDatabase().getAdminMultiLocationDao(), getUserDao(), eventBusProvider.get()),
                new PruneEvseInfosUseCase(getDatabase().getAdminEvseInfoDao(), createLogHelper(), eventBusProvider.get()),
                createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(SendLedgerInfoWorker.class.getName(), (ctx, p) -> new SendLedgerInfoWorker(ctx, p,
                new SendLedgersInfoUseCase(getDatabase().getLedgerFromNfcDao(), getDatabase().getScheduleDao(), getApiClients().getOfflineLedgerApi(), eventBusProvider.get()),
                createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(SendNewChargerNameWorker.class.getName(), (ctx, p) -> new SendNewChargerNameWorker(ctx, p,
                new SendNewChargerNameUseCase(getApiClients().getChargerService(), getDatabase().getAdminMoveChargerDao(), getPubKeyDao(), getDatabase().getUserScheduleDao(),
                        getDatabase().getAdminMultiLocationDao(), createLogHelper(), getUserDao(), eventBusProvider.get()),
                createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(SendRenamedChargerNameWorker.class.getName(), (ctx, p) -> new SendRenamedChargerNameWorker(ctx, p,
                new SendRenamedChargerNameUseCase(getApiClients().getChargerService(), getDatabase().getAdminMoveChargerDao(), getDatabase().getAdminMultiLocationDao(),
                        getUserDao(), eventBusProvider.get()),
                createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(SendNewChargerPhotoWorker.class.getName(), (ctx, p) -> new SendNewChargerPhotoWorker(ctx, p,
                new SendNewChargerPhotoUseCase(getApiClients().getChargerService(), getApiClients().getUrlPostService(), getDatabase().getAdminDpoConfigurationDao(),
                        new LocalFileStore(application), getDatabase().getAdminMultiLocationDao(), getUserDao(), eventBusProvider.get()),
                createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(SendPubKeyWorker.class.getName(), (ctx, p) -> new SendPubKeyWorker(ctx, p,
                new SendPubKeyForChargerUseCase(getDatabase().getAdminChargerPubKeyDao(), getPubKeyDao(), getApiClients().getOfflineLogsApi(), eventBusProvider.get()),
                createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(SendPendingFeedbackWorker.class.getName(), (ctx, p) -> new SendPendingFeedbackWorker(ctx, p, createIsLoggedInUseCase(), createLogHelper(),
                new SendPendingFeedbackUseCase(getDatabase().getLedgerDao(), new SendIssueReportUseCase(getApiClients().getRetrofit().create(FeedbackApi.class), eventBusProvider.get()),
                        new LocalFileStore(application), networkConnectionCheckUtilProvider.get(), createLogHelper(), eventBusProvider.get())));
        f.creators.put(SyncFirmwareFilesWorker.class.getName(), (ctx, p) -> new SyncFirmwareFilesWorker(ctx, p,
                new DownloadFirmwaresFilesFromServerUseCase(getApiClients().getFirmwareApi(), getDatabase().getChargerDataDao2(), dispatchersProvider.get(),
                        createLogHelper(), eventBusProvider.get()),
                createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(SyncFirmwaresWorker.class.getName(), (ctx, p) -> new SyncFirmwaresWorker(ctx, p,
                new SyncPendingFirmwareUseCase(getApiClients().getFirmwareApi(), getDatabase().getPendingFirmwareArtifactsDao(), getDatabase().getChargerDataDao2(),
                        workSchedulerProvider.get(), new LocalFileStore(application), createTransportFacade(), new LocationProvider(application),
                        eventBusProvider.get(), createLogHelper()),
                createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(SyncMyProfileWorker.class.getName(), (ctx, p) -> new SyncMyProfileWorker(ctx, p,
                new GetMyProfileUseCase(getApiClients().getAuthRepository(), getUserDao(), getDatabase().getUserVehicleDao(), eventBusProvider.get()),
                createIsLoggedInUseCase()));
        f.creators.put(SyncTransactionHistoryWorker.class.getName(), (ctx, p) -> new SyncTransactionHistoryWorker(ctx, p,
                new UpdateTransactionHistoryUseCase(getApiClients().getSubscriptionApi(), getDatabase().getTransactionDao(), eventBusProvider.get()),
                createTransportFacade(), createLogHelper(), dispatchersProvider.get(), getDatabase().getTransactionDao(), createSyncUseCase(),
                new GetChargingSessionResultUseCase(getSessionRepo(), eventBusProvider.get()),
                new ClearCurrentChargingInfoUseCase(getSessionRepo(), eventBusProvider.get()),
                scenarioExecutorProvider.get(), bleProtocolTransportProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(UpdateFeatureFlagWorker.class.getName(), (ctx, p) -> new UpdateFeatureFlagWorker(ctx, p, createIsLoggedInUseCase(), createLogHelper(),
                new UpdateFeatureFlagsUseCase(networkConnectionCheckUtilProvider.get(), featureFlagRepositoryProvider.get(), createLogHelper(), eventBusProvider.get())));
        f.creators.put(SendInAppFeedbackWorker.class.getName(), (ctx, p) -> new SendInAppFeedbackWorker(ctx, p, createIsLoggedInUseCase(), createLogHelper(),
                new GetTemporaryInAppFeedbackUseCase(preferencesHelperProvider.get()), new ClearTemporaryInAppFeedbackUseCase(preferencesHelperProvider.get()),
                new SendInAppFeedbackUseCase(application, new SendIssueReportUseCase(getApiClients().getRetrofit().create(FeedbackApi.class), eventBusProvider.get()),
                        createLogHelper(), eventBusProvider.get())));
        f.creators.put(UpdateVehicleInfoWorker.class.getName(), (ctx, p) -> new UpdateVehicleInfoWorker(ctx, p,
                new UpdateVehicleInfoUseCase(getApiClients().getAuthRepository(), new SaveUserVehicleInfoUseCase(getDatabase().getUserVehicleDao(), eventBusProvider.get()),
                        getDatabase().getUserVehicleDao(), eventBusProvider.get()),
                createIsLoggedInUseCase()));
        f.creators.put(SendMemfaultDataWorker.class.getName(), (ctx, p) -> new SendMemfaultDataWorker(ctx, p,
                new SendMemfaultLogsUseCase(createLogHelper(), memfaultCloudProvider.get(), getDatabase().getMemfaultChunkDao(), dispatchersProvider.get(), eventBusProvider.get()),
                getDatabase().getMemfaultChunkDao(), createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        // The encrypted-log rows are read through EncryptedLogsDaoImpl (the userSchedulersDao), which implements EncryptedLogDao.
        f.creators.put(com.elmetec.android.xealnfc.repositories.network.worker.SendEncryptedLogsWorker.class.getName(), (ctx, p) ->
                new com.elmetec.android.xealnfc.repositories.network.worker.SendEncryptedLogsWorker(ctx, p,
                        new app.admin.usecase.SendEncryptedLogsUseCase((app.data.dao.EncryptedLogDao) getDatabase().getUserSchedulersDao(),
                                getApiClients().getOfflineLogsApi(), eventBusProvider.get()),
                        createLogHelper(), dispatchersProvider.get(), createIsLoggedInUseCase()));
        f.creators.put(com.elmetec.android.xealnfc.repositories.network.worker.XealCoreSyncWorker.class.getName(), (ctx, p) ->
                new com.elmetec.android.xealnfc.repositories.network.worker.XealCoreSyncWorker(ctx, p, setUpXealCore()));
        return f;
    }

    /** The core SDK's log-file database, opened once on first use. */
    private kotlin.Lazy<com.bravirix.platform.repositories.local.XealPlatformDatabase> platformDatabase;

    /** Hands the core SDK object its logger, its log-file database, the backend's base URL and the signed-in user's access token (the log upload worker uses them). */
    public synchronized XealCore setUpXealCore() {
        if (platformDatabase == null) platformDatabase = kotlin.LazyKt.lazy(() ->
                androidx.room.Room.databaseBuilder(application, com.bravirix.platform.repositories.local.XealPlatformDatabase.class, "XealPlatform").build());
        XealCore core = xealCoreProvider.get();
        core.setLogHelper(createLogHelper());
        core.setDatabase(platformDatabase);
        core.setBaseUrl(getApiClients().getRetrofit().baseUrl().toString());
        if (!tokenHelperProvider.get().getTokenParts().isEmpty()) core.updateAccessToken(tokenHelperProvider.get().getTokenParts().get(0));
        return core;
    }

    public GetSecondaryDataExchangeRemoteConfigUseCase createSecondaryDataExchangeConfigUseCase() {
        return new GetSecondaryDataExchangeRemoteConfigUseCase(new FeatureFlagIntUseCase(featureFlagRepositoryProvider.get(), createLogHelper(),
                eventBusProvider.get()), createLogHelper(), eventBusProvider.get());
    }

    public StartSecondaryDataExchangeUseCase createStartSecondaryDataExchangeUseCase() {
        return new StartSecondaryDataExchangeUseCase(createSecondaryDataExchangeConfigUseCase(), createCheckFeatureEnabledUseCase(),
                scenarioExecutorProvider.get(), eventBusProvider.get());
    }

    public RecordFailureUseCase createRecordFailureUseCase() {
        return new RecordFailureUseCase(new JoinDescriptorsUseCase(), new NetworkHelper(getUserDao(), eventBusProvider.get()), eventBusProvider.get());
    }

    /** Reports a failed scenario with the charger, the user and the reason (CrashReporterInterceptor). */
    public app.scenario.failure.RecordScenarioFailureUseCase createRecordScenarioFailureUseCase() {
        AppDatabase db = databaseProvider.get();
        EventBus bus = eventBusProvider.get();
        return new app.scenario.failure.RecordScenarioFailureUseCase(createBleScannerUseCase(), new app.scenario.failure.FailureMessageUseCase(),
                new usecase.charging.GetChargerTagUseCase(db.getUserScheduleDao(), db.getUserDao(), bus), new JoinDescriptorsUseCase(),
                new NetworkHelper(getUserDao(), bus), bus,
                new GetChargerUnavailableReasonUseCase(db.getChargerUnavailableReasonDao(), db.getUserTokensForChargerDao(), db.getUserDao(), createLogHelper(), bus));
    }

    public CheckFeatureEnabledUseCase createCheckFeatureEnabledUseCase() {
        return new CheckFeatureEnabledUseCase(featureFlagRepositoryProvider.get(), createLogHelper(),
                databaseProvider.get().getFeatureFlagDao(), eventBusProvider.get());
    }

    /** Hilt's ActivityRetainedComponentManager asks for this to build an activity's retained component. */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedCBuilder(this);
    }

    /** Hilt's ServiceComponentManager asks for this to inject a service. */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceCBuilder(this);
    }

    /** No flag is set, so fragments keep Hilt's default getContext() behaviour. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public void injectApplication(NFCApplication application) {
        application.initializers = createHostValidator();
        application.workerFactory = workerFactoryProvider.get();
    }
}
