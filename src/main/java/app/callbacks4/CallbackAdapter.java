/*
 * Implements several single-method callback types by casting one stored target to whatever each
 * callback needs. Only invoke reads kind: 0 sends the target as changed media metadata, and any
 * other value sends it as a player error. The other methods ignore kind and hand the target, plus
 * any argument, to a curve evaluator, a task continuation, a success handler or a locked session
 * check.
 */
package app.callbacks4;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import curve.Curve;
import curve.CurveUtil;
import curve.PowerCurveParams;
import kotlin.jvm.functions.Function1;
import media.MediaMetadata;
import media.MediaPlayer;
import media.PlayerException;
import util.ListenerSet;

/**
 * Adapts several callback interfaces to a single target object; {@link #kind} selects the
 * listener event that is sent.
 */
public final class CallbackAdapter implements ListenerSet.Event, OnSuccessListener, SuccessContinuation, io.sentry.r0_2, Curve {

    public final int kind;
    /**
     * Its runtime type must match the callback actually used, or the cast in that method throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public @Override void d(final io.sentry.q0_2 session) {
        final io.sentry.android.core.internal.gestures.d_2 listener =
                (io.sentry.android.core.internal.gestures.d_2) target;
        // Holding the lock on session.n keeps the comparison and the call from interleaving with
        // other code synchronized on the same object.
        synchronized (session.n) {
            if (session.b == listener.e) {
                session.a();
            }
        }
    }

    public @Override double evaluate(final double x) {
        return CurveUtil.evaluatePower((PowerCurveParams) target, x);
    }

    public @Override void invoke(final Object listener) {
        switch (kind) {
            case 0: ((MediaPlayer.Listener) listener).onMediaMetadataChanged((MediaMetadata) target); break;
            default: ((MediaPlayer.Listener) listener).onPlayerError((PlayerException) target);
        }
    }

    public @Override void onSuccess(final Object result) {
        HiddenActivity.$r8$lambda$XnByCOhdw6M3NUVrPdK9IYFdcaQ((Function1) target, result);
    }

    public @Override Task then(final Object result) {
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse) target, (ConfigContainer) result);
    }
}
