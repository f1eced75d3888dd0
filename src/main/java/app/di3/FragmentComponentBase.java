package app.di3;

import com.elmetec.android.xealnfc.ui.faq.FAQFragment_GeneratedInjector;

import components.GeneratedComponent;
import lifecycle.DefaultViewModelFactories;

/**
 * Fragment component contract; every fragment injector interface it extends must be implemented by
 * the concrete fragment component. Repeated names are listed as they stand.
 */
public abstract class FragmentComponentBase implements app.wrappers.card.AddCardFragmentComponent, Ed.FragmentInjector, Fd.LanvoVoInjector, Gd.FragmentInjector, Hd.FragmentInjector, Id.DownloadLedgerFragmentInjector, Id.DownloadLedgerResultFragmentInjector, Jd.DownloadLogsFragment_GeneratedInjector, Ld.FragmentInjector, Md.FwUpdateAvailabilityInjector, Nd.FragmentInjector, Od.FragmentInjector, Pd.UseCaseCoroutine, Pd.FragmentInjector, Pd.SubFragmentInjector, Rd.CommissioningFragmentInjector, Sd.FragmentInjector, app.ble.home.FragmentInjector, screens.SubFragmentInjector, Ud.FragmentInjector, Ud.SubFragmentInjector, Wd.NorviRiaFragmentInjector, Xd.FragmentInjector, Yd.SetTimeFragmentInjector, app.password.ChangePasswordFragmentInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.dpo.InstallConfigListener, app.dpo.MapConfigListener, app.dpo.NetworkSetupListener, app.dpo.TroubleshootListener, app.dpo.TestNetworkListener, FAQFragment_GeneratedInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.ble.home.ChargingFragmentInjector, app.ble.home.FragmentInjector, app.ble.home.FragmentInjector, app.login.LoginFragmentInjector, app.ble.home.FragmentInjector, Be.OnboardingFragmentInjector, Ce.FragmentInjector, De.PermissionsFragmentComponent, Ee.FragmentInjector, Ee.SubFragmentInjector, Fe.ProfileInjector, Ge.FragmentInjector, He.FragmentInjector, Ie.ChargerInfoFragmentInjector, Ie.SettingsFragmentInjector, Je.ReadyToChargePopupFragment_GeneratedInjector, Ke.FragmentInjector, Le.FragmentInjector, Me.VehicleInfoInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
