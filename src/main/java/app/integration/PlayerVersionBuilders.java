/*
 * Static helpers that each set one field on a track change event builder or a playback metrics
 * builder.
 */
package app.integration;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class PlayerVersionBuilders {
    public static void withVideoFrameRate(TrackChangeEvent.Builder receiver, float value) {
        receiver.setVideoFrameRate(value);
    }

    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder receiver) {
        // Sets a fixed version string and returns the builder for chaining.
        return receiver.setPlayerVersion("1.1.1");
    }

    public static void withStreamType(PlaybackMetrics.Builder receiver, int value) {
        receiver.setStreamType(value);
    }
}
