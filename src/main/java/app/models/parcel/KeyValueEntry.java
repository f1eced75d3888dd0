/*
 * Parcelable key and value strings, written as fields 2 and 3 and rebuilt by KeyValueEntryCreator
 * through the int constructor.
 */
package app.models.parcel;

import Bf.O0_2;

import android.os.Parcel;
import android.os.Parcelable;

import d7.a_2;

public final class KeyValueEntry extends a_2 {

    public static final Parcelable.Creator<KeyValueEntry> CREATOR = new KeyValueEntryCreator();

    public String key;
    public String value;

    /**
     * Both constructors leave key and value null until they are assigned.
     */
    public KeyValueEntry() {}

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = O0_2.X(20293, dest);
        O0_2.S(dest, 2, key, false);
        O0_2.S(dest, 3, value, false);
        O0_2.Y(header, dest);
    }

    // Used by the creator; the argument is ignored.
    public KeyValueEntry(int i) {}
}
