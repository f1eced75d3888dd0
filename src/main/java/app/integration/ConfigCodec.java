/*
 * Puts several unrelated callback contracts behind one final class: ID3 frame filtering, turning
 * messaging events into bytes, reading a Context-based version string, a remote-config success
 * continuation, and rebuilding clip bounds from a Bundle. The only per-instance state is the kind
 * tag, and only invoke reads it. Every other method works purely from its arguments. Static
 * helpers build hashes, strings and one-entry maps for callers. Each interface method casts its
 * Object argument to one expected type, so passing anything else throws ClassCastException.
 */
package app.integration;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Map;

import media.PlaybackItem;

public final class ConfigCodec implements mediautil.ListenerRegistry.Event, metadata.TagDecoder.FrameFilter,
        LibraryVersionComponent.VersionExtractor, encoding.ByteTransformer, SuccessContinuation, media.BundleValue.Factory

{
    /**
     * Tag chosen at construction. The two-argument constructors fix it at 0 or 1, and invoke
     * switches on it.
     */
    public final int kind;

    public ConfigCodec(int kind) {
        this.kind = kind;
    }

    /**
     * Hash-combining step, where Long.hashCode folds the high and low 32 bits together. For value
     * 5, offset 31 and multiplier 31 the result is (5 + 31) * 31 = 1116, and int overflow wraps
     * silently.
     */
    public static int hashLong(int offset, int multiplier, long value) {
        return (Long.hashCode(value) + offset) * multiplier;
    }

    /**
     * The prefix comes first and the number follows it, so concatLong(7, "id=") gives "id=7".
     */
    public static String concatLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Mutates the caller's builder and returns all of its text, not just the appended part: a
     * builder holding "x=" with true and ';' yields "x=true;".
     */
    public static String appendBooleanChar(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static Map singletonMap(String key, String value) {
        return collect.MapUtils.mapOf(new tuple.KeyValue<>(key, value));
    }

    // accepts "COMM" and "MLLT" frames, or their three-letter forms in major version 2
    @Override
    public boolean accept(int majorVersion, int id0, int id1, int id2, int id3) {
        // In major version 2 the fourth id byte is ignored, so only three bytes are compared.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    @Override
    public Object apply(Object event) {
        // The argument must be a MessagingClientEventExtension, and its byte array is returned as
        // the result.
        return ((MessagingClientEventExtension) event).toByteArray();
    }

    @Override
    public media.BundleValue fromBundle(Bundle bundle) {
        PlaybackItem.ClipSettings.Builder builder = new PlaybackItem.ClipSettings.Builder();
        PlaybackItem.ClipSettings defaults = PlaybackItem.ClipSettings.DEFAULT;
        // Absent keys fall back to the DEFAULT fields, and a negative start fails checkArgument.
        long startPositionMs = bundle.getLong(PlaybackItem.ClipSettings.FIELD_START_POSITION_MS, defaults.startPositionMs);
        mediautil.Checks.checkArgument(startPositionMs >= 0L);
        builder.startPositionMs = startPositionMs;
        long endPositionMs = bundle.getLong(PlaybackItem.ClipSettings.FIELD_END_POSITION_MS, defaults.endPositionMs);
        // Long.MIN_VALUE is the only negative end accepted, and any other negative end fails the
        // check.
        mediautil.Checks.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0L);
        builder.endPositionMs = endPositionMs;
        builder.relativeToLiveWindow = bundle.getBoolean(PlaybackItem.ClipSettings.FIELD_RELATIVE_TO_LIVE_WINDOW,
                defaults.relativeToLiveWindow);
        builder.relativeToDefaultPosition = bundle.getBoolean(
                PlaybackItem.ClipSettings.FIELD_RELATIVE_TO_DEFAULT_POSITION, defaults.relativeToDefaultPosition);
        builder.startsAtKeyFrame = bundle.getBoolean(PlaybackItem.ClipSettings.FIELD_STARTS_AT_KEY_FRAME,
                defaults.startsAtKeyFrame);
        return new PlaybackItem.ClipBounds(builder);
    }

    @Override
    public String extract(Object context) {
        return FirebaseCommonRegistrar.c((Context) context);
    }

	@Override
	public void invoke(Object p) {
		int kind = this.kind;
		// The cast rejects any other listener type, and getClass throws NullPointerException on
		// null. Both branches do the same thing.
		ChargerInfo json = (ChargerInfo) p;
		switch (kind) {
		case 0:
            json.getClass();
            return;
		default:
			json.getClass();
	        return;
		}
	}

    @Override
    public Task then(Object response) {
        // The argument must be a fetch response, or the cast throws ClassCastException.
        return FirebaseRemoteConfig.e((ConfigFetchHandler.FetchResponse) response);
    }

    /**
     * Neither argument is kept. This constructor only selects kind 0, and the ItemMetadata variant
     * below selects 1.
     */
    public ConfigCodec(final ChargerInfo.EventInfo eventInfo, final long argument)
    {
        kind = 0;
    }

    public ConfigCodec(final ChargerInfo.EventInfo eventInfo, final media.ItemMetadata argument)
    {
        kind = 1;
    }

}
