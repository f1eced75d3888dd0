package app.settings;

import com.elmetec.android.xealnfc.ui.settings.ChargerInfoFragment;

/**
 * Interface to expose methods that will retrieve injected classes from the Hilt generated code.
 */
public interface ChargerInfoFragmentInjector {
    /**
     * Injects the dependencies of ChargerInfoFragment.
     */
    public abstract void injectChargerInfoFragment(ChargerInfoFragment fragment);
}
