package app.di3;

import com.elmetec.android.xealnfc.domain.ChargingService;

/** Fills the injected fields of the charging service; implemented by the service component. */
public interface ChargingServiceInjector {
    void injectChargingService(ChargingService chargingService);
}
