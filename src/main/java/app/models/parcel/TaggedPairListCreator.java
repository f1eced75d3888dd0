/*
 * Rebuilds a TaggedPairList by reading ids 2 and 3 as strings and id 4 as a list of StringPair
 * through b_2.k, until the parcel position reaches the bound from b_2.x. All three values are then
 * passed to the constructor.
 */
package app.models.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import d7.b_2;

import java.util.ArrayList;

public final class TaggedPairListCreator implements Parcelable.Creator <TaggedPairList> {

    @Override
    public final TaggedPairList createFromParcel(Parcel parcel) {
        int headerEnd = b_2.x(parcel);
        // The list starts empty, so a parcel without id 4 still yields a non-null entries list.
        // Key and value stay null when they are absent.
        ArrayList entries = new ArrayList();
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
                case 4:
                    entries = b_2.k(parcel, nextField, StringPair.CREATOR);
                    break;
                default:
                    b_2.w(nextField, parcel);
                    break;
            }
        }
        b_2.l(headerEnd, parcel);
        return new TaggedPairList(key, value, entries);
    }

    @Override
    public final TaggedPairList[] newArray(int i) {
        return new TaggedPairList[i];
    }
}
