/*
 * Contract for a host that is handed a TestNetworkFragment to show.
 */
package app.dpo;

import com.elmetec.android.xealnfc.ui.dpo.TestNetworkFragment;

public interface TestNetworkListener {
    void showTestNetwork(TestNetworkFragment fragment);
}
