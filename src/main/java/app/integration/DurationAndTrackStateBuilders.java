/*
 * Static helpers that set the media duration on a playback metrics builder and the fixed track
 * state 0 on a track change event builder.
 */
package app.integration;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class DurationAndTrackStateBuilders {
    public static void withMediaDurationMillis(PlaybackMetrics.Builder receiver, long millis) {
        receiver.setMediaDurationMillis(millis);
    }

    public static void withTrackStateOff(TrackChangeEvent.Builder receiver) {
        receiver.setTrackState(0);
    }
}
