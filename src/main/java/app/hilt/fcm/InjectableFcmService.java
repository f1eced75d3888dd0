package app.hilt.fcm;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.elmetec.android.xealnfc.core.notifications.XealFCMService;

import dagger.hilt.internal.GeneratedComponentManager;

/** Base class of XealFCMService that injects it through the generated Hilt component. */
public abstract class InjectableFcmService extends FirebaseMessagingService
        implements GeneratedComponentManager {

  // Created lazily on first use, guarded by componentLock.
  public volatile ServiceComponentManager component;
  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = new ServiceComponentManager(this);
        }
      }
    }
    return component.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public final void onCreate() {
    if (!injected) {
      // Inject only once, before the service itself is created.
      injected = true;
      ((FcmServiceInjector) generatedComponent()).injectService((XealFCMService) this);
    }
    super.onCreate();
  }
}
