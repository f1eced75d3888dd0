package app.nfc.disconnect;

import com.elmetec.android.xealnfc.ui.admin.disconnectnfc.DisconnectNfcModuleFragment;

/**
 * The Hilt entry point that coordinates the injection for this Fragment.
 */
public interface DisconnectFragmentInjector {
    /**
     * Injects this Fragment.
     */
    void injectDisconnectFragment(DisconnectNfcModuleFragment disconnectNfcModuleFragment);
}
