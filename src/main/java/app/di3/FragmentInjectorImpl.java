/*
 * Fills the dependency fields of the main activity's fragments by hand, taking every value from an
 * AppComponent and passing view-model factory lookups to the MainActivityComponent it was built
 * with. Most inject methods assign the same six fields: a log helper, the event bus, the
 * preferences helper, the network check util, a newly built admin-NFC use case, and the result of
 * createTransportFacade for checkIsAdminUserUseCase. A few screens get extra fields, and a few get
 * only some of the six. Methods marked @Override are entry points inherited from
 * FragmentComponentBase. The others are reached through injectByType, which picks a method by
 * instanceof checks, or through the two bridging overrides near the end. The two component
 * references are final and are the only state, so calling a method again just reassigns the
 * fields.
 */
package app.di3;

import auth.AuthenticationFactory;
import app.ble.home.BleHomeFragment;
import com.elmetec.android.xealnfc.service.ScenarioExecutor;
import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment;
import com.elmetec.android.xealnfc.ui.admin.connectionVersion.ConnectionVersionFragment;
import com.elmetec.android.xealnfc.ui.admin.lanvovo.LanvoVoModuleFragment;
import com.elmetec.android.xealnfc.ui.admin.deviceScanner.DeviceScannerFragment;
import com.elmetec.android.xealnfc.ui.admin.disconnectnfc.DisconnectNfcModuleFragment;
import com.elmetec.android.xealnfc.ui.admin.downloadLedger.DownloadLedgerFragment;
import com.elmetec.android.xealnfc.ui.admin.downloadLedger.DownloadLedgerResultFragment;
import com.elmetec.android.xealnfc.ui.admin.downloadLogs.DownloadLogsFragment;
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger.FirmwareTapToPairFragment;
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step2UpdateAvailability.FwUpdateAvailabilityFragment;
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step3Transferring.FwTransferringFragment;
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step4Flashing.UpdatingFirmwareFragment;
import com.elmetec.android.xealnfc.ui.admin.installation.CommissioningUploadFragment;
import com.elmetec.android.xealnfc.ui.admin.installation.NfcChargerPhotoFragment;
import com.elmetec.android.xealnfc.ui.admin.installation.NfcInstallationFragment;
import com.elmetec.android.xealnfc.ui.admin.installation.comissioning.NfcCommissioningFragment;
import com.elmetec.android.xealnfc.ui.admin.locationSelection.LocationSelectionFragment;
import com.elmetec.android.xealnfc.ui.admin.manageCharger.AdvancedManageChargerFragment;
import com.elmetec.android.xealnfc.ui.admin.manageCharger.ManageChargerFragment;
import com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup.NfcModuleSetupFragment;
import com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup.NfcModuleSetupResultFragment;
import com.elmetec.android.xealnfc.ui.admin.norviria.NorviRiaFragment;
import com.elmetec.android.xealnfc.ui.admin.reboot.RebootFragment;
import com.elmetec.android.xealnfc.ui.admin.settime.SetTimeFragment;
import com.elmetec.android.xealnfc.ui.changePassword.ChangePasswordFragment;
import com.elmetec.android.xealnfc.ui.torvaRix.TorvaRixFragment;
import com.elmetec.android.xealnfc.ui.torvaRix.torvaRixDetail.TorvaRixDetailFragment;
import com.elmetec.android.xealnfc.ui.selneViaSession.SelneViaSessionPopupFragment;
import com.elmetec.android.xealnfc.ui.lordeLia.LordeLiaFragment;
import com.elmetec.android.xealnfc.ui.chooseSignUp.ChooseSignUpFragment;
import com.elmetec.android.xealnfc.ui.createAccount.email.CreateAccountEmailFragment;
import com.elmetec.android.xealnfc.ui.createAccount.password.CreateAccountPasswordFragment;
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment;
import com.elmetec.android.xealnfc.ui.dpo.InstallConfigFragment;
import com.elmetec.android.xealnfc.ui.dpo.TestNetworkFragment;
import com.elmetec.android.xealnfc.ui.dpo.TroubleshootFragment;
import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment;
import com.elmetec.android.xealnfc.ui.dpo.NetworkSetupFragment;
import com.elmetec.android.xealnfc.ui.faq.FAQFragment;
import com.elmetec.android.xealnfc.ui.forgotPassword.ForgotPasswordFragment;
import com.elmetec.android.xealnfc.ui.fullScreenAlert.FullScreenAlertFragment;
import com.elmetec.android.xealnfc.ui.getHelp.GetHelpFragment;
import com.elmetec.android.xealnfc.ui.home.ChargingFragment;
import com.elmetec.android.xealnfc.ui.home.location.LocationsV2Fragment;
import com.elmetec.android.xealnfc.ui.loggedOut.ProfileLoggedOutFragment;
import com.elmetec.android.xealnfc.ui.login.LoginFragment;
import com.elmetec.android.xealnfc.ui.managePlan.ManagePlanFragment;
import com.elmetec.android.xealnfc.ui.onboardingScreens.TutorialFragment;
import com.elmetec.android.xealnfc.ui.payment.PaymentSelectFragment;
import com.elmetec.android.xealnfc.ui.permissions.PermissionsFragment;
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment;
import com.elmetec.android.xealnfc.ui.phone.PhoneFragment;
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment;
import com.elmetec.android.xealnfc.ui.scan.ScanFragment;
import com.elmetec.android.xealnfc.ui.scan.nfcConnectionRetryAlert.NfcConnectionRetryAlertFragment;
import com.elmetec.android.xealnfc.ui.settings.ChargerInfoFragment;
import com.elmetec.android.xealnfc.ui.settings.SettingsFragment;
import com.elmetec.android.xealnfc.ui.speedOptions.ReadyToChargePopupFragment;
import com.elmetec.android.xealnfc.ui.universalCustomErrorAlert.UniversalCustomErrorAlertFragment;
import com.elmetec.android.xealnfc.ui.upgradePlan.UpgradePlanFragment;
import com.elmetec.android.xealnfc.ui.vehicleInfo.VehicleInfoFragment;
import app.config.AppCoroutineDispatchers;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
/* left out: fragment not in the build yet (not in the screen cycle)
import firmware.sync.ManageChargerDependencies;
*/
import app.admin.usecase.GetAdminNfcActionsEnabledUseCase;

