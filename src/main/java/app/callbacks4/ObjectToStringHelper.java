/*
 * Mixes string and arithmetic helpers with a class that implements several callbacks, where kind
 * picks the listener event. With kind 0, invoke reports a release-timeout player error, while
 * kinds 1 and 2 only touch the analytics listener. fromBundle rebuilds MediaMetadata from a Bundle
 * and copies optional numeric and boolean fields only when their keys are present. then passes a
 * fetch response to remote config, and evaluate uses the linear curve.
 */
package app.callbacks4;

import app.integration.AnalyticsEventListener;
import app.ui.dropdown.CountryFlagCatalog;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import curve.Curve;
import curve.CurveUtil;
import lang.Pair;
import media.Bundleable;
import media.MediaMetadata;
import media.MediaPlayer;
import media.Rating;
import util.ListenerSet;

/**
 * Adapts several callback interfaces; {@link #kind} selects the listener event that is sent.
 */
public final class ObjectToStringHelper implements ListenerSet.Event, SuccessContinuation, Bundleable.Creator, Curve {

    public final int kind;

    /**
     * kind 0 selects the release-timeout error, and the other constructors fix kind to 1 or 2.
     */
    public ObjectToStringHelper(final int kind) {
        this.kind = kind;
    }

    /**
     * None of the arguments are stored; only kind 1 is recorded.
     */
    public ObjectToStringHelper(final int count, final long elapsedMs, final AnalyticsEventListener.EventTime eventTime) {
        this.kind = 1;
    }

    /**
     * Neither argument is stored, and kind becomes 2.
     */
    public ObjectToStringHelper(final AnalyticsEventListener.EventTime eventTime, final Exception error) {
        this.kind = 2;
    }

    public static int scaleAndOffset(final int value, final int numerator, final int denominator, final int offset) {
        // Multiplication happens before integer division, so value 7, numerator 3, denominator 2
        // and offset 1 give 21 / 2 = 10, plus 1 = 11. A zero denominator throws
        // ArithmeticException, and large products can overflow int.
        return value * numerator / denominator + offset;
    }

    public static Pair entryPair(final String first, final String second, final String third, final String key) {
        // The entry is stored under key, so the pair's first element is key and its second wraps
        // the other three strings in order.
        final CountryFlagCatalog.Entry entry = new CountryFlagCatalog.Entry(first, second, third);
        return new Pair<>(key, entry);
    }

    public static String concat(final char suffix, final String prefix, final String middle) {
        // The char goes last: prefix "ab", middle "cd" and suffix 'e' give "abcde".
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    public static StringBuilder appendInts(final String prefix, final int first, final String separator, final int second, final String suffix) {
        // Returns the builder rather than a string, so callers can keep appending; "(", 3, ", ",
        // 4, ")" builds "(3, 4)".
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    public static StringBuilder appendStrings(final String prefix, final String middle, final String suffix) {
        // Also returns the open builder so callers can append more.
        return new StringBuilder(prefix).append(middle).append(suffix);
    }

    public @Override double evaluate(final double x) {
        // Uses no instance state and always evaluates the shared LINEAR curve.
        return CurveUtil.evaluate(CurveUtil.LINEAR, x);
    }

    public @Override void invoke(final Object listener) {
        switch (kind) {
            case 0: {
                // The error carries code 1003 and type 2 around a ReleaseTimeoutException, and
                // each listener gets its own newly built error object.
                final int errorCode = 1003;
                final ReleaseTimeoutException cause = new ReleaseTimeoutException("Player release timed out.");
                ((MediaPlayer.Listener) listener).reportError(new Logger2(2, cause, errorCode));
                break;
            }
            // Kinds 1 and 2 call no event method; they only throw NullPointerException if the
            // listener is null.
            case 1: {
                ((AnalyticsEventListener) listener).getClass();
                break;
            }
            default: {
                ((AnalyticsEventListener) listener).getClass();
            }
        }
    }

    public @Override Task then(final Object result) {
        // The incoming task result must be a ConfigFetchHandler.FetchResponse.
        return FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse) result);
    }

