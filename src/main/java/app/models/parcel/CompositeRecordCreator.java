/*
 * Reads a CompositeRecord back from a parcel. Tagged fields 2, 3 and 5 are taken in any order
 * until the position reaches the bound from b_2.x, and ids with no case go to b_2.w. The values
 * are then set on a record made with the int constructor.
 */
package app.models.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import d7.b_2;

public final class CompositeRecordCreator implements Parcelable.Creator <CompositeRecord> {

    @Override
    public final CompositeRecord createFromParcel(Parcel parcel) {
        int headerEnd = b_2.x(parcel);
        String label = null;
        MeasurementRecord measurementRecord = null;
        LongRange longRange = null;
        while (parcel.dataPosition() < headerEnd) {
            int nextField = parcel.readInt();
            // The switch matches only on the low 16 bits of the tag, because the cast to char
            // drops the rest.
            switch ((char) nextField) {
                case 2:
                    label = b_2.g(nextField, parcel);
                    break;
                case 3:
                    measurementRecord = b_2.f(parcel, nextField, MeasurementRecord.CREATOR);
                    break;
                case 5:
                    longRange = b_2.f(parcel, nextField, LongRange.CREATOR);
                    break;
                default:
                    b_2.w(nextField, parcel);
                    break;
            }
        }
        b_2.l(headerEnd, parcel);
        // Fields missing from the parcel stay null on the returned record.
        CompositeRecord record = new CompositeRecord(0);
        record.label = label;
        record.measurement = measurementRecord;
        record.range = longRange;
        return record;
    }

    @Override
    public final CompositeRecord[] newArray(int i) {
        return new CompositeRecord[i];
    }
}
