/*
 * Callback contract through which a MapConfigFragment instance is handed to its listener.
 */
package app.dpo;

import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment;

public interface MapConfigListener {
   void onMapConfig(MapConfigFragment fragment);
}
