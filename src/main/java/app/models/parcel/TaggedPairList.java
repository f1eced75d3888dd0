/*
 * Parcelable list of StringPair entries with two deprecated strings, all fixed at construction.
 * They are written as fields 2, 3 and 4 for TaggedPairListCreator to read back.
 */
package app.models.parcel;

import Bf.O0_2;

import android.os.Parcel;
import android.os.Parcelable;

import d7.a_2;

import java.util.ArrayList;

public final class TaggedPairList extends a_2 {
    public static final Parcelable.Creator<TaggedPairList> CREATOR = new TaggedPairListCreator();

    /**
     * This is a raw ArrayList that the creator fills with StringPair items. The constructor keeps
     * the caller's list itself rather than a copy.
     */
    public final ArrayList entries;

    @Deprecated
    public final String key;

    @Deprecated
    public final String value;

    public TaggedPairList(String key, String value, ArrayList entries) {
        this.key = key;
        this.value = value;
        this.entries = entries;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = O0_2.X(20293, parcel);
        O0_2.S(parcel, 2, this.key, false);
        O0_2.S(parcel, 3, this.value, false);
        O0_2.W(parcel, 4, this.entries, false);
        O0_2.Y(header, parcel);
    }
}
