/*
 * Decodes a percent rating from a Bundle and applies the sRGB transfer from the shared
 * colour-space table. It also provides int-based string and hash helpers, and only invoke reads
 * the kind tag.
 */
package app.integration;

import android.os.Bundle;

import java.util.Map;

public final class RatingCodec
	implements mediautil.ListenerRegistry.Event, media.BundleValue.Factory, colorspace.DoubleOperator
{
	public final int kind;

	public RatingCodec(int kind) {
		this.kind = kind;
	}

	public static int hashInt(int value, int offset, int multiplier) {
		return (Integer.hashCode(value) + offset) * multiplier;
	}

	public static String concatInt(int value, String prefix) {
		return new StringBuilder(prefix).append(value).toString();
	}

	public static String concatIntBetween(int value, String prefix, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix).toString();
	}

	/**
	 * Mutates the builder and returns its full text, including anything it held before.
	 */
	public static String appendIntString(StringBuilder builder, int value, String suffix) {
		builder.append(value);
		builder.append(suffix);
		return builder.toString();
	}

	public static String appendStrings(StringBuilder builder, String first, String second) {
		builder.append(first);
		builder.append(second);
		return builder.toString();
	}

	public static Map singletonMap(String key, Map value) {
		return collect.MapUtils.mapOf(new tuple.KeyValue<>(key, value));
	}

	@Override
	public media.BundleValue fromBundle(Bundle bundle) {
		int ratingType = bundle.getInt(media.RatingValue.FIELD_RATING_TYPE, -1);
		// Only bundles tagged with rating type 1 are accepted. Any other type, or a missing one
		// read as -1, fails checkArgument.
		mediautil.Checks.checkArgument(ratingType == 1);
		float rating = bundle.getFloat(media.PercentScore.FIELD_PERCENT, -1.0F);
		// A value of -1.0 marks no stored percentage: a bundle without FIELD_PERCENT yields the
		// no-argument score, while 42.0 yields PercentScore(42.0).
		return rating == -1.0F ? new media.PercentScore() : new media.PercentScore(rating);
	}

	@Override
	public double applyAsDouble(double value) {
		return colorspace.ColorSpaceTable.applyTransfer(colorspace.ColorSpaceTable.SRGB_TRANSFER, value);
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

	public RatingCodec(ChargerInfo.EventInfo eventInfo, media.PlaybackSpeed speed) {
		kind = 0;
	}

	public RatingCodec(ChargerInfo.EventInfo eventInfo, boolean flag) {
		kind = 1;
	}

}
