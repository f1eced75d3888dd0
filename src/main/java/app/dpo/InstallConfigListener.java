/*
 * Contract for a host that is handed an InstallConfigFragment to show.
 */
package app.dpo;

import com.elmetec.android.xealnfc.ui.dpo.InstallConfigFragment;

public interface InstallConfigListener {
    void showInstallConfig(InstallConfigFragment fragment);
}
