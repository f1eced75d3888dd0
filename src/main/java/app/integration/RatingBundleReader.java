/*
 * Decodes a rating from a Bundle by reading its type field and handing the same bundle to the
 * matching score factory. Alongside it sit string, hash and map helpers, a five-value check, a
 * feature-flag recorder and a cast-only transform. Only invoke reads the kind tag.
 */
package app.integration;

import android.os.Bundle;

import io.sentry.X0_2;

import java.util.HashMap;

public final class RatingBundleReader
 implements mediautil.ListenerRegistry.Event, mapping.Transform, media.BundleValue.Factory, X0_2.b_2 {

	public final int kind;

	public RatingBundleReader(int kind) {
		this.kind = kind;
	}

	/**
	 * value must be non-null, and (hash + offset) * multiplier wraps on int overflow.
	 */
	public static int hashString(int offset, int multiplier, String value) {
		return (value.hashCode() + offset) * multiplier;
	}

	public static String appendCanonicalName(Class type, StringBuilder builder) {
		builder.append(type.getCanonicalName());
		return builder.toString();
	}

	public static String concatObject(Object value, String prefix) {
		return new StringBuilder(prefix).append(value).toString();
	}

	public static String concat(String first, String second) {
		return first + second;
	}

	public static StringBuilder builderOf(String text) {
		return new StringBuilder().append(text);
	}

	public static void verifyAll(int first, int second, int third, int fourth, int fifth) {
		// The five values are passed to verify one at a time, in argument order.
		validation.IntChecks.verify(first);
		validation.IntChecks.verify(second);
		validation.IntChecks.verify(third);
		validation.IntChecks.verify(fourth);
		validation.IntChecks.verify(fifth);
	}

	public static void putRangeEntry(int start, int end, kinds.EntryKind entryKind, HashMap map, Integer key) {
		// Replaces any entry already stored under key.
		map.put(key, new tables.RangeEntry(start, end, entryKind));
	}

	public static void recordFlag(String name, boolean enabled, String value, events.EventLog log,
			events.EventKey eventKey) {
		// The flag value is wrapped in a one-element list before being recorded under eventKey.
		log.record(eventKey, support.ListHelper.singleItem(new flags.FeatureFlag.Value(name, enabled, value)));
	}

	@Override
	public Object apply(Object value) {
		// This only checks the type: the same object is returned, and a non-null value that is not
		// a StoredValue throws ClassCastException.
		return (storage.StoredValue) value;
	}

	@Override
	public final media.BundleValue fromBundle(Bundle bundle) {
		media.BundleValue outboundPlaybackState;
        // A missing type reads as -1, lands in the default branch and throws "Unknown RatingType:
        // -1".
        int type = bundle.getInt(media.RatingValue.FIELD_RATING_TYPE, -1);
        // Each of the types 0 to 3 picks one score factory. That factory receives the whole
        // bundle, not a nested one.
        switch(type ) {
        case 0:
            outboundPlaybackState = (media.RatingValue) media.HeartScore.FACTORY.fromBundle(bundle);
        	break;
        case 1:
            outboundPlaybackState = (media.RatingValue) media.PercentScore.FACTORY.fromBundle(bundle);
            break;
        case 2:
            outboundPlaybackState = (media.RatingValue) media.StarScore.FACTORY.fromBundle(bundle);
            break;
        case 3:
        	outboundPlaybackState = (media.RatingValue) media.ThumbScore.FACTORY.fromBundle(bundle);
            break;
        default:
            throw new IllegalArgumentException(("Unknown RatingType: ") + type);
        }
        return outboundPlaybackState;
	}

	@Override
	public void invoke(Object listener) {
		int kind = this.kind;
		ChargerInfo chargerInfo = (ChargerInfo) listener;
		switch (kind) {
		case 0:
			chargerInfo.getClass();
			return;
		default:
			chargerInfo.getClass();
			return;
		}
	}

	/**
	 * Both constructors keep only the kind tag, and this one sets it to 1.
	 */
	public RatingBundleReader(ChargerInfo.EventInfo eventInfo, int first, int second) {
		kind = 1;
	}

	public RatingBundleReader(ChargerInfo.EventInfo eventInfo, boolean flag, int value) {
		kind = 0;
	}

}
