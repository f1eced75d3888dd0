/*
 * Single injection entry point that the generated component is cast to for ProfileFragment.
 */
package app.profile;

import com.elmetec.android.xealnfc.ui.profile.ProfileFragment;

public interface ProfileInjector {
    void inject(ProfileFragment fragment);
}
