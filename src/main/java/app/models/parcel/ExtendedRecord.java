/*
 * Parcelable record of a label, a title and a LongRange, plus two deprecated KeyValueEntry fields.
 * The deprecated fields are still written as ids 5 and 6, so ExtendedRecordCreator reads all five
 * back.
 */
package app.models.parcel;

import Bf.O0_2;

import android.os.Parcel;
import android.os.Parcelable;

import d7.a_2;

public final class ExtendedRecord extends a_2 {

    public static final Parcelable.Creator<ExtendedRecord> CREATOR = new ExtendedRecordCreator();

    @Deprecated
    public KeyValueEntry primary;

    @Deprecated
    public KeyValueEntry secondary;
    public String label;
    public String title;
    public LongRange range;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Ids 2 to 6 here match the cases in ExtendedRecordCreator one for one.
        int header = O0_2.X(20293, dest);
        O0_2.S(dest, 2, label, false);
        O0_2.S(dest, 3, title, false);
        O0_2.R(dest, 4, range, flags, false);
        O0_2.R(dest, 5, primary, flags, false);
        O0_2.R(dest, 6, secondary, flags, false);
        O0_2.Y(header, dest);
    }
}
