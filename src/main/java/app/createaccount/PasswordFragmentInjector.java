/*
 * Declares the injection call that the fragment's component performs on
 * CreateAccountPasswordFragment.
 */
package app.createaccount;

import com.elmetec.android.xealnfc.ui.createAccount.password.CreateAccountPasswordFragment;

public interface PasswordFragmentInjector {
  void inject(CreateAccountPasswordFragment fragment);
}
