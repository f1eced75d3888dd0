/*
 * Reads a LongRange back by taking ids 2 and 3 through b_2.t until the parcel position reaches the
 * bound from b_2.x. Other ids are sent to b_2.w, and then start and end are set on a range from
 * the int constructor.
 */
package app.models.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import d7.b_2;

public final class LongRangeCreator implements Parcelable.Creator <LongRange> {

    @Override
    public final LongRange createFromParcel(Parcel parcel) {
        int headerEnd = b_2.x(parcel);
        // A missing id leaves that value at 0. Both values are stored as read, and no ordering
        // between start and end is enforced.
        long start = 0;
        long end = 0;
        while (parcel.dataPosition() < headerEnd) {
            int nextField = parcel.readInt();
            switch ((char) nextField) {
                case 2:
                    start = b_2.t(nextField, parcel);
                    break;
                case 3:
                    end = b_2.t(nextField, parcel);
                    break;
                default:
                    b_2.w(nextField, parcel);
                    break;
            }
        }
        b_2.l(headerEnd, parcel);
        LongRange longRange = new LongRange(0);
        longRange.start = start;
        longRange.end = end;
        return longRange;
    }

    @Override
    public final LongRange[] newArray(int i) {
        return new LongRange[i];
    }
}