/**
 * Holds only the two component references. Every inject method reads appComponent, and
 * parentComponent is read only by getHiltInternalFactoryFactory. The class and all its methods are
 * final, so the fields each fragment receives are fixed here and cannot be changed by subclassing.
 */
public final class FragmentInjectorImpl extends FragmentComponentBase {

    /**
     * Source of every dependency handed out, either through a provider's get() or through a create
     * method on the component; set once in the constructor and never reassigned.
     */
    public final AppComponent appComponent;
    /**
     * Read in one place only, to forward the view-model factory lookup, so view models are
     * resolved at the activity level rather than by this component.
     */
    public final MainActivityComponent parentComponent;

    /**
     * Neither argument is checked. A null appComponent shows up as a NullPointerException on the
     * first inject call, and a null parent only when getHiltInternalFactoryFactory runs. The
     * constructor touches no provider, so building this object does no other work.
     */
    public FragmentInjectorImpl(AppComponent appComponent, MainActivityComponent mainActivityComponent) {
        this.appComponent = appComponent;
        this.parentComponent = mainActivityComponent;
    }

    /**
     * Builds a new use-case object with the new operator on every call, so each injected fragment
     * gets its own instance. It reads preferencesHelperSecondProvider, not the
     * preferencesHelperProvider that feeds the fragments' own preferencesHelper field, plus the
     * event-bus provider. Every method here that fills getAdminNFCActionsEnabledUseCase goes
     * through this helper.
     */
    public final GetAdminNfcActionsEnabledUseCase createAdminNfcActionsEnabledUseCase() {
        return new GetAdminNfcActionsEnabledUseCase(this.appComponent.preferencesHelperSecondProvider.get(), this.appComponent.eventBusProvider.get());
    }

    // --- Concrete implementations of inject() ---