    public @Override Bundleable fromBundle(final Bundle bundle) {
        // Every CharSequence field is copied directly, so a missing key leaves that field null.
        final MediaMetadata.Builder builder = new MediaMetadata.Builder();
        builder.title = bundle.getCharSequence(MediaMetadata.TITLE);
        builder.artist = bundle.getCharSequence(MediaMetadata.ARTIST);
        builder.albumTitle = bundle.getCharSequence(MediaMetadata.ALBUM_TITLE);
        builder.albumArtist = bundle.getCharSequence(MediaMetadata.ALBUM_ARTIST);
        builder.displayTitle = bundle.getCharSequence(MediaMetadata.DISPLAY_TITLE);
        builder.subtitle = bundle.getCharSequence(MediaMetadata.SUBTITLE);
        builder.description = bundle.getCharSequence(MediaMetadata.DESCRIPTION);
        final byte[] artworkData = bundle.getByteArray(MediaMetadata.ARTWORK_DATA);
        final String artworkDataTypeKey = MediaMetadata.ARTWORK_DATA_TYPE;
        // The data type becomes a boxed Integer only when its key exists, so absence stays null
        // instead of becoming the getInt default of 0.
        final Integer artworkDataType = bundle.containsKey(artworkDataTypeKey)
                ? Integer.valueOf(bundle.getInt(artworkDataTypeKey)) : null;
        // The artwork bytes are cloned, so later changes to the bundle's array don't reach the
        // metadata, and a missing array stays null.
        builder.artworkData = artworkData != null ? artworkData.clone() : null;
        builder.artworkDataType = artworkDataType;
        builder.artworkUri = (Uri) bundle.getParcelable(MediaMetadata.ARTWORK_URI);
        builder.writer = bundle.getCharSequence(MediaMetadata.WRITER);
        builder.composer = bundle.getCharSequence(MediaMetadata.COMPOSER);
        builder.conductor = bundle.getCharSequence(MediaMetadata.CONDUCTOR);
        builder.genre = bundle.getCharSequence(MediaMetadata.GENRE);
        builder.compilation = bundle.getCharSequence(MediaMetadata.COMPILATION);
        builder.station = bundle.getCharSequence(MediaMetadata.STATION);
        builder.extras = bundle.getBundle(MediaMetadata.EXTRAS);
        // If the rating key is present but its bundle is null, the rating stays unset; otherwise
        // Rating.CREATOR rebuilds it and the result is cast to Rating.
        if (bundle.containsKey(MediaMetadata.USER_RATING)) {
            final Bundle ratingBundle = bundle.getBundle(MediaMetadata.USER_RATING);
            if (ratingBundle != null) {
                builder.userRating = (Rating) Rating.CREATOR.fromBundle(ratingBundle);
            }
        }
        if (bundle.containsKey(MediaMetadata.OVERALL_RATING)) {
            final Bundle ratingBundle = bundle.getBundle(MediaMetadata.OVERALL_RATING);
            if (ratingBundle != null) {
                builder.overallRating = (Rating) Rating.CREATOR.fromBundle(ratingBundle);
            }
        }
        // Numeric and boolean fields are copied only when their key exists, because getInt and
        // getBoolean would otherwise turn an absent value into 0 or false.
        if (bundle.containsKey(MediaMetadata.TRACK_NUMBER)) {
            builder.trackNumber = bundle.getInt(MediaMetadata.TRACK_NUMBER);
        }
        if (bundle.containsKey(MediaMetadata.TOTAL_TRACK_COUNT)) {
            builder.totalTrackCount = bundle.getInt(MediaMetadata.TOTAL_TRACK_COUNT);
        }
        if (bundle.containsKey(MediaMetadata.FOLDER_TYPE)) {
            builder.folderType = bundle.getInt(MediaMetadata.FOLDER_TYPE);
        }
        if (bundle.containsKey(MediaMetadata.IS_BROWSABLE)) {
            builder.isBrowsable = bundle.getBoolean(MediaMetadata.IS_BROWSABLE);
        }
        if (bundle.containsKey(MediaMetadata.IS_PLAYABLE)) {
            builder.isPlayable = bundle.getBoolean(MediaMetadata.IS_PLAYABLE);
        }
        if (bundle.containsKey(MediaMetadata.RECORDING_YEAR)) {
            builder.recordingYear = bundle.getInt(MediaMetadata.RECORDING_YEAR);
        }
        if (bundle.containsKey(MediaMetadata.RECORDING_MONTH)) {
            builder.recordingMonth = bundle.getInt(MediaMetadata.RECORDING_MONTH);
        }
        if (bundle.containsKey(MediaMetadata.RECORDING_DAY)) {
            builder.recordingDay = bundle.getInt(MediaMetadata.RECORDING_DAY);
        }
        if (bundle.containsKey(MediaMetadata.RELEASE_YEAR)) {
            builder.releaseYear = bundle.getInt(MediaMetadata.RELEASE_YEAR);
        }
        if (bundle.containsKey(MediaMetadata.RELEASE_MONTH)) {
            builder.releaseMonth = bundle.getInt(MediaMetadata.RELEASE_MONTH);
        }
        if (bundle.containsKey(MediaMetadata.RELEASE_DAY)) {
            builder.releaseDay = bundle.getInt(MediaMetadata.RELEASE_DAY);
        }
        if (bundle.containsKey(MediaMetadata.DISC_NUMBER)) {
            builder.discNumber = bundle.getInt(MediaMetadata.DISC_NUMBER);
        }
        if (bundle.containsKey(MediaMetadata.TOTAL_DISC_COUNT)) {
            builder.totalDiscCount = bundle.getInt(MediaMetadata.TOTAL_DISC_COUNT);
        }
        if (bundle.containsKey(MediaMetadata.MEDIA_TYPE)) {
            builder.mediaType = bundle.getInt(MediaMetadata.MEDIA_TYPE);
        }
        // The constructor takes the builder rather than the bundle, so every value must be set
        // before this line.
        return new MediaMetadata(builder);
    }
}
