package app.ledger.ui;

import com.elmetec.android.xealnfc.ui.admin.downloadLedger.DownloadLedgerFragment;

/**
 * Interface to expose methods that will retrieve injected classes from the Hilt generated code.
 */
public interface DownloadLedgerFragmentInjector {
    /**
     * Injects the dependencies of DownloadLedgerFragment.
     */
    public abstract void injectDownloadLedgerFragment(DownloadLedgerFragment fragment);
}
