/*
 * Component entry point that injects dependencies into a FirmwareTapToPairFragment.
 */
package app.elbetix;

import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger.FirmwareTapToPairFragment;

public interface FirmwareTapToPairFragmentInjector {
    void inject(FirmwareTapToPairFragment fragment);
}