    @Override public final void inject(ChargingFragment chargingFragment) {
        // Override entry point, and injectByType has no check for this fragment. The log helper
        // comes from a createLogHelper call made for this injection, while the bus, preferences
        // and network checker come from their providers. The last line of this block stores the
        // result of createTransportFacade in checkIsAdminUserUseCase, and every method here that
        // fills that field does the same.
        chargingFragment.logHelper = this.appComponent.createLogHelper();
        chargingFragment.eventBus = this.appComponent.eventBusProvider.get();
        chargingFragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        chargingFragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        chargingFragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        chargingFragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Receives the same six fields as the charging screen and nothing more. It is an override
     * entry point, and injectByType has no check for ProfileFragment.
     */
    @Override public final void inject(ProfileFragment profileFragment) {
        profileFragment.logHelper = this.appComponent.createLogHelper();
        profileFragment.eventBus = this.appComponent.eventBusProvider.get();
        profileFragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        profileFragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        profileFragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        profileFragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point with only the six common fields; injectByType does not list this
     * fragment.
     */
    @Override public final void inject(AddCardFragment addCardFragment) {
        addCardFragment.logHelper = this.appComponent.createLogHelper();
        addCardFragment.eventBus = this.appComponent.eventBusProvider.get();
        addCardFragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        addCardFragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        addCardFragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        addCardFragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Not an override; the first check in injectByType reaches it. Besides the six common fields,
     * it sets viewModelFactory.
     */
    public final void inject(LordeLiaFragment lordeLiaFragment) {
        lordeLiaFragment.logHelper = this.appComponent.createLogHelper();
        lordeLiaFragment.eventBus = this.appComponent.eventBusProvider.get();
        lordeLiaFragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        lordeLiaFragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        lordeLiaFragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        lordeLiaFragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
        // The factory is built with new on each injection and is given the result of a second
        // createLogHelper call, made apart from the one stored in logHelper above. Whatever the
        // factory creates logs through that helper.
        lordeLiaFragment.viewModelFactory = new AuthenticationFactory(this.appComponent.createLogHelper());
    }

    /**
     * Reached through the second check in injectByType. Like the screen above, it adds a
     * viewModelFactory to the six common fields.
     */
    public final void inject(ChooseSignUpFragment chooseSignUpFragment) {
        chooseSignUpFragment.logHelper = this.appComponent.createLogHelper();
        chooseSignUpFragment.eventBus = this.appComponent.eventBusProvider.get();
        chooseSignUpFragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        chooseSignUpFragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        chooseSignUpFragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        chooseSignUpFragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
        // Another AuthenticationFactory is built here, so the two sign-up screens never share a
        // factory object, even when injected one after the other.
        chooseSignUpFragment.viewModelFactory = new AuthenticationFactory(this.appComponent.createLogHelper());
    }

    /**
     * Override entry point with the six common fields and no extras; injectByType has no login
     * check.
     */
    @Override public final void inject(LoginFragment loginFragment) {
        loginFragment.logHelper = this.appComponent.createLogHelper();
        loginFragment.eventBus = this.appComponent.eventBusProvider.get();
        loginFragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        loginFragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        loginFragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        loginFragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Not an override; the third check in injectByType reaches it. It sets only the six common
     * fields.
     */
    public final void inject(ForgotPasswordFragment forgotPasswordFragment) {
        forgotPasswordFragment.logHelper = this.appComponent.createLogHelper();
        forgotPasswordFragment.eventBus = this.appComponent.eventBusProvider.get();
        forgotPasswordFragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        forgotPasswordFragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        forgotPasswordFragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        forgotPasswordFragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point; sets the six common fields and nothing screen-specific.
     */
    @Override public final void inject(PermissionsFragment permissionsFragment) {
        permissionsFragment.logHelper = this.appComponent.createLogHelper();
        permissionsFragment.eventBus = this.appComponent.eventBusProvider.get();
        permissionsFragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        permissionsFragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        permissionsFragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        permissionsFragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * The email step of account creation is reached through injectByType, while the password step
     * below is an override entry point. Both set the same six fields.
     */
    public final void inject(CreateAccountEmailFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point for the password step; the fields match the email step exactly.
     */
    @Override public final void inject(CreateAccountPasswordFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point. After the six common fields, it adds an authentication factory under a
     * differently named field.
     */
    @Override public final void inject(DeleteAccountFragment deleteAccountFragment) {
        deleteAccountFragment.logHelper = this.appComponent.createLogHelper();
        deleteAccountFragment.eventBus = this.appComponent.eventBusProvider.get();
        deleteAccountFragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        deleteAccountFragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        deleteAccountFragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        deleteAccountFragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
        // The field is named AppFactory here, unlike viewModelFactory on the sign-up screens, but
        // it receives the same kind of newly built AuthenticationFactory with its own log helper.
        deleteAccountFragment.AppFactory = new AuthenticationFactory(this.appComponent.createLogHelper());
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void inject(PhoneFragment phoneFragment) {
        phoneFragment.logHelper = this.appComponent.createLogHelper();
        phoneFragment.eventBus = this.appComponent.eventBusProvider.get();
        phoneFragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        phoneFragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        phoneFragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        phoneFragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType right after the phone screen's check. It sets the same six
     * fields as that screen.
     */
    public final void inject(PhoneConfirmationFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through the seventh check in injectByType. It sets the six common fields and then
     * one extra.
     */
    public final void inject(ScanFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
        // The executor comes from scenarioExecutorProvider. MapConfigFragment and
        // TestNetworkFragment are the only other screens here that receive one.
        fragment.scenarioExecutor = this.appComponent.scenarioExecutorProvider.get();
    }

    /**
     * Override entry point for the list screen, while its detail screen further down is injected
     * through injectByType. Both set the same six fields.
     */
    @Override public final void inject(TorvaRixFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point that adds one use case on top of the six common fields.
     */
    @Override public final void inject(BleHomeFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
        // createBleScannerUseCase feeds three differently named fields in this class: this one,
        // MapConfigFragment.stateHolder and TestNetworkFragment.helper. Changing what that factory
        // returns affects all three screens.
        fragment.getUserFailureUserErrorUseCase = this.appComponent.createBleScannerUseCase();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void inject(LocationsV2Fragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point; six common fields, no extras.
     */
    @Override public final void inject(ManagePlanFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point; same six fields as the plan-management screen.
     */
    @Override public final void inject(UpgradePlanFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point; six common fields, no extras.
     */
    @Override public final void inject(PaymentSelectFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Neither an override nor listed in injectByType. The override injectChangePasswordFragment
     * near the end delegates here, so removing either method leaves this screen's fields unset.
     */
    public final void inject(ChangePasswordFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void inject(ProfileLoggedOutFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point; six common fields, no extras.
     */
    @Override public final void inject(GetHelpFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point under the name injectSettingsFragment rather than inject; it sets the
     * six common fields.
     */
    @Override public final void injectSettingsFragment(SettingsFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Not an override. injectByType reaches it with its own check and cast. It sets the six common
     * fields.
     */
    public final void injectTutorialFragment(TutorialFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point named injectVehicleInfoFragment; six common fields only.
     */
    @Override public final void injectVehicleInfoFragment(VehicleInfoFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point named injectFAQFragment; six common fields only.
     */
    @Override public final void injectFAQFragment(FAQFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point named injectChargerInfoFragment; it shares nothing with the settings
     * method but its field list.
     */
    @Override public final void injectChargerInfoFragment(ChargerInfoFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectDeviceScannerFragment(DeviceScannerFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectLocationSelectionFragment(LocationSelectionFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Only the log helper is set. The other common fields on this dialog are not touched here, so
     * its code must not count on this component to fill them.
     */
    public final void injectUniversalCustomErrorAlertFragment(UniversalCustomErrorAlertFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
    }

    /**
     * Takes the base type ui.base.BaseFragment instead of a concrete fragment, so injectByType can
     * send both FullScreenAlertFragment and ChargerStatusFragment here. Through that parameter,
     * only fields declared on the base type can be assigned, and those include the six common
     * ones.
     */
    public final void injectFullScreenAlertFragment(ui.base.BaseFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Shares the name injectFragment with the ReadyToChargePopupFragment overload. Java chooses
     * between them by the argument's static type, so callers must hold the concrete fragment type.
     */
    @Override public final void injectFragment(DownloadLogsFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
        AppCoroutineDispatchers coroutineDispatchers = this.appComponent.dispatchersProvider.get();
        // (the fragment has no field for the sync service this call made)
    }

    /**
     * Reached through injectByType with a plain inject overload instead of a named method. It adds
     * one field after the six common ones.
     */
    public final void inject(NorviRiaFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
        // The extra dispatchers field takes the AppCoroutineDispatchers object from
        // dispatchersProvider, the same provider the download-logs method reads.
        fragment.dispatchers = this.appComponent.dispatchersProvider.get();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectCommissioningUploadFragment(CommissioningUploadFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectInstallConfigFragment(InstallConfigFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * The fully qualified parameter type names the same class as the import, so the qualification
     * changes nothing. It is reached through injectByType, which uses the same qualified name in
     * its check.
     */
    public final void injectNetworkSetupFragment(com.elmetec.android.xealnfc.ui.dpo.NetworkSetupFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectTroubleshootFragment(TroubleshootFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }


    /**
     * Reached through injectByType. It sets the six common fields and two extras: a scenario
     * executor and a state holder.
     */
    public final void injectMapConfigFragment(MapConfigFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
        // Taken from the same provider the scan and test-network screens use.
        fragment.scenarioExecutor = this.appComponent.scenarioExecutorProvider.get();
        // Fed by createBleScannerUseCase, the factory that also fills the BLE home screen's use
        // case and the test-network screen's helper.
        fragment.stateHolder = this.appComponent.createBleScannerUseCase();
    }

    /**
     * Reached through injectByType. It has the same two extras as the map-config screen, under
     * different field names.
     */
    public final void injectTestNetworkFragment(TestNetworkFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
        // Two extras: a provider-supplied scenario executor and a new scenario-failure use case.
        fragment.scenarioExecutor = this.appComponent.scenarioExecutorProvider.get();
        fragment.helper = this.appComponent.createBleScannerUseCase();
    }

    /**
     * Reached through injectByType, checked after AdvancedManageChargerFragment. It sets the six
     * common fields and one more field after them.
     */
    public final void injectManageChargerFragment(ManageChargerFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
/* left out: decompiled calls of factories this component does not have (their results were unused)
        ScenarioExecutor scenarioExecutor = this.appComponent.scenarioExecutorProvider.get();
        this.appComponent.createLogsRepository();
        new ManageChargerDependencies(this.appComponent.createAuthApi(), this.appComponent.getWorkerDao(), this.appComponent.getSessionDao(), this.appComponent.eventBusProvider.get());
*/
        fragment.repository = this.appComponent.dispatchersProvider.get();
    }

    /**
     * Reached through injectByType, which checks it before ManageChargerFragment. It sets the six
     * common fields only.
     */
    public final void injectAdvancedManageChargerFragment(AdvancedManageChargerFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Not listed in injectByType. The override inject(FirmwareTapToPairFragment) near the end
     * forwards here, so the first step of the firmware flow depends on that bridge.
     */
    public final void injectFirmwareTapToPairFragment(FirmwareTapToPairFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point for the second firmware step. The four firmware screens are reached
     * three ways: the bridge, an override, and injectByType.
     */
    @Override public final void injectFwUpdateAvailabilityFragment(FwUpdateAvailabilityFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectFwTransferringFragment(FwTransferringFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType, right after the transferring screen's check. It sets the same
     * six fields.
     */
    public final void injectUpdatingFirmwareFragment(UpdatingFirmwareFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectNfcChargerPhotoFragment(NfcChargerPhotoFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectNfcInstallationFragment(NfcInstallationFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectNfcCommissioningFragment(NfcCommissioningFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point named injectDisconnectFragment; six common fields only.
     */
    @Override public final void injectDisconnectFragment(DisconnectNfcModuleFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point using a plain inject overload; injectByType has no check for this
     * module screen.
     */
    @Override public final void inject(LanvoVoModuleFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point. The matching result screen below is also an override, so neither
     * appears in injectByType.
     */
    @Override public final void injectDownloadLedgerFragment(DownloadLedgerFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. Its result screen below is reached the same way, and both set
     * the same six fields.
     */
    public final void injectNfcModuleSetupFragment(NfcModuleSetupFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectNfcModuleSetupResultFragment(NfcModuleSetupResultFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Override entry point; same six fields as the ledger screen.
     */
    @Override public final void injectDownloadLedgerResultFragment(DownloadLedgerResultFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectSetTimeFragment(SetTimeFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectRebootFragment(RebootFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType. It sets the six common fields only.
     */
    public final void injectConnectionVersionFragment(ConnectionVersionFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * Reached through injectByType, while its parent list screen is an override entry point.
     */
    public final void injectTorvaRixDetailFragment(TorvaRixDetailFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        fragment.eventBus = this.appComponent.eventBusProvider.get();
        fragment.preferencesHelper = this.appComponent.preferencesHelperProvider.get();
        fragment.networkConnectionCheckUtil = this.appComponent.networkConnectionCheckUtilProvider.get();
        fragment.getAdminNFCActionsEnabledUseCase = createAdminNfcActionsEnabledUseCase();
        fragment.checkIsAdminUserUseCase = this.appComponent.createTransportFacade();
    }

    /**
     * The empty body satisfies the base entry point, and calling it changes nothing on the
     * fragment. Any field later added to this dialog stays unset unless it is assigned here.
     */
    @Override public final void injectRetryAlertFragment(NfcConnectionRetryAlertFragment fragment) {
        // The retry dialog has no injected field (its view model gets the NFC service and executor).
    }

    /**
     * Reached through the last check in injectByType. It sets only the log helper, so the dialog
     * must not rely on this component for the other common fields.
     */
    public final void injectSelneViaSessionPopupFragment(SelneViaSessionPopupFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
    }

    /**
     * Override overload of injectFragment, chosen over the download-logs one by the static
     * argument type. It sets two fields only and leaves the other common fields as they are.
     */
    @Override public final void injectFragment(ReadyToChargePopupFragment fragment) {
        fragment.logHelper = this.appComponent.createLogHelper();
        // The popup's event bus is filled from eventBusProvider.
        fragment.eventBus = this.appComponent.eventBusProvider.get();
    }

    // Names under which the fragments' own Hilt bases ask for injection.
    @Override public final void injectChangePasswordFragment(ChangePasswordFragment fragment) {
        // Overload resolution picks inject(ChangePasswordFragment) because the argument's static
        // type is ChangePasswordFragment, so this call forwards instead of recursing into itself.
        inject(fragment);
    }

    /**
     * The reverse of the bridge above: the base asks for inject(FirmwareTapToPairFragment), and
     * the work lives in the named method, which injectByType does not list.
     */
    @Override public final void inject(FirmwareTapToPairFragment fragment) {
        injectFirmwareTapToPairFragment(fragment);
    }

    // --- Methods delegating to the parent MainActivityComponent ---

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The view-model factory is passed on to the activity-level component, so view models
        // obtained from a fragment and from the activity share one source.
        return this.parentComponent.getHiltInternalFactoryFactory();
    }

    /**
     * Injects a fragment of the main activity that has no Hilt-style base of its own (the
     * activity calls this when such a fragment is about to attach; the fragments with a base
     * inject themselves in onAttach). Returns false for a fragment this component doesn't inject.
     */
    public final boolean injectByType(androidx.fragment.app.Fragment fragment) {
        // Checks run top to bottom and the first match wins. If one listed type ever subclassed
        // another, the earlier check would decide which method runs, so the position of a new line
        // matters. A null argument fails every instanceof test and falls through to false. Each
        // cast is needed because inject overloads are bound at compile time from the static type,
        // and a plain Fragment matches none of them. Example: a ScanFragment fails the six checks
        // above it, matches the seventh, gets seven fields including scenarioExecutor, and true is
        // returned.
        if (fragment instanceof LordeLiaFragment) { inject((LordeLiaFragment) fragment); return true; }
        if (fragment instanceof ChooseSignUpFragment) { inject((ChooseSignUpFragment) fragment); return true; }
        if (fragment instanceof ForgotPasswordFragment) { inject((ForgotPasswordFragment) fragment); return true; }
        if (fragment instanceof CreateAccountEmailFragment) { inject((CreateAccountEmailFragment) fragment); return true; }
        if (fragment instanceof PhoneFragment) { inject((PhoneFragment) fragment); return true; }
        if (fragment instanceof PhoneConfirmationFragment) { inject((PhoneConfirmationFragment) fragment); return true; }
        // The ScanFragment check follows the two phone checks. It calls the overload that also
        // fills scenarioExecutor.
        if (fragment instanceof ScanFragment) { inject((ScanFragment) fragment); return true; }
        if (fragment instanceof LocationsV2Fragment) { inject((LocationsV2Fragment) fragment); return true; }
        if (fragment instanceof ProfileLoggedOutFragment) { inject((ProfileLoggedOutFragment) fragment); return true; }
        // From here on, most checks call named inject methods instead of inject overloads. The
        // cast still decides which parameter type is used.
        if (fragment instanceof TutorialFragment) { injectTutorialFragment((TutorialFragment) fragment); return true; }
        if (fragment instanceof UniversalCustomErrorAlertFragment) { injectUniversalCustomErrorAlertFragment((UniversalCustomErrorAlertFragment) fragment); return true; }
        // FullScreenAlertFragment and ChargerStatusFragment both go to
        // injectFullScreenAlertFragment, whose BaseFragment parameter accepts either.
        if (fragment instanceof FullScreenAlertFragment) { injectFullScreenAlertFragment((FullScreenAlertFragment) fragment); return true; }
        // The cast is to ChargerStatusFragment, but the call still binds to the BaseFragment
        // method, since no method in this class takes that type.
        if (fragment instanceof app.alert2.ChargerStatusFragment) { injectFullScreenAlertFragment((app.alert2.ChargerStatusFragment) fragment); return true; }
        if (fragment instanceof CommissioningUploadFragment) { injectCommissioningUploadFragment((CommissioningUploadFragment) fragment); return true; }
        if (fragment instanceof InstallConfigFragment) { injectInstallConfigFragment((InstallConfigFragment) fragment); return true; }
        if (fragment instanceof com.elmetec.android.xealnfc.ui.dpo.NetworkSetupFragment) { injectNetworkSetupFragment((com.elmetec.android.xealnfc.ui.dpo.NetworkSetupFragment) fragment); return true; }
        if (fragment instanceof MapConfigFragment) { injectMapConfigFragment((MapConfigFragment) fragment); return true; }
        if (fragment instanceof TestNetworkFragment) { injectTestNetworkFragment((TestNetworkFragment) fragment); return true; }
        if (fragment instanceof TroubleshootFragment) { injectTroubleshootFragment((TroubleshootFragment) fragment); return true; }
        // Checked ahead of ManageChargerFragment at a later line. The plain manage-charger method
        // is the one that assigns an extra field, so swapping the two methods would change what a
        // screen receives.
        if (fragment instanceof AdvancedManageChargerFragment) { injectAdvancedManageChargerFragment((AdvancedManageChargerFragment) fragment); return true; }
        if (fragment instanceof NfcChargerPhotoFragment) { injectNfcChargerPhotoFragment((NfcChargerPhotoFragment) fragment); return true; }
        if (fragment instanceof NfcInstallationFragment) { injectNfcInstallationFragment((NfcInstallationFragment) fragment); return true; }
        if (fragment instanceof NfcCommissioningFragment) { injectNfcCommissioningFragment((NfcCommissioningFragment) fragment); return true; }
        if (fragment instanceof NfcModuleSetupFragment) { injectNfcModuleSetupFragment((NfcModuleSetupFragment) fragment); return true; }
        if (fragment instanceof NfcModuleSetupResultFragment) { injectNfcModuleSetupResultFragment((NfcModuleSetupResultFragment) fragment); return true; }
        if (fragment instanceof ConnectionVersionFragment) { injectConnectionVersionFragment((ConnectionVersionFragment) fragment); return true; }
        if (fragment instanceof LocationSelectionFragment) { injectLocationSelectionFragment((LocationSelectionFragment) fragment); return true; }
        // Only a fragment that failed every earlier check gets here, including the advanced
        // manage-charger check.
        if (fragment instanceof ManageChargerFragment) { injectManageChargerFragment((ManageChargerFragment) fragment); return true; }
        if (fragment instanceof FwTransferringFragment) { injectFwTransferringFragment((FwTransferringFragment) fragment); return true; }
        if (fragment instanceof UpdatingFirmwareFragment) { injectUpdatingFirmwareFragment((UpdatingFirmwareFragment) fragment); return true; }
        if (fragment instanceof RebootFragment) { injectRebootFragment((RebootFragment) fragment); return true; }
        if (fragment instanceof SetTimeFragment) { injectSetTimeFragment((SetTimeFragment) fragment); return true; }
        if (fragment instanceof DeviceScannerFragment) { injectDeviceScannerFragment((DeviceScannerFragment) fragment); return true; }
        // A plain inject overload, so the cast to NorviRiaFragment is what selects it among the
        // many inject methods.
        if (fragment instanceof NorviRiaFragment) { inject((NorviRiaFragment) fragment); return true; }
        if (fragment instanceof TorvaRixDetailFragment) { injectTorvaRixDetailFragment((TorvaRixDetailFragment) fragment); return true; }
        if (fragment instanceof SelneViaSessionPopupFragment) { injectSelneViaSessionPopupFragment((SelneViaSessionPopupFragment) fragment); return true; }
        // Reached when no check matched, including for null. Nothing on the fragment is changed,
        // and the false result tells the caller this component did not inject it.
        return false;
    }
}
