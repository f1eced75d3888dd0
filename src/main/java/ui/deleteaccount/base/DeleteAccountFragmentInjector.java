/*
 * Lets a component inject dependencies into a DeleteAccountFragment.
 */
package ui.deleteaccount.base;

import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment;

public interface DeleteAccountFragmentInjector  {
    void inject(DeleteAccountFragment fragment);
}
