/*
 * Implements several callback interfaces in one class, with `kind` choosing the fromBundle branch:
 * kind 5 rebuilds a GroupState and any other kind a Sequence.Span. The Span branch uses
 * GroupState.CREATOR for its nested bundle, and that creator uses Group.CREATOR for each list
 * entry.
 */
package app.integration;

import layout.SetComposeInsertion;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;

public final class BundleParser implements common.Listeners.Event, persistence.SqlStore.Function, graph.Node.Action, model.Bundled.Creator {
    /**
     * Read only by fromBundle and fixed once constructed.
     */
    public final int kind;

    public BundleParser(int i) {
        this.kind = i;
    }

    /**
     * Yields str, then i in decimal, then str2, so (3, "a", "b") gives "a3b".
     */
    public static StringBuilder buildText(int i, String str, String str2) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(i);
        sb2.append(str2);
        return sb2;
    }

    public static StringBuilder concatPair(String str, String str2) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(str);
        sb2.append(str2);
        return sb2;
    }

    public static void applyConfig(int i, runtime.Composer composer, int i2, SetComposeInsertion setComposeInsertion) {
        composer.begin(i);
        composer.update(i2, setComposeInsertion);
    }

    @Override
    public final void dispatch(graph.Node.Handler handler, graph.Node node, boolean z) {
        handler.handle(node);
    }

    @Override
    public final Object apply(Object obj) {
        // True for one or more rows and false for an empty cursor.
        return Boolean.valueOf(((Cursor) obj).getCount() > 0);
    }

    @Override
    public void invoke(Object obj) {
        ChargerInfo listener = (ChargerInfo) obj;
        // The listener is only dereferenced, so a null argument throws NullPointerException.
        listener.getClass();
    }

    @Override
    public model.Bundled fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 5: {
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(model.GroupState.FIELD_GROUPS);
                model.GroupState.Group[] groups;
                // A missing list gives an empty array, never null.
                if (parcelableArrayList == null) {
                    groups = new model.GroupState.Group[0];
                } else {
                    groups = new model.GroupState.Group[parcelableArrayList.size()];
                    for (int i = 0; i < parcelableArrayList.size(); i++) {
                        // Each entry must be a Bundle, and array order matches list order.
                        groups[i] = (model.GroupState.Group) model.GroupState.Group.CREATOR.fromBundle((Bundle) parcelableArrayList.get(i));
                    }
                }
                // A missing start or count defaults to 0.
                return new model.GroupState(groups, bundle.getLong(model.GroupState.FIELD_START, 0L), bundle.getLong(model.GroupState.FIELD_DURATION, -9223372036854775807L), bundle.getInt(model.GroupState.FIELD_COUNT, 0));
            }
            default: {
                int index = bundle.getInt(model.Sequence.Span.FIELD_INDEX, 0);
                long duration = bundle.getLong(model.Sequence.Span.FIELD_DURATION, -9223372036854775807L);
                long offset = bundle.getLong(model.Sequence.Span.FIELD_OFFSET, 0L);
                boolean z = bundle.getBoolean(model.Sequence.Span.FIELD_FLAG, false);
                Bundle stateBundle = bundle.getBundle(model.Sequence.Span.FIELD_GROUP_STATE);
                // An absent nested bundle falls back to GroupState.NONE.
                model.GroupState groupState = stateBundle != null ? (model.GroupState) model.GroupState.CREATOR.fromBundle(stateBundle) : model.GroupState.NONE;
                model.Sequence.Span span = new model.Sequence.Span();
                // The first two arguments are passed as null, and only the values read from the
                // bundle are restored.
                span.set(null, null, index, duration, offset, groupState, z);
                return span;
            }
        }
    }

    public BundleParser(int i, long j, ChargerInfo.EventInfo eventInfo) {
        // kind is always 0 here, so fromBundle on this instance takes the Span branch.
        this.kind = 0;
    }
}
