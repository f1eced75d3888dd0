/*
 * Static helpers that set content info flags, compare a log session id with the platform's none
 * value, and create fresh track change and playback error event builders.
 */
package app.integration;

import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

public final class EventBuilderFactory {
    public static void withFlags(ContentInfo.Builder receiver, int value) {
        receiver.setFlags(value);
    }

    public static boolean isLogSessionIdNone(LogSessionId receiver) {
        // A null receiver throws NullPointerException.
        return receiver.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }

    public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
