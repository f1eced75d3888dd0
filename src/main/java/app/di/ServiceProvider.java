/*
 * Provider that builds a new Service on every get() call. Each time it takes the source's a value
 * and the current session, preferences and dispatcher set from their providers, so nothing is
 * cached here.
 */
package app.di;

import app.di2.Session;

import app.dispatch.DispatcherSet;

import app.preferences.ServicePreferences;

import app.source.ServiceSource;

public final class ServiceProvider implements Xe.d_2 {

    public final Xe.e_2 source;

    public final Ye.a_2<Session> sessionProvider;

    public final Xe.h_2 preferencesProvider;

    public final Ye.a_2<DispatcherSet> dispatcherProvider;

    public ServiceProvider(Xe.e_2 source,
                           Xe.h_2 preferencesProvider,
                           Ye.a_2 sessionProvider,
                           Ye.a_2 dispatcherProvider) {
        this.source = source;
        this.sessionProvider = sessionProvider;
        this.preferencesProvider = preferencesProvider;
        this.dispatcherProvider = dispatcherProvider;
    }
    @Override
    public final Object get() {
        // The casts throw ClassCastException if source.a or the preferences provider yields
        // another type.
        return new Service((ServiceSource) source.a, sessionProvider.get(), (ServicePreferences) preferencesProvider.get(), dispatcherProvider.get());
    }
}
