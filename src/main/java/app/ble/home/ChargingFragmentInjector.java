/*
 * Injection entry point the Hilt component is cast to for ChargingFragment.
 */
package app.ble.home;

import com.elmetec.android.xealnfc.ui.home.ChargingFragment;

public interface ChargingFragmentInjector {
    void inject(ChargingFragment chargingFragment);
}
