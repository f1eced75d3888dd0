/*
 * Lets the Hilt fragment base inject members into a VehicleInfoFragment.
 */
package app.vehicleinfo;

import com.elmetec.android.xealnfc.ui.vehicleInfo.VehicleInfoFragment;

public interface VehicleInfoInjector {

    void injectVehicleInfoFragment(VehicleInfoFragment fragment);
}
