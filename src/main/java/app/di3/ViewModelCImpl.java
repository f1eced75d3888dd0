package app.di3;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import app.alert.FullScreenAlertViewModel;
import app.alert2.ChargerStatusViewModel;
import app.bugreport.BugReportViewModel;
import app.onboarding.TutorialViewModel;
import app.settings.SettingsViewModel;
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoAsFlowUseCase;
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetUserVehicleInfoUseCase;
import app.ui.firmware.UpdatingFirmwareViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import javax.inject.Provider;
import permissions.PermissionsViewModel;
import app.torvarix.detail.TorvaRixDetailViewModel;
import app.installation.coroutines.NfcChargerPhotoViewModel;
import app.installation.coroutines.NfcInstallationViewModel;
import app.admin.usecase.NfcEventLogger;
import ui.admin.connectionversion.ConnectionVersionViewModel;
import usecases.FeedbackApi;
import app.main.MainActivityViewModel;
import app.profile.ProfileViewModel;
import com.elmetec.android.xealnfc.ui.faq.FAQViewModel;
import app.nfc.disconnect.DisconnectNfcModuleViewModel;
import app.settings.ChargerInfoViewModel;
import app.elbetix.FirmwareTapToPairViewModel;
import app.nfc.retry.NfcConnectionRetryAlertViewModel;
import app.ui.connection.ScanViewModel;
import accountdeletion.DeleteAccountViewModel;
import signup.CreateAccountEmailViewModel;
import app.screens.ForgotPasswordViewModel;
import app.update.suggested.CheckSuggestedAppUpdateNeededUseCase;
import app.ledgers.GetMissingLedgersUseCase;
import app.unplug.LedgerRepository;
import app.admin.usecase.UpdateAdminChargersInDatabaseUseCase;
import app.admin.usecase.GetFromServerAdminMultiLocationUseCase;
import usecases.UpdateAllUserSchedulersUseCase;
import app.usecase.featureflag.ConfigHelper;
import app.ledgers.SendLedgersInfoUseCase;
import usecases.NetworkHelper;
import authorize.SavePreferenceUseCase;
import usecases.CheckUserTokensAlarmExpiredUseCase;
import app.main.OfflineModeUseCase;
import usecases.SaveUserTokensExpirationAlarmWasDisplayedAtUseCase;
import energyusage.GetEnergyUsageIntervalReportingUseCase;
import energyusage.SendLocationUseCase;
import locations.DownloadLocationAddressesUseCase;
import usecases.SaveUserTokenFromPushUseCase;
import usecases.GetMyProfileUseCase;
import usecases.SendPendingFeedbackUseCase;
import usecases.SendIssueReportUseCase;
import app.storage.LocalFileStore;
import app.subscriptions.PaymentSheetState;
import app.subscriptions.CheckSubscriptionIsAvailableForUserUseCase;
import com.elmetec.android.xealnfc.service.nfc.NfcTransport;
import app.scenario.failure.RecordFailureUseCase;
import app.scenario.failure.JoinDescriptorsUseCase;
import usecases.DeleteUserUseCase;
import usecases.CheckUnpaidUseCase;
import authorize.CheckEmailExistsUseCase;
import authorize.ForgotPasswordUseCase;
import app.data.dao.ProfileRepository;
import app.network.ApiClients;
import app.util2.LocationProvider;
import authorize.InvalidateAuthTokenUseCase;
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper;
import com.elmetec.android.xealnfc.repositories.database.AppDatabase;
import com.elmetec.android.xealnfc.service.nfc.NfcService;
import logging.EventBus;
import logging.LogHelper;
import app.login.LoginViewModel;
import authorize.LogInUseCase;
import authorize.RegisterUserUseCase;
import authorize.SignUpUseCase;
import authorize.LoginWithPhoneUseCase;
import app.payment.usecases.GetPaymentMethodsUseCase;
import app.payment.usecases.DeleteCardUseCase;
import usecases.UserStore;
import usecases.SessionStore;
import app.usecase.featureflag.RefreshFeatureFlagsUseCase;
import app.callbacks3.PhoneViewModel;
import app.usecases.TrackScreenUseCase;
import app.usecases.VoiceOtpUseCase;
import app.vehicleinfo.VehicleInfoViewModel;
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.SaveUserVehicleInfoUseCase;
import com.elmetec.android.xealnfc.domain.useCases.vehicleInfo.GetVehicleInfosUseCase;
import app.gethelp.GetHelpViewModel;
import app.logs.GetLogsUseCase;
import app.createaccount.CreateAccountPasswordViewModel;
import app.callbacks2.PaymentMethodsViewModel;
import app.ble.home.BleHomeViewModel;
import app.ble.home.PriceReader;
import app.data.dao.ChargingDao;
import app.unplug.CheckCanStartChargingUseCase;
import app.unplug.GetConnectableDeviceFiltersUseCase;
import app.unplug.StartBleQuickChargeScenarioUseCase;
import app.scenario.failure.GetChargerUnavailableReasonUseCase;
import app.usecase.featureflag.CheckSeePriceBeforeSessionEnabledUseCase;
import app.usecase.featureflag.GetBulkChargeDataRemoteConfigUseCase;
import app.util2.VibratorHelper;
import domain.chargingstate.ClearCurrentChargingInfoUseCase;
import domain.chargingstate.GetChargingSessionResultUseCase;
import locations.GetLocationAddressUseCase;
import com.elmetec.android.xealnfc.service.ScenarioExecutor;
import app.ui.hilt.ReadyToChargeViewModel;
import usecase.charging.SetChargerSpeedOptionSelectedUseCase;
import usecase.charging.SetChargingSpeedOptionsBoostAvailableUseCase;
import usecase.charging.SetBoostChargerSpeedOptionDisabledSelectedUseCase;
import app.dpo.InstallConfigViewModel;
import app.admin.usecase.ExecutorRunner;
import app.reboot.RebootViewModel;
import settime.SetTimeViewModel;
import app.ledger.ui.DownloadLedgerViewModel;
import locationselection.LocationSelectionViewModel;
import app.admin.usecase.SetAdminLocationsSelectedUseCase;
import app.cyleria.NfcModuleSetupViewModel;
import app.admin.usecase.ClearPowerConfigUseCase;
import app.ui.generated.DownloadMemfaultLogsViewModel;
import app.firmware.ui.FwTransferringViewModel;
import app.lanvovo.LanvoVoModuleViewModel;
import app.admin.usecase.ClearPowerConfigCacheUseCase;
import app.admin.usecase.SendEvseInfoUseCase;
import app.admin.usecase.SendNewChargerNameUseCase;
import app.admin.usecase.SendNewChargerPhotoUseCase;
import app.admin.usecase.SendRenamedChargerNameUseCase;
import app.fwupdate.FwUpdateAvailableViewModel;
import firmware.sync.GetPendingFirmwareModelUseCase;
import firmware.sync.SyncPendingFirmwareUseCase;

