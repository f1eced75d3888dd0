package app.nfc.retry;

import com.elmetec.android.xealnfc.ui.scan.nfcConnectionRetryAlert.NfcConnectionRetryAlertFragment;

/**
 * The Hilt entry point that coordinates the injection for this Fragment.
 */
public interface RetryAlertFragmentInjector {
    /**
     * Injects this Fragment.
     */
    void injectRetryAlertFragment(NfcConnectionRetryAlertFragment nfcConnectionRetryAlertFragment);
}
