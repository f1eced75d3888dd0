/*
 * Parcelable pair of longs, start and end, written as fields 2 and 3 and rebuilt by
 * LongRangeCreator.
 */
package app.models.parcel;

import Bf.O0_2;

import android.os.Parcel;
import android.os.Parcelable;

import d7.a_2;

public final class LongRange extends a_2 {

    public static final Parcelable.Creator<LongRange> CREATOR = new LongRangeCreator();

    public long start;
    public long end;

    public LongRange() {}

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = O0_2.X(20293, dest);
        // Each long goes out through writeLong directly after the O0_2.Z call that carries its id.
        O0_2.Z(dest, 2, 8);
        dest.writeLong(start);
        O0_2.Z(dest, 3, 8);
        dest.writeLong(end);
        O0_2.Y(header, dest);
    }

    // Used by the creator; the argument is ignored.
    public LongRange(int i) {}
}
