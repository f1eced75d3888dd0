/*
 * Callback contract handing a NetworkSetupFragment instance to whoever implements it.
 */
package app.dpo;

import com.elmetec.android.xealnfc.ui.dpo.NetworkSetupFragment;

public interface NetworkSetupListener {
   void onNetworkSetup(NetworkSetupFragment fragment);
}
