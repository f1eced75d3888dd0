package app.di3;

import com.elmetec.android.xealnfc.ui.faq.FAQFragment_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment component contract; every fragment injector interface it extends must be implemented by
 * the concrete fragment component (each Hilt fragment base casts its component to its injector).
 */
public abstract class FragmentComponentBase implements dagger.hilt.android.components.FragmentComponent,
        app.ble.home.FragmentInjector, app.ble.home.ChargingFragmentInjector,
        app.callbacks2.PaymentSelectFragmentInjector, app.createaccount.PasswordFragmentInjector,
        app.elbetix.FirmwareTapToPairFragmentInjector, app.fwupdate.FwUpdateAvailabilityInjector,
        app.login.LoginFragmentInjector, app.nfc.disconnect.DisconnectFragmentInjector, app.nfc.retry.RetryAlertFragmentInjector,
        app.password.ChangePasswordFragmentInjector, app.profile.ProfileInjector, app.settings.ChargerInfoFragmentInjector,
        app.settings.SettingsFragmentInjector, app.ui.generated.DownloadLogsFragment_GeneratedInjector,
        app.ui.hilt.ReadyToChargePopupFragment_GeneratedInjector, app.vehicleinfo.VehicleInfoInjector,
        gethelp.GetHelpFragmentInjector, permissions.PermissionsFragmentComponent,
        plan.ManagePlanFragmentInjector,
        app.wrappers.card.AddCardFragmentComponent,
        app.lanvovo.LanvoVoInjector,
        app.ledger.ui.DownloadLedgerFragmentInjector, app.ledger.ui.DownloadLedgerResultFragmentInjector,
        charges.ChargesHistoryFragmentInjector,
        ui.deleteaccount.base.DeleteAccountFragmentInjector, upgrade.di.UpgradePlanFragmentInjector,
        FAQFragment_GeneratedInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    // Not yet implemented (their fragments are not in the build): app.wrappers.card.AddCardFragmentComponent,
    // app.lanvovo.LanvoVoInjector, app.ledger.ui.DownloadLedgerFragmentInjector,
    // app.ledger.ui.DownloadLedgerResultFragmentInjector, charges.ChargesHistoryFragmentInjector.
}
