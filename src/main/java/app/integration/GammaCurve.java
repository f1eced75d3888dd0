/*
 * Implements several single-method contracts: selection adjustment, Bundle decoding of
 * live-playback settings, a Context version extractor, a task continuation and an sRGB-style
 * transfer on doubles. It also holds static helpers for hashing, string building, map population
 * and running Compose content. Of the interface methods, only invoke reads instance state,
 * switching on kind. Live settings decoding fills each absent field with a fixed literal default.
 */
package app.integration;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import media.PlaybackItem;
import runtime.BreakerGroupLayout;

public final class GammaCurve implements mediautil.ListenerRegistry.Event, selection.SelectionAdjuster,
        LibraryVersionComponent.VersionExtractor, Continuation, media.BundleValue.Factory, colorspace.DoubleOperator
{
    public final int kind;

    public GammaCurve(int kind) {
        this.kind = kind;
    }

    /**
     * Double.hashCode folds the raw IEEE bits, so 0.0 and -0.0 hash differently. The sum and the
     * product both wrap on overflow.
     */
    public static int hashDouble(double value, int offset, int multiplier) {
        return (Double.hashCode(value) + offset) * multiplier;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static String appendMapChar(StringBuilder builder, Map map, char suffix) {
        builder.append(map);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The column is stored under name, replacing any earlier column with that name. The returned
     * set is always new and empty and has no link to the map.
     */
    public static LinkedHashSet putColumn(LinkedHashMap map, String name, schema.TableSchema.Column column) {
        map.put(name, column);
        return new LinkedHashSet<>();
    }

    public static void invokeContent(int changed, lambdas.ContentLambda content, BreakerGroupLayout scope,
            runtime.ComposeContextImpl composer, int groupFlags) {
        // The changed value is boxed for the call. finishGroup runs only after content returns
        // normally, so an exception inside content skips it.
        content.invoke(scope, composer, Integer.valueOf(changed));
        composer.finishGroup(groupFlags);
    }

    public static void putNamedEntry(int id, String label, HashMap map, String key) {
        map.put(key, new tables.NamedEntry(id, label));
    }

    /**
     * Runs the entry's task synchronously on the calling thread.
     */
    public void runEntryTask(Object entry) {
        ((drm.SessionManager.Entry) entry).task.run();
    }

	 @Override
	 public selection.SelectionRange adjust(selection.SelectionLayoutInfo layout) {
        selection.SelectableEntry info = layout.currentInfo;
        // Both ends are mapped through anchorAt on the current entry. The third flag is true only
        // when the layout reports CROSSED.
        return new selection.SelectionRange(info.anchorAt(info.rawStartOffset), info.anchorAt(info.rawEndOffset),
                layout.crossStatus() == selection.CrossState.CROSSED);
	 }

    @Override
    public media.BundleValue fromBundle(Bundle bundle) {
        // Each absent key falls back to a literal default: -9223372036854775807 for the three
        // offsets and -3.4028235E38 for both speeds.
        return new PlaybackItem.LiveSettings(
                bundle.getLong(PlaybackItem.LiveSettings.FIELD_TARGET_OFFSET_MS, -9223372036854775807L),
                bundle.getLong(PlaybackItem.LiveSettings.FIELD_MIN_OFFSET_MS, -9223372036854775807L),
                bundle.getLong(PlaybackItem.LiveSettings.FIELD_MAX_OFFSET_MS, -9223372036854775807L),
                bundle.getFloat(PlaybackItem.LiveSettings.FIELD_MIN_PLAYBACK_SPEED, -3.4028235E38F),
                bundle.getFloat(PlaybackItem.LiveSettings.FIELD_MAX_PLAYBACK_SPEED, -3.4028235E38F));
    }

	@Override
	public String extract(Object p) {
		return FirebaseCommonRegistrar.d((Context)p);
	}

    // sRGB encoding curve applied to the magnitude, sign kept
    @Override
    public double applyAsDouble(double value) {
        double magnitude;
        if (value < 0.0) {
            magnitude = -value;
        } else {
            magnitude = value;
        }
        double scale;
        // Worked example: 0.5 is above the threshold, so pow(0.5, 0.41667) = 0.74915, minus
        // 0.05213 gives 0.69702, and dividing by 0.94787 gives about 0.7354. Below the threshold
        // the curve is linear: -0.001 has magnitude 0.001, divided by 0.07740 that is 0.01292, and
        // copySign restores the sign to give -0.01292.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            scale = 0.9478672985781991;
        } else {
            scale = 0.07739938080495357;
        }
        return Math.copySign(magnitude / scale, value);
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

	@Override
	public Object then(Task task) {
		return FcmBroadcastProcessor.c(task);
	}

	/**
	 * Unlike the fixed-kind constructors elsewhere, this one takes the kind straight from the
	 * third argument.
	 */
	public GammaCurve(ChargerInfo.EventInfo eventInfo, Object object, int i) {
		kind = i;
	}
	
}
