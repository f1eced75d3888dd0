/*
 * Sets the fixed track state 1 on a track change event builder.
 */
package app.integration;

import android.media.metrics.TrackChangeEvent;

public final class TrackStateBuilders {
    public static void withTrackStateOn(TrackChangeEvent.Builder receiver) {
        receiver.setTrackState(1);
    }
}
