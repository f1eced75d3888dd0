package app.settings;

import com.elmetec.android.xealnfc.ui.settings.SettingsFragment;

/**
 * Interface to expose methods that will retrieve injected classes from the Hilt generated code.
 */
public interface SettingsFragmentInjector {
    /**
     * Injects the dependencies of SettingsFragment.
     */
    public abstract void injectSettingsFragment(SettingsFragment fragment);
}
