/*
 * Parcelable measurement holding kind, count, name, tag, amount and timestamp, written as fields 2
 * to 7 and rebuilt by MeasurementRecordCreator.
 */
package app.models.parcel;

import Bf.O0_2;

import android.os.Parcel;
import android.os.Parcelable;

import d7.a_2;

public final class MeasurementRecord extends a_2 {

    public static final Parcelable.Creator<MeasurementRecord> CREATOR = new MeasurementRecordCreator();

    public int count;
    public int kind;

    public String name;

    public String tag;

    public double amount;

    public long timestamp;

    /**
     * Count, kind and amount start at -1 here. The creator does not use this constructor, so a
     * record read from a parcel takes its defaults from the creator instead.
     */
    public MeasurementRecord() {
        count = -1;
        kind = -1;
        amount = -1.0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = O0_2.X(20293, dest);
        O0_2.Z(dest, 2, 4);
        dest.writeInt(kind);
        O0_2.S(dest, 3, name, false);
        O0_2.Z(dest, 4, 8);
        dest.writeDouble(amount);
        O0_2.S(dest, 5, tag, false);
        O0_2.Z(dest, 6, 8);
        dest.writeLong(timestamp);
        O0_2.Z(dest, 7, 4);
        dest.writeInt(count);
        O0_2.Y(header, dest);
    }

    // Used by the creator; leaves all fields at their zero values.
    public MeasurementRecord(int i) {}
}
