/*
 * Static helpers that copy an audio sample rate and a container MIME type onto a track change
 * event builder.
 */
package app.integration;

import android.media.metrics.TrackChangeEvent;

public final class AudioFormatBuilders {
    public static void withAudioSampleRate(TrackChangeEvent.Builder receiver, int value) {
        receiver.setAudioSampleRate(value);
    }

    public static void withContainerMimeType(TrackChangeEvent.Builder receiver, String value) {
        receiver.setContainerMimeType(value);
    }
}
