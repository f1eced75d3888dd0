/*
 * Parcelable record holding a label, a MeasurementRecord and a deprecated LongRange, written as
 * fields 2, 3 and 5 and read back by CompositeRecordCreator.
 */
package app.models.parcel;

import Bf.O0_2;

import android.os.Parcel;
import android.os.Parcelable;

import d7.a_2;

public final class CompositeRecord extends a_2 {

    public static final Parcelable.Creator<CompositeRecord> CREATOR = new CompositeRecordCreator();

    public String label;
    public MeasurementRecord measurement;

    @Deprecated
    public LongRange range;

    public CompositeRecord() {}

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Every field write sits between O0_2.X and the O0_2.Y call that receives its result. Id 4
        // is used neither here nor in the creator.
        int header = O0_2.X(20293, dest);
        O0_2.S(dest, 2, label, false);
        O0_2.R(dest, 3, measurement, flags, false);
        O0_2.R(dest, 5, range, flags, false);
        O0_2.Y(header, dest);
    }

    // Used by the creator; the argument is ignored.
    public CompositeRecord(int i) {}
}
