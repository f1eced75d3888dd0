/*
 * Static helpers plus a multi-role callback object whose kind is set by the constructor used. As a
 * bundle creator, kind 7 rebuilds MediaParams and every other kind rebuilds a TrackGroupSelection
 * from a nested group bundle and an index array.
 */
package app.integration;

import android.os.Bundle;
import android.os.Parcel;

import com.google.crypto.tink.shaded.protobuf.k_2;

import util.codec.Ints;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import host.ChargerInfo;
import host.HostValidator;
import media.BundleConvertible;
import media.MediaParams;
import media.MediaPlayer;
import media.TrackGroup;
import media.TrackGroupSelection;
import mediasource.LoadData;
import mediasource.LoadInfo;
import mediautil.ListenerGroup;
import tasks.TaskSource;
import tasks.TaskUtils;
import transition.SceneTransition;

public final class ListHasher implements ListenerGroup.Event, SceneTransition.Notifier, BundleConvertible.Creator {
    public final int kind;
    public static int computeSize(int a, int b, int c) {
        return k_2.t0(a) + b + c;
    }
    /**
     * Adds one parcel string to the set, where a duplicate is ignored, and returns startBytes +
     * bytesRead; for example 8 and 4 give 12.
     */
    public static int readStrings(Parcel parcel, LinkedHashSet destination, int startBytes, int bytesRead) {
        destination.add(parcel.readString());
        return startBytes + bytesRead;
    }
    public static int hashList(List list, int seed, int prime) {
        // Adds seed to the list's hash, then multiplies by prime, wrapping on int overflow; hash
        // 10, seed 1, prime 31 gives 341.
        return (list.hashCode() + seed) * prime;
    }
    /**
     * Returns the builder's whole content, including any text appended before this call.
     */
    public static String appendError(StringBuilder stringBuilder, Exception error, char sep) {
        stringBuilder.append(error);
        stringBuilder.append(sep);
        return stringBuilder.toString();
    }
    public static void bindPair(HostValidator transport, TaskSource mediaVolumeMonitor, TaskSource mediaGattMonitor) {
        transport.register(mediaVolumeMonitor);
        TaskUtils.Results.complete(new ChargerInfo(), mediaGattMonitor);
    }
    public ListHasher(int i) {
        this.kind = i;
    }

    /**
     * This and the next two constructors ignore their arguments and fix kind at 1, 2 or 0; only
     * the int constructor chooses kind freely.
     */
    public ListHasher(AnalyticsEventListener.EventTime eventTime, int i) {
        this.kind = 1;
    }

    public ListHasher(AnalyticsEventListener.EventTime eventTime, LoadInfo loadInfo, LoadData loadData) {
        this.kind = 2;
    }

    public ListHasher(AnalyticsEventListener.EventTime eventTime, MediaPlayer.Commands commands) {
        this.kind = 0;
    }

    @Override
    public void notifyListener(SceneTransition.Listener listener, SceneTransition transition, boolean reversed) {
        // Ignores the transition and reversed flag; the listener gets a bare notification.
        listener.onNotified();
    }

    @Override
    public void invoke(Object obj) {
        // Each branch only casts and calls getClass, so a non-listener or null throws.
        switch (this.kind) {
            case 0:
                ((AnalyticsEventListener) obj).getClass();
                return;
            case 1:
                ((AnalyticsEventListener) obj).getClass();
                return;
            default:
                ((AnalyticsEventListener) obj).getClass();
                return;
        }
    }

    @Override
    public BundleConvertible fromBundle(Bundle bundle) {
        // Kind 7 is reachable only through the int constructor; kinds 0, 1 and 2 all take the
        // selection branch.
        switch (this.kind) {
            case 7:
                // reading the default initialises MediaParams before it is built
                Object defaultParams = MediaParams.DEFAULT;
                // Missing integers default to -1 and a missing byte array stays null; third is
                // passed after data.
                int first = bundle.getInt(MediaParams.KEY_FIRST, -1);
                int second = bundle.getInt(MediaParams.KEY_SECOND, -1);
                int third = bundle.getInt(MediaParams.KEY_THIRD, -1);
                byte[] data = bundle.getByteArray(MediaParams.KEY_DATA);
                return new MediaParams(first, second, data, third);
            default:
                Bundle groupBundle = bundle.getBundle(TrackGroupSelection.KEY_GROUP);
                // A missing group bundle or index array throws NullPointerException rather than
                // giving an empty selection.
                Objects.requireNonNull(groupBundle);
                TrackGroup group = (TrackGroup) TrackGroup.CREATOR.fromBundle(groupBundle);
                int[] indices = bundle.getIntArray(TrackGroupSelection.KEY_INDICES);
                Objects.requireNonNull(indices);
                List list;
                // An empty index array maps to the shared empty list; otherwise the whole array,
                // range 0 to length, is wrapped as a list.
                if (indices.length == 0) {
                    list = Collections.EMPTY_LIST;
                } else {
                    list = new Ints.RangeIntList(0, indices.length, indices);
                }
                return new TrackGroupSelection(group, list);
        }
    }
}
