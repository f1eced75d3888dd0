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
        keys.put("app.installation.coroutines.NfcChargerPhotoViewModel", Boolean.TRUE);
        keys.put("app.installation.coroutines.NfcInstallationViewModel", Boolean.TRUE);
        keys.put("ui.admin.connectionversion.ConnectionVersionViewModel", Boolean.TRUE);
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
        map.put("app.installation.coroutines.NfcChargerPhotoViewModel", () -> new NfcChargerPhotoViewModel(
                c.getDatabase().getAdminDpoConfigurationDao(), c.getDatabase().getAdminNewChargerPhotoDao(), c.dispatchersProvider.get(), savedStateHandle));
        map.put("app.installation.coroutines.NfcInstallationViewModel", () -> new NfcInstallationViewModel(
                c.getDatabase().getAdminMoveChargerDao(), c.getDatabase().getChargerTestingRepository(), c.getDatabase().getAdminEvseInfoDao(),
                c.getDatabase().getAdminNewChargerPhotoDao(), c.dispatchersProvider.get(), savedStateHandle, c.eventBusProvider.get()));
        map.put("ui.admin.connectionversion.ConnectionVersionViewModel", () -> new ConnectionVersionViewModel(
                c.createAdminNfcActionsEnabledUseCase(), new NfcEventLogger(c.preferencesHelperSecondProvider.get(), c.eventBusProvider.get()), c.nfcServiceProvider.get()));
        return map;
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
