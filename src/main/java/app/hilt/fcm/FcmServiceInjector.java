package app.hilt.fcm;

import com.elmetec.android.xealnfc.core.notifications.XealFCMService;

/**
 * The Hilt entry point that coordinates the injection for this Service.
 */
public interface FcmServiceInjector {
    /**
     * Injects this Service.
     */
    void injectService(XealFCMService xealFCMService);
}
