/*
 * Declares the one call that injects fields into the NFC application.
 */
package app.di3;

import com.elmetec.android.xealnfc.NFCApplication;

public interface ApplicationInjector {
    void injectApplication(NFCApplication application);
}
