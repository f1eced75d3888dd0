/*
 * Static helpers that apply one setting each to platform translation and media metrics builders,
 * so callers do not touch those API classes directly.
 */
package app.integration;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class TranslationAndPlayerBuilders {
    public static void withTranslationValue(ViewTranslationRequest.Builder receiver, TranslationRequestValue value) {
        // Uses the same key that PlaybackTypeBuilders.getTranslationValue reads back, so the two
        // must stay in step.
        receiver.setValue("android:text", value);
    }

    public static PlaybackMetrics.Builder withPlayerName(PlaybackMetrics.Builder receiver) {
        return receiver.setPlayerName("AndroidXMedia3");
    }

    public static void withLanguageRegion(TrackChangeEvent.Builder receiver, String value) {
        receiver.setLanguageRegion(value);
    }
}
