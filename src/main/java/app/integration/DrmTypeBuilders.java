/*
 * Sets the DRM type on a playback metrics builder; noOp has an empty body.
 */
package app.integration;

import android.media.metrics.PlaybackMetrics;

public final class DrmTypeBuilders {
    public static void withDrmType(PlaybackMetrics.Builder receiver, int value) {
        receiver.setDrmType(value);
    }

    public static void noOp() {
    }
}
