/*
 * Callback contract that passes a TroubleshootFragment instance to its implementer.
 */
package app.dpo;

import com.elmetec.android.xealnfc.ui.dpo.TroubleshootFragment;

public interface TroubleshootListener {
   void onTroubleshoot(TroubleshootFragment fragment);
}
