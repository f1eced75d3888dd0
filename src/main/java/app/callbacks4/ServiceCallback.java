/*
 * Implements several callback types around one target, cast per method. It notifies every
 * registered listener, evaluates an inverse power curve, pushes playback state to a player
 * listener, or forwards a success result.
 */
package app.callbacks4;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import curve.Curve;
import curve.PowerCurveParams;
import events.Listener;
import kotlin.jvm.functions.Function1;
import media.MediaPlayer;
import scheduling.ListenerRegistry;
import sync.Guard;
import util.ListenerSet;

/**
 * Adapts several callback interfaces to a single target object.
 */
public final class ServiceCallback implements ListenerSet.Event, Guard.Action, OnSuccessListener, Curve {

    public final Object target;

    public ServiceCallback(final Object target) {
        this.target = target;
    }

    public @Override Object notifyListeners() {
        final ListenerRegistry registry = (ListenerRegistry) target;
        // Each listener returned by snapshot() is dispatched with code 1, and null is returned
        // because the action has no result.
        for (final Listener listener : registry.listeners.snapshot()) {
            registry.dispatcher.dispatch(listener, 1);
        }
        return null;
    }

    public @Override double evaluate(final double x) {
        final PowerCurveParams p = (PowerCurveParams) target;
        // With linearSlope 10 and kneeFactor 0.5 the threshold is 5. An x of 9 with exponent 2,
        // offset 0 and scale 1 gives the square root of 9, which is 3. An x of 2 falls below the
        // threshold and gives 2 / 10 = 0.2.
        if (x >= p.kneeFactor * p.linearSlope) {
            final double y = Math.pow(x, 1.0 / p.exponent);
            return (y - p.offset) / p.scale;
        }
        return x / p.linearSlope;
    }

    public @Override void invoke(final Object listener) {
        final MapConfigViewModel info = (MapConfigViewModel) target;
        ((MediaPlayer.Listener) listener).setPlaybackStateAndLoading(info.playbackState, info.isLoading);
    }

    public @Override void onSuccess(final Object result) {
        HiddenActivity.$r8$lambda$xk6z1pBgwfylIivjcQlijI8e3RM((Function1) target, result);
    }
}
