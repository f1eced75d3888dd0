package app.di3;

import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService;

/** Fills the injected fields of the unplug service; implemented by the service component. */
public interface UnplugServiceInjector {
    void injectUnplugService(UnplugService unplugService);
}
