/*
 * Base application that builds the app-wide component on demand and injects the application once
 * in onCreate, before the platform's own startup runs.
 */
package app.di3;

import android.app.Application;

import com.elmetec.android.xealnfc.NFCApplication;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager {
    public boolean injected = false;
    /**
     * The manager builds AppComponent from this application through the lambda; generatedComponent
     * returns what the manager holds.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(() -> new AppComponent(this));

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag stops a repeated onCreate from injecting twice; the cast to NFCApplication
        // fails for any other subclass.
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInjector) generatedComponent()).injectApplication((NFCApplication) this);
        }
        super.onCreate();
    }
}
