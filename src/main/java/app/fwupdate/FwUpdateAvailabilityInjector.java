/*
 * Lets the Hilt fragment base inject members into a FwUpdateAvailabilityFragment through its
 * generated component.
 */
package app.fwupdate;

import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step2UpdateAvailability.FwUpdateAvailabilityFragment;

public interface FwUpdateAvailabilityInjector {

    void injectFwUpdateAvailabilityFragment(FwUpdateAvailabilityFragment fragment);
}
