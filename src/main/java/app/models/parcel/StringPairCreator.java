/*
 * Reads a StringPair back by taking ids 2 and 3 as strings through b_2.g until the parcel position
 * reaches the bound from b_2.x, passing other ids to b_2.w. It also serves as the element reader
 * for TaggedPairList entries.
 */
package app.models.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import d7.b_2;

public final class StringPairCreator implements Parcelable.Creator <StringPair> {

    @Override
    public final StringPair createFromParcel(Parcel parcel) {
        int headerEnd = b_2.x(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < headerEnd) {
            int nextField = parcel.readInt();
            switch ((char) nextField) {
                case 2:
                    first = b_2.g(nextField, parcel);
                    break;
                case 3:
                    second = b_2.g(nextField, parcel);
                    break;
                default:
                    b_2.w(nextField, parcel);
                    break;
            }
        }
        b_2.l(headerEnd, parcel);
        // A pair whose ids were absent from the parcel comes back with null strings.
        StringPair pair = new StringPair();
        pair.first = first;
        pair.second = second;
        return pair;
    }

    @Override
    public final StringPair[] newArray(int i) {
        return new StringPair[i];
    }
}
