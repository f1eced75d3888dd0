/*
 * Declares the one hook through which a ChangePasswordFragment receives its injected dependencies.
 */
package app.password;

import com.elmetec.android.xealnfc.ui.changePassword.ChangePasswordFragment;

public interface ChangePasswordFragmentInjector {
    void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
}
