/*
 * Static helpers that set the stream source on a playback metrics builder and the channel count on
 * a track change event builder.
 */
package app.integration;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class StreamChannelBuilders {
    public static void withStreamSource(PlaybackMetrics.Builder receiver, int value) {
        receiver.setStreamSource(value);
    }

    public static void withChannelCount(TrackChangeEvent.Builder receiver, int value) {
        receiver.setChannelCount(value);
    }
}
