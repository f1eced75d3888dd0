/*
 * Static helpers that set bitrate and frames played on media metrics builders, and create a
 * content info builder from clip data and a source value.
 */
package app.integration;

import android.content.ClipData;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

public final class ContentInfoFactory {
    public static void withBitrate(TrackChangeEvent.Builder receiver, int value) {
        receiver.setBitrate(value);
    }

    public static void withVideoFramesPlayed(PlaybackMetrics.Builder receiver, int value) {
        receiver.setVideoFramesPlayed(value);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
