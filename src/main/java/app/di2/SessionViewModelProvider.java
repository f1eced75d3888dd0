/*
 * Builds a new PermissionType each time get() is called by reading one value from each of seven
 * injected sources and passing them to its constructor. The two Provider fields and the Lazy field
 * return untyped objects, which are cast to Thunk or Config. The four Supplier fields are already
 * typed. Nothing is cached here, so every get() call asks every source again.
 */
package app.di2;

import session.Session;
import inject.Lazy;
import inject.Provider;
import supply.Supplier;
import config.Config;
import coroutine.CoroutineContext;
import java.util.Locale;
import functions.Thunk;
import settings.Settings;

public final class SessionViewModelProvider implements Provider {
    public final Provider firstStore;
    public final Provider secondStore;
    public final Supplier<Session> sessionProvider;
    public final Supplier<Settings> settingsProvider;
    public final Supplier<CoroutineContext> contextProvider;
    public final Supplier<Locale> localeProvider;
    public final Lazy configProvider;

    public SessionViewModelProvider(Provider firstStore, Provider secondStore, Supplier sessionProvider, Supplier settingsProvider, Supplier contextProvider, Supplier localeProvider, Lazy configProvider) {
        this.firstStore = firstStore;
        this.secondStore = secondStore;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.localeProvider = localeProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Sources are read in field order: firstStore, secondStore, session, settings, context,
        // locale, then config. If firstStore, secondStore or configProvider returns the wrong
        // runtime type, get() throws ClassCastException before any PermissionType is built.
        Thunk firstStore = (Thunk) this.firstStore.get();
        Thunk secondStore = (Thunk) this.secondStore.get();
        Session session = this.sessionProvider.get();
        Settings settings = this.settingsProvider.get();
        CoroutineContext context = this.contextProvider.get();
        Locale locale = this.localeProvider.get();
        Config config = (Config) this.configProvider.get();
        // The argument order must match the PermissionType constructor. firstStore and secondStore
        // are both Thunk, so swapping them would still compile.
        return new PermissionType(firstStore, secondStore, session, settings, context, locale, config);
    }
}
