/*
 * Service-level injector on top of the app component: each inject method fills one service's
 * fields with objects from AppComponent. It gets some of them from its providers and factory
 * methods, and builds use cases itself from AppComponent's repositories, DAOs and event bus. Its
 * only state is the AppComponent reference, so the three inject methods do not depend on each
 * other and may run in any order.
 */
package app.di3;

import domain.chargingstate.SetChargingSessionResultUseCase;
import domain.chargingstate.SetChargingStateInCurrentChargingInfo;
import app.hilt.fcm.FcmServiceInjector;
import app.notifications.StoreNotificationTokenUseCase;
import app.notify.NotificationFactory;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import usecases.SaveUserTokenFromPushUseCase;

import com.elmetec.android.xealnfc.core.notifications.XealFCMService;
import com.elmetec.android.xealnfc.domain.ChargingService;
import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService;

/**
 * Implements the platform's ServiceComponent plus three injector interfaces, one per service type
 * it fills.
 */
public final class ServiceInjector implements ServiceComponent, ChargingServiceInjector, FcmServiceInjector, UnplugServiceInjector, GeneratedComponent {
    /**
     * Application-wide component that every dependency here comes from; it is set once in the
     * constructor.
     */
    public final AppComponent singletonC;

    public ServiceInjector(AppComponent singletonC) {
        this.singletonC = singletonC;
    }

    @Override
    public void injectChargingService(ChargingService chargingService) {
        // Each create or get call to AppComponent is made once per injection, in the order the
        // fields are assigned.
        chargingService.getCurrentChargingInfoUseCase = this.singletonC.createSyncUseCase();
        chargingService.scenarioExecutor = this.singletonC.scenarioExecutorProvider.get();
        // The two charging-state use cases are built here with new, and each one makes its own
        // calls to getSessionRepo and the event bus provider.
        chargingService.setChargingSessionResultUseCase = new SetChargingSessionResultUseCase(this.singletonC.getSessionRepo(), this.singletonC.eventBusProvider.get());
        chargingService.sendChargingEndUseCase = this.singletonC.createScenarioRepository();
        chargingService.setChargingStateInCurrentChargingInfo = new SetChargingStateInCurrentChargingInfo(this.singletonC.getSessionRepo(), this.singletonC.eventBusProvider.get());
        chargingService.chargingNotificationHelper = this.singletonC.createSyncRepositoryB();
        chargingService.scenarioResultHelper = this.singletonC.createSyncRepositoryA();
        chargingService.workRequest = this.singletonC.createBleConfig();
        chargingService.dispatchers = this.singletonC.dispatchersProvider.get();
        chargingService.chargingSessionEndNotificationHelper = this.singletonC.createStepFactory();
    }

    @Override
    public void injectUnplugService(UnplugService unplugService) {
        // The scanner, transport, monitor and both event buses come from providers, while the sync
        // use case and log helper come from factory calls.
        unplugService.bleScanner = this.singletonC.bleScannerProvider.get();
        unplugService.scenarioExecutor = this.singletonC.scenarioExecutorProvider.get();
        unplugService.dispatchers = this.singletonC.dispatchersProvider.get();
        unplugService.getCurrentChargingInfoUseCase = this.singletonC.createSyncUseCase();
        unplugService.logHelper = this.singletonC.createLogHelper();
        unplugService.stateMonitor = this.singletonC.stateMonitorProvider.get();
        unplugService.bleProtocolTransport = this.singletonC.bleProtocolTransportProvider.get();
        unplugService.executorEventBus = this.singletonC.executorEventBusProvider.get();
    }

    @Override
    public void injectService(XealFCMService xealFCMService) {
        // The token use case and the preferences field below each make a separate
        // preferencesHelperProvider.get() call.
        xealFCMService.saveNotificationTokenUseCase = new StoreNotificationTokenUseCase(this.singletonC.preferencesHelperProvider.get(), this.singletonC.createFeedbackRepository(), this.singletonC.eventBusProvider.get());
        xealFCMService.preferencesHelper = this.singletonC.preferencesHelperProvider.get();
        xealFCMService.manager = this.singletonC.managerProvider.get();
        // NotificationFactory is constructed directly rather than taken from AppComponent.
        xealFCMService.builder = new NotificationFactory();
        // The resolver is a DAO taken from the database object, while the payment store is
        // AppComponent's user DAO.
        xealFCMService.notificationTokenResolver = this.singletonC.getDatabase().getSetupDao();
        xealFCMService.paymentStore = this.singletonC.getUserDao();
        // getUserDao is called a second time here to build the push-token use case, together with
        // the public key DAO and the event repository.
        xealFCMService.saveUserTokenFromPushUseCase = new SaveUserTokenFromPushUseCase(this.singletonC.getUserDao(), this.singletonC.getPubKeyDao(), this.singletonC.createEventRepository(), this.singletonC.eventBusProvider.get());
        xealFCMService.userTokenRefresher = this.singletonC.createHardwareToken();
        xealFCMService.logHelper = this.singletonC.createLogHelper();
        xealFCMService.dispatchers = this.singletonC.dispatchersProvider.get();
    }
}
