/*
 * Declares the single injection entry point that the generated component is cast to for
 * LanvoVoModuleFragment.
 */
package app.lanvovo;

import com.elmetec.android.xealnfc.ui.admin.lanvovo.LanvoVoModuleFragment;

public interface LanvoVoInjector {
    void inject(LanvoVoModuleFragment fragment);
}
