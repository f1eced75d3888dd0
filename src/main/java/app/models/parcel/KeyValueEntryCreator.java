/*
 * Reads a KeyValueEntry back by taking ids 2 and 3 as strings through b_2.g until the parcel
 * position reaches the bound from b_2.x. Any other id is passed to b_2.w, and then both values are
 * set on a new entry.
 */
package app.models.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import d7.b_2;

public final class KeyValueEntryCreator implements Parcelable.Creator <KeyValueEntry> {

    @Override
    public final KeyValueEntry createFromParcel(Parcel parcel) {
        int headerEnd = b_2.x(parcel);
        String key = null;
        String value = null;
        while (parcel.dataPosition() < headerEnd) {
            int nextField = parcel.readInt();
            switch ((char) nextField) {
                case 2:
                    key = b_2.g(nextField, parcel);
                    break;
                case 3:
                    value = b_2.g(nextField, parcel);
                    break;
                default:
                    b_2.w(nextField, parcel);
                    break;
            }
        }
        b_2.l(headerEnd, parcel);
        // An id missing from the parcel leaves that field null, and a repeated id keeps its last
        // value.
        KeyValueEntry entry = new KeyValueEntry(0);
        entry.key = key;
        entry.value = value;
        return entry;
    }

    @Override
    public final KeyValueEntry[] newArray(int i) {
        return new KeyValueEntry[i];
    }
}
