/*
 * Static helpers that set dropped video frames and codec name on media metrics builders, and read
 * one rounded corner from window insets.
 */
package app.integration;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class MetricsFrameBuilders {
    public static void withVideoFramesDropped(PlaybackMetrics.Builder receiver, int value) {
        receiver.setVideoFramesDropped(value);
    }

    public static void withCodecName(TrackChangeEvent.Builder receiver, String value) {
        receiver.setCodecName(value);
    }

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets receiver) {
        // Asks for the corner at position 1; the platform returns null when that corner is absent.
        return receiver.getRoundedCorner(1);
    }
}