/**
 * The view-model component, written by hand in place of the one Hilt would generate: one per
 * view model being created, holding its SavedStateHandle. {@link #providers()} is the one place
 * where each view model is created with its dependencies; {@link #keys()} lists the same classes
 * for the factory. A view model of a screen joins both lists once its class compiles.
 */
public final class ViewModelCImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    public final AppComponent singletonC;
    public final SavedStateHandle savedStateHandle;

    public ViewModelCImpl(AppComponent singletonC, SavedStateHandle savedStateHandle) {
        this.singletonC = singletonC;
        this.savedStateHandle = savedStateHandle;
    }

    /** Class names of the view models this component creates. */
    public static Map<String, Boolean> keys() {
        Map<String, Boolean> keys = new HashMap<>();
        keys.put("permissions.PermissionsViewModel", Boolean.TRUE);
        keys.put("app.onboarding.TutorialViewModel", Boolean.TRUE);
        keys.put("app.alert.FullScreenAlertViewModel", Boolean.TRUE);
        keys.put("app.alert2.ChargerStatusViewModel", Boolean.TRUE);
        keys.put("app.bugreport.BugReportViewModel", Boolean.TRUE);
        keys.put("app.ui.firmware.UpdatingFirmwareViewModel", Boolean.TRUE);
        keys.put("app.settings.SettingsViewModel", Boolean.TRUE);
        keys.put("app.torvarix.detail.TorvaRixDetailViewModel", Boolean.TRUE);
        keys.put("charges.ChargesHistoryViewModel", Boolean.TRUE);
        keys.put("app.accesscodes.LocationsV2ViewModel", Boolean.TRUE);
        keys.put("app.selnevia.viewmodel.SelneViaSessionPopupViewModel", Boolean.TRUE);
        keys.put("app.installation.coroutines.NfcChargerPhotoViewModel", Boolean.TRUE);
        keys.put("app.installation.coroutines.NfcInstallationViewModel", Boolean.TRUE);
        keys.put("ui.admin.connectionversion.ConnectionVersionViewModel", Boolean.TRUE);
        keys.put("app.main.MainActivityViewModel", Boolean.TRUE);
        keys.put("app.profile.ProfileViewModel", Boolean.TRUE);
        keys.put("com.elmetec.android.xealnfc.ui.faq.FAQViewModel", Boolean.TRUE);
        keys.put("app.nfc.disconnect.DisconnectNfcModuleViewModel", Boolean.TRUE);
        keys.put("app.settings.ChargerInfoViewModel", Boolean.TRUE);
        keys.put("app.elbetix.FirmwareTapToPairViewModel", Boolean.TRUE);
        keys.put("app.nfc.retry.NfcConnectionRetryAlertViewModel", Boolean.TRUE);
        keys.put("app.ui.connection.ScanViewModel", Boolean.TRUE);
        keys.put("accountdeletion.DeleteAccountViewModel", Boolean.TRUE);
        keys.put("signup.CreateAccountEmailViewModel", Boolean.TRUE);
        keys.put("app.screens.ForgotPasswordViewModel", Boolean.TRUE);
        keys.put("app.login.LoginViewModel", Boolean.TRUE);
        keys.put("app.ble.home.BleHomeViewModel", Boolean.TRUE);
        keys.put("app.ui.hilt.ReadyToChargeViewModel", Boolean.TRUE);
        keys.put("app.dpo.InstallConfigViewModel", Boolean.TRUE);
        keys.put("app.dpo.NetworkSetupViewModel", Boolean.TRUE);
        keys.put("app.dpo.MapConfigViewModel", Boolean.TRUE);
        keys.put("app.dpo.TroubleshootViewModel", Boolean.TRUE);
        keys.put("app.dpo.TestNetworkViewModel", Boolean.TRUE);
        keys.put("app.callbacks3.PhoneViewModel", Boolean.TRUE);
        keys.put("app.callbacks3.PhoneConfirmationViewModel", Boolean.TRUE);
        keys.put("lordeLia.LordeLiaViewModel", Boolean.TRUE);
        keys.put("signup.ChooseSignUpViewModel", Boolean.TRUE);
        keys.put("app.password.PasswordViewModel", Boolean.TRUE);
        keys.put("app.vehicleinfo.VehicleInfoViewModel", Boolean.TRUE);
        keys.put("app.gethelp.GetHelpViewModel", Boolean.TRUE);
        keys.put("app.createaccount.CreateAccountPasswordViewModel", Boolean.TRUE);
        keys.put("app.callbacks2.PaymentMethodsViewModel", Boolean.TRUE);
        keys.put("com.elmetec.android.xealnfc.ui.addCard.AddCardViewModel", Boolean.TRUE);
        keys.put("app.ui.plan.ScreenState", Boolean.TRUE);
        keys.put("upgrade.di.UpgradePlanViewModel", Boolean.TRUE);
        keys.put("app.reboot.RebootViewModel", Boolean.TRUE);
        keys.put("settime.SetTimeViewModel", Boolean.TRUE);
        keys.put("app.norviria.NorviRiaViewModel", Boolean.TRUE);
        keys.put("app.scan.DeviceScannerViewModel", Boolean.TRUE);
        keys.put("app.ledger.ui.DownloadLedgerViewModel", Boolean.TRUE);
        keys.put("locationselection.LocationSelectionViewModel", Boolean.TRUE);
        keys.put("app.cyleria.NfcModuleSetupViewModel", Boolean.TRUE);
        keys.put("app.ui.generated.DownloadMemfaultLogsViewModel", Boolean.TRUE);
        keys.put("app.firmware.ui.FwTransferringViewModel", Boolean.TRUE);
        keys.put("app.lanvovo.LanvoVoModuleViewModel", Boolean.TRUE);
        keys.put("app.commissioning.CommissioningViewModel", Boolean.TRUE);
        keys.put("app.installation.coroutines.CommissioningViewModel", Boolean.TRUE);
        keys.put("app.fwupdate.FwUpdateAvailableViewModel", Boolean.TRUE);
        return keys;
    }

    private Map<String, Provider<ViewModel>> providers() {
        AppComponent c = singletonC;
        Map<String, Provider<ViewModel>> map = new HashMap<>();
        map.put("permissions.PermissionsViewModel", () -> new PermissionsViewModel(c.application, c.createTransportFacade(), c.createLogHelper(), c.createAdminNfcActionsEnabledUseCase()));
        map.put("app.onboarding.TutorialViewModel", () -> new TutorialViewModel(c.application));
        map.put("app.alert.FullScreenAlertViewModel", () -> new FullScreenAlertViewModel(c.application, savedStateHandle));
        map.put("app.alert2.ChargerStatusViewModel", () -> new ChargerStatusViewModel(c.application, c.getDatabase().getSetupDao(), c.dispatchersProvider.get()));
        map.put("app.bugreport.BugReportViewModel", () -> new BugReportViewModel(c.application, c.createLogHelper()));
        map.put("app.ui.firmware.UpdatingFirmwareViewModel", () -> new UpdatingFirmwareViewModel(c.application, c.createLogHelper(), savedStateHandle));
        map.put("app.settings.SettingsViewModel", () -> new SettingsViewModel(
                new GetUserVehicleInfoAsFlowUseCase(c.getDatabase().getUserVehicleDao()),
                new GetUserVehicleInfoUseCase(c.getDatabase().getUserVehicleDao(), c.eventBusProvider.get()),
                c.createObserveUserUseCase()));
        map.put("app.torvarix.detail.TorvaRixDetailViewModel", () -> new TorvaRixDetailViewModel(savedStateHandle, c.getDatabase().getTransactionDao(), c.dispatchersProvider.get()));
        map.put("app.selnevia.viewmodel.SelneViaSessionPopupViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            app.featureflags.AppPreferences prefs = c.preferencesHelperProvider.get();
            return new app.selnevia.viewmodel.SelneViaSessionPopupViewModel(c.application,
                    new domain.chargingstate.GetCurrentChargingInfoUseCase(c.getSessionRepo(), bus), c.createGetUserScheduleForChargerEntityUseCase(),
                    new domain.chargingstate.ClearChargingResultUseCase(c.getSessionRepo(), bus), new ClearCurrentChargingInfoUseCase(c.getSessionRepo(), bus),
                    new domain.chargingstate.PreferenceReadUseCase(c.getSessionRepo()),
                    new app.feedback.SendInAppFeedbackUseCase(c.application, new usecases.SendIssueReportUseCase(c.getApiClients().getRetrofit().create(FeedbackApi.class), bus), c.createLogHelper(), bus),
                    new domain.chargingstate.InAppFeedbackUseCase(prefs, 0), new domain.chargingstate.PreferenceGetUseCase(prefs),
                    new domain.chargingstate.ClearPreferencesUseCase(prefs), new app.unplug.LedgerRepository(c.preferencesHelperSecondProvider.get(), bus),
                    new domain.chargingstate.GetChargingSessionResultUseCase(c.getSessionRepo(), bus),
                    new GetUserVehicleInfoUseCase(c.getDatabase().getUserVehicleDao(), bus),
                    new renvotra.CalculateRenvoTraUseCase(c.createLogHelper(), bus, c.dispatchersProvider.get()), c.createLogHelper(), c.dispatchersProvider.get(),
                    prefs, new renvotra.CalculateSessionFeeUseCase(c.createLogHelper(), bus, c.dispatchersProvider.get()));
        });
        map.put("app.accesscodes.LocationsV2ViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            AppDatabase db = c.getDatabase();
            ApiClients api = c.getApiClients();
            PreferencesHelper prefs = c.preferencesHelperSecondProvider.get();
            locations.DownloadAccessCodeLocationsUseCase download = new locations.DownloadAccessCodeLocationsUseCase(api.getLocationApi(),
                    db.getAdminDpoConfigurationDao2(), c.networkConnectionCheckUtilProvider.get(), bus);
            return new app.accesscodes.LocationsV2ViewModel(c.application, new locations.GetLocationsUseCase(db.getAdminDpoConfigurationDao2(), download, bus),
                    new locations.SearchLocationWithCodeUseCase(api.getLocationApi(), bus), download,
                    new locations.AddLocationUseCase(api.getLocationApi(), download, db.getAdminDpoConfigurationDao2(), bus),
                    new locations.DeleteLocationUseCase(api.getLocationApi(), c.getUserDao(), db.getUserTokensForChargerDao(), db.getUserScheduleDao(),
                            db.getAdminDpoConfigurationDao2(), bus),
                    db.getAdminDpoConfigurationDao2(), bus,
                    new UpdateAllUserSchedulersUseCase(new LocationProvider(c.application), new ConfigHelper(api.getOfflineNfcApi(), bus), db.getUserScheduleDao(),
                            c.getUserDao(), c.createLogHelper(), prefs, bus),
                    c.createHardwareToken(), prefs, c.createLogHelper());
        });
        map.put("charges.ChargesHistoryViewModel", () -> new charges.ChargesHistoryViewModel(c.application,
                new app.transactions.GetTransactionHistoryUseCase(c.getApiClients().getSubscriptionApi(), c.eventBusProvider.get()),
                c.getDatabase().getTransactionDao()));
        map.put("app.installation.coroutines.NfcChargerPhotoViewModel", () -> new NfcChargerPhotoViewModel(
                c.getDatabase().getAdminDpoConfigurationDao(), c.getDatabase().getAdminNewChargerPhotoDao(), c.dispatchersProvider.get(), savedStateHandle));
        map.put("app.installation.coroutines.NfcInstallationViewModel", () -> new NfcInstallationViewModel(
                c.getDatabase().getAdminMoveChargerDao(), c.getDatabase().getChargerTestingRepository(), c.getDatabase().getAdminEvseInfoDao(),
                c.getDatabase().getAdminNewChargerPhotoDao(), c.dispatchersProvider.get(), savedStateHandle, c.eventBusProvider.get()));
        map.put("ui.admin.connectionversion.ConnectionVersionViewModel", () -> new ConnectionVersionViewModel(
                c.createAdminNfcActionsEnabledUseCase(), new NfcEventLogger(c.preferencesHelperSecondProvider.get(), c.eventBusProvider.get()), c.nfcServiceProvider.get()));
        addScreens(map);
        addAdminScreens(map);
        return map;
    }

    /** The main screen's and the other screens' view models (each with its real constructor). */
    private void addScreens(Map<String, Provider<ViewModel>> map) {
        AppComponent c = singletonC;
        map.put("app.main.MainActivityViewModel", () -> {
            AppDatabase db = c.getDatabase();
            ApiClients api = c.getApiClients();
            EventBus bus = c.eventBusProvider.get();
            LogHelper log = c.createLogHelper();
            PreferencesHelper prefs = c.preferencesHelperSecondProvider.get();
            ProfileRepository userDao = c.getUserDao();
            return new MainActivityViewModel(c.application, c.createIsLoggedInUseCase(),
                    new CheckSuggestedAppUpdateNeededUseCase(c.application, c.createCheckFeatureEnabledUseCase(), c.featureFlagRepositoryProvider.get(), log, prefs, bus, c.appUpdateManagerProvider),
                    new GetMissingLedgersUseCase(db.getScheduleDao(), new LedgerRepository(api.getOfflineLedgerApi(), bus), new LocationProvider(c.application), userDao, log, bus),
                    c.createTransportFacade(),
                    new UpdateAdminChargersInDatabaseUseCase(api.getAdminSetupApi(), api.getChargerService(), db.getChargerTestingRepository(), userDao, db.getAdminChargerTestingDao(), bus),
                    new GetFromServerAdminMultiLocationUseCase(api.getAdminLocationApi(), userDao, db.getAdminMultiLocationDao(), bus),
                    c.createHardwareToken(),
                    new UpdateAllUserSchedulersUseCase(new LocationProvider(c.application), new ConfigHelper(api.getOfflineNfcApi(), bus), db.getUserScheduleDao(), userDao, log, prefs, bus),
                    new SendLedgersInfoUseCase(db.getLedgerFromNfcDao(), db.getScheduleDao(), api.getOfflineLedgerApi(), bus),
                    c.workSchedulerProvider.get(), c.networkConnectionCheckUtilProvider.get(), db.getSetupDao(), new NetworkHelper(userDao, bus),
                    new SavePreferenceUseCase(prefs),
                    new CheckUserTokensAlarmExpiredUseCase(userDao, db.getUserTokensForChargerDao(), db.getUserTokensExpiredAlarmDao(), bus),
                    prefs, new OfflineModeUseCase(c.application),
                    new SaveUserTokensExpirationAlarmWasDisplayedAtUseCase(userDao, db.getUserTokensExpiredAlarmDao(), bus),
                    prefs, userDao, userDao, c.createAdminNfcActionsEnabledUseCase(),
                    new GetEnergyUsageIntervalReportingUseCase(new LocationProvider(c.application), new SendLocationUseCase(api.getEnergyUsageApi(), bus), db.getChargerDataDao(), log, bus),
                    userDao, c.dispatchersProvider.get(), log, c.featureFlagRepositoryProvider.get(), bus,
                    new DownloadLocationAddressesUseCase(api.getLocationApi(), db.getLocationAddressDao(), db.getSubscriptionPlanDao(), new LocationProvider(c.application), bus, log),
                    c.createObserveUserUseCase(), c.tokenHelperProvider.get(), c.createResetAdminNfcActionsUseCase(),
                    new SaveUserTokenFromPushUseCase(userDao, db.getUserTokensForChargerDao(), c.createEventRepository(), bus),
                    new GetMyProfileUseCase(api.getAuthRepository(), userDao, db.getUserVehicleDao(), bus));
        });
        map.put("app.profile.ProfileViewModel", () -> {
            AppDatabase db = c.getDatabase();
            ApiClients api = c.getApiClients();
            EventBus bus = c.eventBusProvider.get();
            LogHelper log = c.createLogHelper();
            PreferencesHelper prefs = c.preferencesHelperSecondProvider.get();
            return new ProfileViewModel(c.createObserveUserUseCase(), c.createLogOutUseCase(),
                    new SendPendingFeedbackUseCase(db.getLedgerDao(), new SendIssueReportUseCase(api.getRetrofit().create(FeedbackApi.class), bus),
                            new LocalFileStore(c.application), c.networkConnectionCheckUtilProvider.get(), log, bus),
                    c.createIsLoggedInUseCase(),
                    new PaymentSheetState(new CheckSubscriptionIsAvailableForUserUseCase(api.getSubscriptionApi(), prefs, c.networkConnectionCheckUtilProvider.get(), bus),
                            c.networkConnectionCheckUtilProvider.get(), db.getSubscriptionSyncBase(), api.getSubscriptionApi(), bus),
                    c.createTransportFacade(), db.getAdminEvseInfoDao(), c.createGetUserScheduleForChargerEntityUseCase(),
                    c.createCheckFeatureEnabledUseCase(), c.scenarioExecutorProvider.get(), c.dispatchersProvider.get(), log,
                    new GetLogsUseCase(c.application, c.createLogHelper(), bus), new SendIssueReportUseCase(api.getRetrofit().create(FeedbackApi.class), bus));
        });
        map.put("com.elmetec.android.xealnfc.ui.faq.FAQViewModel", () -> new FAQViewModel(c.application, c.createLogHelper()));
        map.put("app.nfc.disconnect.DisconnectNfcModuleViewModel", () -> new DisconnectNfcModuleViewModel(c.application, c.scenarioExecutorProvider.get()));
        map.put("app.settings.ChargerInfoViewModel", () -> new ChargerInfoViewModel(c.scenarioExecutorProvider.get(), c.createBleScannerUseCase(),
                c.createGetUserScheduleForChargerEntityUseCase(), c.executorEventBusProvider.get(), c.createLogHelper()));
        map.put("app.elbetix.FirmwareTapToPairViewModel", () -> new FirmwareTapToPairViewModel(c.scenarioExecutorProvider.get(),
                c.networkConnectionCheckUtilProvider.get(), c.workSchedulerProvider.get(), c.createBleScannerUseCase(), c.createAdminNfcActionsEnabledUseCase()));
        map.put("app.nfc.retry.NfcConnectionRetryAlertViewModel", () -> {
            NfcService nfc = c.nfcServiceProvider.get();
            return new NfcConnectionRetryAlertViewModel(nfc, new NfcTransport(nfc, c.createLogHelper()), c.scenarioExecutorProvider.get(),
                    c.dispatchersProvider.get(), c.createTransportFacade());
        });
        map.put("app.ui.connection.ScanViewModel", () -> new ScanViewModel(c.nfcServiceProvider.get(), c.scenarioExecutorProvider.get(),
                c.executorEventBusProvider.get(), c.createTransportFacade(), c.createLogHelper(), c.dispatchersProvider.get(),
                new RecordFailureUseCase(new JoinDescriptorsUseCase(), new NetworkHelper(c.getUserDao(), c.eventBusProvider.get()), c.eventBusProvider.get()),
                c.createAdminNfcActionsEnabledUseCase(), c.preferencesHelperSecondProvider.get()));
        map.put("accountdeletion.DeleteAccountViewModel", () -> new DeleteAccountViewModel(new DeleteUserUseCase(c.getApiClients().getAuthRepository(),
                new InvalidateAuthTokenUseCase(c.tokenHelperProvider.get(), c.eventBusProvider.get()), c.eventBusProvider.get()),
                new CheckUnpaidUseCase(c.getApiClients().getAuthRepository(), new app.resources.ResponseChecker(c.application), c.eventBusProvider.get()),
                new GetPaymentMethodsUseCase(c.getApiClients().getCardApi(), c.eventBusProvider.get())));
        map.put("signup.CreateAccountEmailViewModel", () -> new CreateAccountEmailViewModel(new CheckEmailExistsUseCase(c.getApiClients().getAuthRepository(), c.eventBusProvider.get())));
        map.put("app.ble.home.BleHomeViewModel", () -> {
            AppDatabase db = c.getDatabase();
            EventBus bus = c.eventBusProvider.get();
            LogHelper log = c.createLogHelper();
            PreferencesHelper prefs = c.preferencesHelperSecondProvider.get();
            ChargingDao dao = c.getSessionRepo();
            ScenarioExecutor exec = c.scenarioExecutorProvider.get();
            return new BleHomeViewModel(c.application, c.createSyncUseCase(), exec, c.dispatchersProvider.get(),
                    new ClearCurrentChargingInfoUseCase(dao, bus), bus, c.scanControllerProvider.get(), log, c.bleScannerProvider.get(),
                    c.createGetUserScheduleForChargerEntityUseCase(), new GetChargingSessionResultUseCase(dao, bus),
                    new CheckCanStartChargingUseCase(prefs, c.createIsLoggedInUseCase(), c.createTransportFacade(), bus), prefs,
                    c.createRecordFailureUseCase(), c.createScenarioRepository(), new ClearCurrentChargingInfoUseCase(dao, bus),
                    new GetConnectableDeviceFiltersUseCase(new GetBulkChargeDataRemoteConfigUseCase(c.featureFlagRepositoryProvider.get(), log, bus),
                            c.createCheckFeatureEnabledUseCase(), log, c.dispatchersProvider.get(), bus),
                    c.chargingEventProcessorProvider.get(), c.bleProtocolTransportProvider.get(),
                    new StartBleQuickChargeScenarioUseCase(c.createSecondaryDataExchangeConfigUseCase(), c.createCheckFeatureEnabledUseCase(),
                            c.createTransportFacade(), exec, bus),
                    new GetChargerUnavailableReasonUseCase(db.getChargerUnavailableReasonDao(), db.getUserTokensForChargerDao(), c.getUserDao(), log, bus),
                    new CheckSeePriceBeforeSessionEnabledUseCase(c.createCheckFeatureEnabledUseCase(), log, c.createTransportFacade(), bus),
                    dao, c.nfcServiceProvider.get(),
                    new PriceReader(c.application, exec, log, new GetLocationAddressUseCase(db.getLocationAddressDao(), db.getSubscriptionPlanDao(), bus),
                            c.createGetUserScheduleForChargerEntityUseCase()),
                    c.networkConnectionCheckUtilProvider.get(), new VibratorHelper(c.application));
        });
        map.put("app.ui.hilt.ReadyToChargeViewModel", () -> {
            AppDatabase db = c.getDatabase();
            EventBus bus = c.eventBusProvider.get();
            return new ReadyToChargeViewModel(c.createGetUserScheduleForChargerEntityUseCase(), c.createSyncRepositoryB(),
                    new SetChargerSpeedOptionSelectedUseCase(db.getUserSelectedSpeedOptionDao(), c.getUserDao(), bus), c.createSyncRepositoryA(),
                    new SetChargingSpeedOptionsBoostAvailableUseCase(c.getPubKeyDao(), c.getUserDao(), bus),
                    new SetBoostChargerSpeedOptionDisabledSelectedUseCase(c.getPubKeyDao(), c.getUserDao(), bus),
                    new ClearCurrentChargingInfoUseCase(c.getSessionRepo(), bus), c.scenarioExecutorProvider.get(), c.dispatchersProvider.get());
        });
        map.put("app.dpo.InstallConfigViewModel", () -> new InstallConfigViewModel(c.dispatchersProvider.get(),
                new ExecutorRunner(c.getDatabase().getAdminMultiLocationDao(), new NetworkHelper(c.getUserDao(), c.eventBusProvider.get()), c.eventBusProvider.get()),
                c.scenarioExecutorProvider.get(), c.scanControllerProvider.get(), c.createLogHelper(), c.preferencesHelperSecondProvider.get(),
                c.getDatabase().getMiscDao()));
        map.put("app.dpo.TroubleshootViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            return new app.dpo.TroubleshootViewModel(c.application, c.createLogHelper(),
                    new SendIssueReportUseCase(c.getApiClients().getRetrofit().create(FeedbackApi.class), bus),
                    new GetLogsUseCase(c.application, c.createLogHelper(), bus),
                    new ExecutorRunner(c.getDatabase().getAdminMultiLocationDao(), new NetworkHelper(c.getUserDao(), bus), bus),
                    c.dispatchersProvider.get(), c.getDatabase().getMiscDao());
        });
        map.put("app.dpo.TestNetworkViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            AppDatabase db = c.getDatabase();
            return new app.dpo.TestNetworkViewModel(c.dispatchersProvider.get(),
                    new ExecutorRunner(db.getAdminMultiLocationDao(), new NetworkHelper(c.getUserDao(), bus), bus),
                    new app.admin.usecase.MeshNetworkConfigFetchUseCase(bus, c.getApiClients().getLocationConfigApi()),
                    c.scenarioExecutorProvider.get(), db.getMiscDao(), c.createLogHelper(), c.getApiClients().getLocationConfigApi(),
                    new app.admin.usecase.MeshNetworkConfigUploadUseCase(bus, c.getApiClients().getLocationConfigApi(),
                            new app.admin.usecase.MeshNetworkConfigSaveLocallyUseCase(bus, db.getMiscDao()), c.createLogHelper()));
        });
        map.put("app.dpo.MapConfigViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            AppDatabase db = c.getDatabase();
            return new app.dpo.MapConfigViewModel(c.dispatchersProvider.get(),
                    new ExecutorRunner(db.getAdminMultiLocationDao(), new NetworkHelper(c.getUserDao(), bus), bus),
                    c.createGetUserScheduleForChargerEntityUseCase(), db.getAdminDpoConfigurationDao(), c.scenarioExecutorProvider.get(),
                    c.createLogHelper(), new app.admin.usecase.GetPowerConfigUseCase(bus, db.getAdminDpoConfigurationDao()),
                    c.preferencesHelperSecondProvider.get());
        });
        map.put("app.dpo.NetworkSetupViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            AppDatabase db = c.getDatabase();
            ExecutorRunner runner = new ExecutorRunner(db.getAdminMultiLocationDao(), new NetworkHelper(c.getUserDao(), bus), bus);
            app.admin.usecase.GetPowerConfigUseCase getPowerConfig = new app.admin.usecase.GetPowerConfigUseCase(bus, db.getAdminDpoConfigurationDao());
            return new app.dpo.NetworkSetupViewModel(c.dispatchersProvider.get(), runner,
                    new app.powerconfig.GetPanelGroupsUseCase(getPowerConfig, c.createGetUserScheduleForChargerEntityUseCase(), c.createLogHelper(), bus),
                    db.getAdminDpoConfigurationDao(), c.createLogHelper(),
                    new app.admin.usecase.PowerConfigUploadLocalVersionUseCase(bus,
                            new app.admin.usecase.PowerConfigUploadAndSaveResponseUseCase(bus, c.getApiClients().getLocationConfigApi(), db.getAdminDpoConfigurationDao(), c.createLogHelper()),
                            getPowerConfig, runner, db.getAdminDpoConfigurationDao(), c.createLogHelper()),
                    new app.admin.usecase.MeshNetworkConfigUploadUseCase(bus, c.getApiClients().getLocationConfigApi(),
                            new app.admin.usecase.MeshNetworkConfigSaveLocallyUseCase(bus, db.getMiscDao()), c.createLogHelper()),
                    new app.admin.usecase.MeshNetworkConfigFetchUseCase(bus, c.getApiClients().getLocationConfigApi()), db.getMiscDao(),
                    c.preferencesHelperSecondProvider.get());
        });
        map.put("app.login.LoginViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            PreferencesHelper prefs = c.preferencesHelperSecondProvider.get();
            return new LoginViewModel(c.application, new LogInUseCase(c.getApiClients().getAuthRepository(), bus),
                    new RegisterUserUseCase(c.tokenHelperProvider.get(), c.getUserDao(), bus), c.createLogHelper(),
                    new GetPaymentMethodsUseCase(c.getApiClients().getCardApi(), bus), prefs, new NetworkHelper(c.getUserDao(), bus),
                    c.networkConnectionCheckUtilProvider.get(), new SessionStore(prefs), new UserStore(prefs),
                    new RefreshFeatureFlagsUseCase(c.featureFlagRepositoryProvider.get(), c.createLogHelper(), bus));
        });
        map.put("app.callbacks3.PhoneViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            return new PhoneViewModel(c.application, new VoiceOtpUseCase(c.getApiClients().getOtpApi(), bus),
                    new LoginWithPhoneUseCase(c.getApiClients().getOtpApi(), c.getUserDao(), bus), new NetworkHelper(c.getUserDao(), bus),
                    new TrackScreenUseCase(), c.createLogHelper());
        });
        map.put("app.password.PasswordViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            return app.password.ChangePasswordRouteFactory.newInstance(new usecases.CheckHasPasswordUseCase(c.getUserDao(), bus),
                    new authorize.UpdatePasswordUseCase(c.getApiClients().getAuthRepository(), c.getUserDao(), bus));
        });
        map.put("signup.ChooseSignUpViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            return new signup.ChooseSignUpViewModel(new authorize.SocialSignInUpUseCase(c.getApiClients().getAuthRepository(),
                    new RegisterUserUseCase(c.tokenHelperProvider.get(), c.getUserDao(), bus), bus), bus, c.createLogHelper(),
                    new SavePreferenceUseCase(c.preferencesHelperProvider.get()));
        });
        map.put("lordeLia.LordeLiaViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            PreferencesHelper prefs = c.preferencesHelperSecondProvider.get();
            return new lordeLia.LordeLiaViewModel(new authorize.SocialSignInUpUseCase(c.getApiClients().getAuthRepository(),
                    new RegisterUserUseCase(c.tokenHelperProvider.get(), c.getUserDao(), bus), bus), new NetworkHelper(c.getUserDao(), bus),
                    c.networkConnectionCheckUtilProvider.get(), new SessionStore(prefs), new UserStore(prefs), bus, c.createLogHelper(),
                    new RefreshFeatureFlagsUseCase(c.featureFlagRepositoryProvider.get(), c.createLogHelper(), bus), c.dispatchersProvider.get());
        });
        map.put("app.callbacks3.PhoneConfirmationViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            app.network.api.OtpApi otp = c.getApiClients().getOtpApi();
            app.featureflags.AppPreferences prefs = c.preferencesHelperProvider.get();
            // The text shown once the sent code has expired (600 s).
            kotlin.Lazy<String> expired = kotlin.LazyKt.lazy(() -> c.application.getString(com.elmetec.android.xealnfc.R.string.text_token_rejected_expired));
            return new app.callbacks3.PhoneConfirmationViewModel(new authorize.VerifyPhoneUseCase(otp, c.getUserDao(), bus),
                    new LoginWithPhoneUseCase(otp, c.getUserDao(), bus), new VoiceOtpUseCase(otp, bus),
                    new authorize.VerifyLoginWithPhoneUseCase(otp, new RegisterUserUseCase(c.tokenHelperProvider.get(), c.getUserDao(), bus), bus),
                    new authorize.NewCodeSecondsTimerUseCase(bus, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain()),
                    c.createLogHelper(), expired, new usecases.ClearPreferencesUseCase(prefs), new SavePreferenceUseCase(prefs),
                    c.dispatchersProvider.get(), new NetworkHelper(c.getUserDao(), bus),
                    new GetPaymentMethodsUseCase(c.getApiClients().getCardApi(), bus), prefs,
                    new RefreshFeatureFlagsUseCase(c.featureFlagRepositoryProvider.get(), c.createLogHelper(), bus), savedStateHandle);
        });
        map.put("app.vehicleinfo.VehicleInfoViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            return new VehicleInfoViewModel(c.application, c.createLogHelper(), c.dispatchersProvider.get(),
                    new SaveUserVehicleInfoUseCase(c.getDatabase().getUserVehicleDao(), bus),
                    new GetUserVehicleInfoUseCase(c.getDatabase().getUserVehicleDao(), bus),
                    new GetVehicleInfosUseCase(c.application, c.createLogHelper(), bus), c.workSchedulerProvider.get());
        });
        map.put("app.gethelp.GetHelpViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            return new GetHelpViewModel(c.application, c.createLogHelper(),
                    new SendIssueReportUseCase(c.getApiClients().getRetrofit().create(FeedbackApi.class), bus),
                    new GetLogsUseCase(c.application, c.createLogHelper(), bus), c.getUserDao());
        });
        map.put("app.createaccount.CreateAccountPasswordViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            return new CreateAccountPasswordViewModel(c.application, new SignUpUseCase(c.getApiClients().getAuthRepository(), bus),
                    new RegisterUserUseCase(c.tokenHelperProvider.get(), c.getUserDao(), bus),
                    new SavePreferenceUseCase(c.preferencesHelperSecondProvider.get()), savedStateHandle, c.dispatchersProvider.get());
        });
        map.put("app.callbacks2.PaymentMethodsViewModel", () -> new PaymentMethodsViewModel(
                new GetPaymentMethodsUseCase(c.getApiClients().getCardApi(), c.eventBusProvider.get()),
                new DeleteCardUseCase(c.getApiClients().getCardApi(), c.eventBusProvider.get()), c.preferencesHelperSecondProvider.get()));
        // The card token comes from the payment provider's API at the setting "stripe_base_url" (default: the provider's own host).
        map.put("com.elmetec.android.xealnfc.ui.addCard.AddCardViewModel", () -> {
            EventBus bus = c.eventBusProvider.get();
            ApiClients api = c.getApiClients();
            String stripeBaseUrl = c.preferencesHelperSecondProvider.get().getSharedPreferences().getString("stripe_base_url", com.stripe.android.core.networking.ApiRequest.API_HOST);
            // The payment library's publishable key: the setting "stripe_publishable_key" (default: the string resource of that name).
            com.stripe.android.PaymentConfiguration.init(c.application, c.preferencesHelperSecondProvider.get().getSharedPreferences()
                    .getString("stripe_publishable_key", c.application.getString(com.elmetec.android.xealnfc.R.string.stripe_publishable_key)));
            return new com.elmetec.android.xealnfc.ui.addCard.AddCardViewModel(api.getCardApi(), api.getAuthRepository(),
                    new usecases.PaymentRepository(standin.stripe.StripeStandInNetworkClient.stripe(c.application, stripeBaseUrl),
                            new app.payment.usecases.SaveCardUseCase(api.getCardApi(), bus), new app.payment.usecases.ChangeCardUseCase(api.getCardApi(), bus)),
                    c.preferencesHelperProvider.get(), new SavePreferenceUseCase(c.preferencesHelperSecondProvider.get()), app.analytics.AnalyticsDispatcher.INSTANCE);
        });
        // Manage plan (ScreenState) and upgrade plan: the subscription info, subscribe and cancel use cases.
        map.put("app.ui.plan.ScreenState", () -> {
            app.subscriptions.PaymentSheetState plans = createPaymentSheetState();
            EventBus bus = c.eventBusProvider.get();
            return new app.ui.plan.ScreenState(plans, new app.subscriptions.CancelSubscriptionUseCase(c.getApiClients().getSubscriptionApi(), plans, bus),
                    new app.subscriptions.BuyOrRenewSubscriptionUseCase(c.getApiClients().getSubscriptionApi(), plans, bus));
        });
        map.put("upgrade.di.UpgradePlanViewModel", () -> {
            app.subscriptions.PaymentSheetState plans = createPaymentSheetState();
            EventBus bus = c.eventBusProvider.get();
            return new upgrade.di.UpgradePlanViewModel(c.application, plans,
                    new app.subscriptions.BuyOrRenewSubscriptionUseCase(c.getApiClients().getSubscriptionApi(), plans, bus),
                    new CheckSubscriptionIsAvailableForUserUseCase(c.getApiClients().getSubscriptionApi(), c.preferencesHelperSecondProvider.get(),
                            c.networkConnectionCheckUtilProvider.get(), bus), c.navigationManagerProvider.get());
        });
        map.put("app.screens.ForgotPasswordViewModel", () -> new ForgotPasswordViewModel(c.application, new ForgotPasswordUseCase(c.getApiClients().getAuthRepository(), c.eventBusProvider.get())));
    }

    /** The admin tools' view models (reboot, set time, ...), each with its real constructor. */
    private void addAdminScreens(Map<String, Provider<ViewModel>> map) {
        AppComponent c = singletonC;
        map.put("app.reboot.RebootViewModel", () -> new RebootViewModel(c.scenarioExecutorProvider.get(), c.executorEventBusProvider.get(),
                c.createBleScannerUseCase(), c.createAdminNfcActionsEnabledUseCase()));
        map.put("settime.SetTimeViewModel", () -> new SetTimeViewModel(c.scenarioExecutorProvider.get(), c.executorEventBusProvider.get(),
                c.createAdminNfcActionsEnabledUseCase()));
        map.put("app.norviria.NorviRiaViewModel", () -> new app.norviria.NorviRiaViewModel(c.scenarioExecutorProvider.get(),
                new app.admin.usecase.DeletePowerConfigUseCase(c.getDatabase().getChargerTestingRepository(), c.eventBusProvider.get()),
                c.getDatabase().getAdminEvseInfoDao(), c.workSchedulerProvider.get(), c.dispatchersProvider.get(), c.createBleScannerUseCase(),
                c.createGetUserScheduleForChargerEntityUseCase(), c.createAdminNfcActionsEnabledUseCase(), c.createLogHelper(),
                c.executorEventBusProvider.get()));
        map.put("app.scan.DeviceScannerViewModel", () -> new app.scan.DeviceScannerViewModel(c.bleScannerProvider.get(), c.dispatchersProvider.get(),
                c.createLogHelper(), new GetConnectableDeviceFiltersUseCase(new GetBulkChargeDataRemoteConfigUseCase(c.featureFlagRepositoryProvider.get(),
                c.createLogHelper(), c.eventBusProvider.get()), c.createCheckFeatureEnabledUseCase(), c.createLogHelper(), c.dispatchersProvider.get(),
                c.eventBusProvider.get())));
        map.put("app.lanvovo.LanvoVoModuleViewModel", () -> new LanvoVoModuleViewModel(c.application, c.scenarioExecutorProvider.get()));
        map.put("app.ui.generated.DownloadMemfaultLogsViewModel", () -> new DownloadMemfaultLogsViewModel(c.scenarioExecutorProvider.get(),
                c.createBleScannerUseCase(), c.workSchedulerProvider.get(), c.executorEventBusProvider.get()));
        map.put("app.cyleria.NfcModuleSetupViewModel", () -> {
            AppDatabase db = c.getDatabase();
            EventBus bus = c.eventBusProvider.get();
            return new NfcModuleSetupViewModel(c.scenarioExecutorProvider.get(), db.getAdminChargerPubKeyDao(), c.workSchedulerProvider.get(),
                    c.getUserDao(), new ClearPowerConfigCacheUseCase(db.getAdminMultiLocationDao(), bus),
                    new ClearPowerConfigUseCase(db.getChargerTestingRepository(), bus), bus, c.dispatchersProvider.get());
        });
        map.put("locationselection.LocationSelectionViewModel", () -> {
            AppDatabase db = c.getDatabase();
            EventBus bus = c.eventBusProvider.get();
            return new LocationSelectionViewModel(new ClearPowerConfigCacheUseCase(db.getAdminMultiLocationDao(), bus),
                    new SetAdminLocationsSelectedUseCase(db.getAdminMultiLocationDao(), bus), new NetworkHelper(c.getUserDao(), bus),
                    savedStateHandle, c.dispatchersProvider.get(), c.createLogHelper());
        });
        map.put("app.ledger.ui.DownloadLedgerViewModel", () -> new DownloadLedgerViewModel(c.scenarioExecutorProvider.get(), c.workSchedulerProvider.get(), c.eventBusProvider.get()));
        map.put("app.commissioning.CommissioningViewModel", () -> {
            AppDatabase db = c.getDatabase();
            return new app.commissioning.CommissioningViewModel(c.application, c.getUserDao(),
                    new ClearPowerConfigCacheUseCase(db.getAdminMultiLocationDao(), c.eventBusProvider.get()), db.getUserTokensForChargerDao(),
                    c.scenarioExecutorProvider.get(), db.getChargerTestingRepository(), db.getAdminMoveChargerDao(), db.getAdminNewChargerPhotoDao(),
                    db.getAdminDpoConfigurationDao(), db.getAdminEvseInfoDao(), db.getAdminChargerTestingDao(), c.dispatchersProvider.get(), c.createBleScannerUseCase(),
                    c.createAdminNfcActionsEnabledUseCase(), c.createLogHelper());
        });
        map.put("app.installation.coroutines.CommissioningViewModel", () -> {
            AppDatabase db = c.getDatabase();
            ApiClients api = c.getApiClients();
            EventBus bus = c.eventBusProvider.get();
            ProfileRepository userDao = c.getUserDao();
            return new app.installation.coroutines.CommissioningViewModel(db.getAdminMoveChargerDao(),
                    new SendEvseInfoUseCase(db.getAdminEvseInfoDao(), api.getNorviRiaApi(), db.getAdminMultiLocationDao(), userDao, bus),
                    new SendNewChargerNameUseCase(api.getChargerService(), db.getAdminMoveChargerDao(), c.getPubKeyDao(), db.getUserScheduleDao(),
                            db.getAdminMultiLocationDao(), c.createLogHelper(), userDao, bus),
                    new SendRenamedChargerNameUseCase(api.getChargerService(), db.getAdminMoveChargerDao(), db.getAdminMultiLocationDao(), userDao, bus),
                    new SendNewChargerPhotoUseCase(api.getChargerService(), api.getUrlPostService(), db.getAdminDpoConfigurationDao(),
                            new LocalFileStore(c.application), db.getAdminMultiLocationDao(), userDao, bus),
                    new UpdateAdminChargersInDatabaseUseCase(api.getAdminSetupApi(), api.getChargerService(), db.getChargerTestingRepository(), userDao, db.getAdminChargerTestingDao(), bus),
                    new GetFromServerAdminMultiLocationUseCase(api.getAdminLocationApi(), userDao, db.getAdminMultiLocationDao(), bus),
                    new ExecutorRunner(db.getAdminMultiLocationDao(), new NetworkHelper(userDao, bus), bus),
                    c.workSchedulerProvider.get(), c.networkConnectionCheckUtilProvider.get(), c.dispatchersProvider.get(), userDao,
                    db.getAdminMultiLocationDao());
        });
        map.put("app.firmware.ui.FwTransferringViewModel", () -> {
            AppDatabase db = c.getDatabase();
            return new FwTransferringViewModel(c.scenarioExecutorProvider.get(), c.executorEventBusProvider.get(),
                    new GetPendingFirmwareModelUseCase(c.getApiClients().getFirmwareApi(), db.getPendingFirmwareArtifactsDao(), db.getChargerDataDao2(), c.eventBusProvider.get()),
                    c.createLogHelper(), savedStateHandle);
        });
        map.put("app.fwupdate.FwUpdateAvailableViewModel", () -> {
            AppDatabase db = c.getDatabase();
            EventBus bus = c.eventBusProvider.get();
            return new FwUpdateAvailableViewModel(c.scenarioExecutorProvider.get(),
                    new GetPendingFirmwareModelUseCase(c.getApiClients().getFirmwareApi(), db.getPendingFirmwareArtifactsDao(), db.getChargerDataDao2(), bus),
                    c.createLogHelper(), c.createGetUserScheduleForChargerEntityUseCase(),
                    new SyncPendingFirmwareUseCase(c.getApiClients().getFirmwareApi(), db.getPendingFirmwareArtifactsDao(), db.getChargerDataDao2(),
                            c.workSchedulerProvider.get(), new LocalFileStore(c.application), c.createTransportFacade(), new LocationProvider(c.application),
                            bus, c.createLogHelper()),
                    db.getPendingFirmwareArtifactsDao(), db.getChargerDataDao2(), savedStateHandle);
        });
    }

    /** The subscription info use case the plan screens share. */
    private app.subscriptions.PaymentSheetState createPaymentSheetState() {
        AppComponent c = singletonC;
        EventBus bus = c.eventBusProvider.get();
        ApiClients api = c.getApiClients();
        return new app.subscriptions.PaymentSheetState(new CheckSubscriptionIsAvailableForUserUseCase(api.getSubscriptionApi(), c.preferencesHelperSecondProvider.get(),
                c.networkConnectionCheckUtilProvider.get(), bus), c.networkConnectionCheckUtilProvider.get(), c.getDatabase().getSubscriptionSyncBase(), api.getSubscriptionApi(), bus);
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        return LazyClassKeyMap.of(providers());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return new HashMap<>();
    }

    /** Builder the Hilt view-model factory calls for each view model it creates. */
    public static final class Builder implements ViewModelComponentBuilder {
        private final AppComponent singletonC;
        private SavedStateHandle savedStateHandle;

        public Builder(AppComponent singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            return new ViewModelCImpl(singletonC, savedStateHandle);
        }
    }
}
