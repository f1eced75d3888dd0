package app.di3;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Builds the service component (ServiceInjector) for a service; the application component hands it
 * out from serviceComponentBuilder() (ServiceComponentManager's entry point).
 */
public final class ServiceCBuilder implements ServiceComponentBuilder {
    private final AppComponent singletonC;

    public ServiceCBuilder(AppComponent singletonC) {
        this.singletonC = singletonC;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        return this;
    }

    @Override
    public ServiceComponent build() {
        return new ServiceInjector(singletonC);
    }
}
