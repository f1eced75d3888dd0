/*
 * Static helpers that each forward one value to a platform builder: track width, network transfer
 * time in milliseconds, and a content info link URI.
 */
package app.integration;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.view.ContentInfo;

public final class NetworkTransferBuilders {
    public static void withWidth(TrackChangeEvent.Builder receiver, int value) {
        receiver.setWidth(value);
    }

    public static void withNetworkTransferDurationMillis(PlaybackMetrics.Builder receiver, long millis) {
        receiver.setNetworkTransferDurationMillis(millis);
    }

    public static void withLinkUri(ContentInfo.Builder receiver, Uri value) {
        receiver.setLinkUri(value);
    }
}
