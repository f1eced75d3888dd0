package app.ui.generated;

import com.elmetec.android.xealnfc.ui.admin.downloadLogs.DownloadLogsFragment;

/** Injects the dependencies of a {@link DownloadLogsFragment}. */
public interface DownloadLogsFragment_GeneratedInjector {
  /**
   * Called once per fragment instance to fill its injected fields.
   */
  void injectFragment(DownloadLogsFragment fragment);
}
