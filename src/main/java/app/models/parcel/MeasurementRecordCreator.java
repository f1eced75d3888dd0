/*
 * Rebuilds a MeasurementRecord by reading tagged fields until the parcel position reaches the
 * bound from b_2.x. Ids 2 and 7 are ints via b_2.r, ids 3 and 5 are strings via b_2.g, id 4 is a
 * double via b_2.n and id 6 is a long via b_2.t; other ids go to b_2.w. The values are then copied
 * onto a record from the int constructor.
 */
package app.models.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import d7.b_2;

public final class MeasurementRecordCreator implements Parcelable.Creator <MeasurementRecord> {

    @Override
    public final MeasurementRecord createFromParcel(Parcel parcel) {
        int headerEnd = b_2.x(parcel);
        // These defaults differ from the no-argument constructor. A parcel without id 7 gives
        // count -1, but one without id 2 or id 4 gives kind 0 and amount 0.0 rather than -1.
        int count = -1;
        String name = null;
        double amount = 0.0;
        String tag = null;
        long timestamp = 0;
        int kind = 0;
        while (parcel.dataPosition() < headerEnd) {
            int nextField = parcel.readInt();
            switch ((char) nextField) {
                case 2:
                    kind = b_2.r(nextField, parcel);
                    break;
                case 3:
                    name = b_2.g(nextField, parcel);
                    break;
                case 4:
                    amount = b_2.n(nextField, parcel);
                    break;
                case 5:
                    tag = b_2.g(nextField, parcel);
                    break;
                case 6:
                    timestamp = b_2.t(nextField, parcel);
                    break;
                case 7:
                    count = b_2.r(nextField, parcel);
                    break;
                default:
                    b_2.w(nextField, parcel);
                    break;
            }
        }
        b_2.l(headerEnd, parcel);
        MeasurementRecord record = new MeasurementRecord(0);
        record.count = count;
        record.kind = kind;
        record.name = name;
        record.amount = amount;
        record.tag = tag;
        record.timestamp = timestamp;
        return record;
    }

    @Override
    public final MeasurementRecord[] newArray(int i) {
        return new MeasurementRecord[i];
    }
}
