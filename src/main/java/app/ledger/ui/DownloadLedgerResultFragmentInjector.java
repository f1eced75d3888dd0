package app.ledger.ui;

import com.elmetec.android.xealnfc.ui.admin.downloadLedger.DownloadLedgerResultFragment;

/**
 * Interface to expose methods that will retrieve injected classes from the Hilt generated code.
 */
public interface DownloadLedgerResultFragmentInjector {
    /**
     * Injects the dependencies of DownloadLedgerResultFragment.
     */
    public abstract void injectDownloadLedgerResultFragment(DownloadLedgerResultFragment fragment);
}
