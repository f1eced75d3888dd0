/*
 * Static helpers that set a track change reason on an event builder and call setRenderEffect with
 * null on an e_2.
 */
package app.integration;

import android.media.metrics.TrackChangeEvent;

import androidx.compose.ui.platform.e_2;

public final class RenderEffectBuilders {
    public static void withTrackChangeReason(TrackChangeEvent.Builder receiver, int value) {
        receiver.setTrackChangeReason(value);
    }

    public static void clearRenderEffect(e_2 receiver) {
        receiver.setRenderEffect(null);
    }
}
