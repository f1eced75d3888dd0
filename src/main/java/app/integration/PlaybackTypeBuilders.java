/*
 * Static helpers that read a translated text value, set a playback type, and test whether an
 * exception is the platform's foreground-service-start refusal.
 */
package app.integration;

import android.app.ForegroundServiceStartNotAllowedException;
import android.media.metrics.PlaybackMetrics;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

public final class PlaybackTypeBuilders {
    public static TranslationResponseValue getTranslationValue(ViewTranslationResponse receiver) {
        return receiver.getValue("android:text");
    }

    public static void withPlaybackType(PlaybackMetrics.Builder receiver, int value) {
        receiver.setPlaybackType(value);
    }

    public static boolean isForegroundServiceStartNotAllowed(Exception receiver) {
        // instanceof yields false for null, so a null exception returns false.
        return receiver instanceof ForegroundServiceStartNotAllowedException;
    }
}
