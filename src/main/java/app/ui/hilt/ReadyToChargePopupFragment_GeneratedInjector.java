package app.ui.hilt;

import com.elmetec.android.xealnfc.ui.speedOptions.ReadyToChargePopupFragment;

/** Injects the dependencies of a {@link ReadyToChargePopupFragment}. */
public interface ReadyToChargePopupFragment_GeneratedInjector {
  /**
   * Fills the popup fragment's injected fields; called once when it first attaches.
   */
  void injectFragment(ReadyToChargePopupFragment fragment);
}
