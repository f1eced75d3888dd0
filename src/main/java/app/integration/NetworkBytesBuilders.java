/*
 * Static helpers that each forward one value to a platform builder: bytes read from the network,
 * track height, and a content info extras bundle.
 */
package app.integration;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.view.ContentInfo;

public final class NetworkBytesBuilders {
    public static void withNetworkBytesRead(PlaybackMetrics.Builder receiver, long value) {
        receiver.setNetworkBytesRead(value);
    }

    public static void withHeight(TrackChangeEvent.Builder receiver, int value) {
        receiver.setHeight(value);
    }

    public static void withExtras(ContentInfo.Builder receiver, Bundle value) {
        receiver.setExtras(value);
    }
}
