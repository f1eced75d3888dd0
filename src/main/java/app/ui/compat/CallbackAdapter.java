/*
 * Routes one target object to both task listener callbacks: a failure goes to
 * RemoteConfigManager.a with the exception, and a success goes to the target's invoke.
 */
package app.ui.compat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

import callbacks.Callback;

public final class CallbackAdapter implements OnSuccessListener, OnFailureListener {

    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onFailure(Exception e) {
        // The target must be a RemoteConfigManager when this path runs, or the cast throws
        // ClassCastException.
        RemoteConfigManager.a((RemoteConfigManager) target, e);
    }

    @Override
    public void onSuccess(Object result) {
        ((Callback) target).invoke(result);
    }
}
