package app.callbacks4;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import media.MediaPlayer;
import util.ListenerSet;

/**
 * Adapts several callback interfaces to a single owner object.
 */
public final class TokenRefreshHandler implements ListenerSet.Event, FirebaseInstanceIdInternal.NewTokenListener, SuccessContinuation {
    
    public final Object owner;

    public TokenRefreshHandler(final Object owner) {
        this.owner = owner;
    }

    public @Override void invoke(final Object listener) {
        ((MediaPlayer.Listener)listener).setTracks(((ErrorKind) owner).tracks);
    }

    public @Override void onNewToken(final String token) {
        FirebaseMessaging.d((FirebaseMessaging) owner, token);
    }

    public @Override Task then(final Object result) {
        return FirebaseRemoteConfig.g((FirebaseRemoteConfig) owner, (Void) result);
    }
}
