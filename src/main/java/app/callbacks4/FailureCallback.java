/*
 * Implements several callback types around one stored target, which each method casts to the type
 * it needs. accepts scores a media entry against the target item by MIME type, and invoke pushes
 * the target's play-when-ready flag to a player listener. The remaining methods hand the target to
 * a curve evaluator, a failure handler or a task continuation.
 */
package app.callbacks4;

import androidx.credentials.playservices.HiddenActivity;

import app.inspection.MediaIdResolver;
import app.inspection.MediaIndex;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import curve.Curve;
import curve.CurveUtil;
import curve.PowerCurveParams;
import media.MediaItem;
import media.MediaPlayer;
import util.ListenerSet;

/**
 * Adapts several callback interfaces to a single target object.
 */
public final class FailureCallback implements ListenerSet.Event, MediaIdResolver.Matcher, OnFailureListener, Continuation, Curve {

    public final Object target;

    public FailureCallback(final Object target) {
        this.target = target;
    }

    /** Returns 1 when the entry's MIME type fits the item and the entry supports it, else 0. */
    public @Override int accepts(final Object item) {
        final MediaIndex media = (MediaIndex) item;
        final MediaItem format = (MediaItem) target;
        final String sampleMimeType = format.sampleMimeType;
        final String mimeType = media.mimeType;
        // Either the item's sample MIME type or the alternative type derived from it qualifies.
        // For example, an entry whose mimeType equals the alternative type still passes if matches
        // returns true. The MIME check runs first, so matches is never called on a mismatch.
        if ((mimeType.equals(sampleMimeType) || mimeType.equals(MediaIdResolver.alternativeMimeType(format)))
                && media.matches(format, false)) {
            return 1;
        }
        return 0;
    }

    public @Override double evaluate(final double x) {
        return CurveUtil.evaluate((PowerCurveParams) target, x);
    }

    public @Override void invoke(final Object listener) {
        ((MediaPlayer.Listener) listener).getClass();
        final MapConfigViewModel info = (MapConfigViewModel) target;
        ((MediaPlayer.Listener) listener).setPlayWhenReady(info.playWhenReady);
    }

    public @Override void onFailure(final Exception e) {
        HiddenActivity.$r8$lambda$VEpGZ_lRc13jsiB_O5ww6UDWZp4((HiddenActivity) target, e);
    }

    public @Override Object then(final Task task) {
        return FirebaseRemoteConfig.b((FirebaseRemoteConfig) target, task);
    }
}
