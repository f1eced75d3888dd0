/*
 * Injection target that BaseLoginFragment casts its component to on first attach.
 */
package app.login;

import com.elmetec.android.xealnfc.ui.login.LoginFragment;

public interface LoginFragmentInjector {
    void inject(LoginFragment login);
}
