/*
 * Multi-role callback object: one class serves as listener event, transition notifier, state
 * comparator, bundle creator and identity double transform, with kind fixed at construction. As a
 * bundle creator it rebuilds a TrackGroup from a stored formats list and id.
 */
package app.integration;

import layout.SetComposeInsertion;

import runtime.ComposerImpl;

import android.os.Bundle;

import com.google.android.recaptcha.internal.zzhh;

import java.util.ArrayList;

import collect.ArrayFrozenList;
import collect.FrozenCollection;
import collect.FrozenList;
import media.BundleConvertible;
import media.Format;
import media.TrackGroup;
import mediautil.BundleLists;
import mediautil.ListenerGroup;
import numeric.DoubleTransform;
import state.StateValue;
import transition.SceneTransition;
import ui.StateComparator;

public final class NodeUtils implements ListenerGroup.Event, SceneTransition.Notifier, StateComparator, io.sentry.P_2.b_2, BundleConvertible.Creator, DoubleTransform {
    public final int kind;
    @Override
    public Object c() {
        return null;
    }
    @Override
    public void notifyListener(SceneTransition.Listener listener, SceneTransition transition, boolean reversed) {
        // The reversed flag is ignored, so both directions send the same notification.
        listener.onTransitionNotified(transition);
    }
    @Override
    public boolean equivalent(StateValue state, StateValue otherState) {
        return state.sameAs(otherState);
    }
    public static int computeSize(int a, int b, int c) {
        return zzhh.zzy(a) + b + c;
    }
    public static void writeFields(int i, ComposerImpl composer, int index, SetComposeInsertion fn) {
        composer.updateInt(i);
        composer.apply(index, fn);
    }
    @Override
    public double apply(double coordinate) {
        // Identity transform: 2.5 gives back 2.5.
        return coordinate;
    }
    public NodeUtils(int i) {
        this.kind = i;
    }

    /**
     * Only i is kept; eventTime and value are not stored.
     */
    public NodeUtils(AnalyticsEventListener.EventTime eventTime, BundleConvertible value, int i) {
        this.kind = i;
    }

    @Override
    public void invoke(Object obj) {
        // Both branches only cast and call getClass, so the sole effect is ClassCastException for
        // a non-listener or NullPointerException for null.
        switch (this.kind) {
            case 0:
                ((AnalyticsEventListener) obj).getClass();
                return;
            default:
                ((AnalyticsEventListener) obj).getClass();
                return;
        }
    }

    @Override
    public BundleConvertible fromBundle(Bundle bundle) {
        FrozenCollection formats;
            ArrayList parcelableArrayList = bundle.getParcelableArrayList(TrackGroup.KEY_FORMATS);
            // A missing formats list gives an empty collection instead of failing, so such a
            // bundle still yields a TrackGroup with no formats.
            if (parcelableArrayList == null) {
                // reading the empty cursor initialises FrozenList before the empty list is used
                FrozenList.Cursor emptyCursor = FrozenList.EMPTY_CURSOR;
                formats = ArrayFrozenList.EMPTY;
            } else {
               formats = BundleLists.fromBundleList(Format.CREATOR, parcelableArrayList);
            }
        String currentKey = TrackGroup.KEY_ID;
        // A missing id falls back to the default given here instead of null.
        String string = bundle.getString(currentKey, "");
        return new TrackGroup(string, (Format[]) formats.toArray(new Format[0]));

    }
}
