/*
 * Rebuilds an ExtendedRecord by reading tagged fields until the parcel position reaches the bound
 * from b_2.x. Ids 2 and 3 are strings read via b_2.g, and ids 4, 5 and 6 are nested objects read
 * via b_2.f with the LongRange or KeyValueEntry creator. Any other id goes to b_2.w, b_2.l gets
 * the bound, and the values are set on a record from the no-argument constructor.
 */
package app.models.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import d7.b_2;

public final class ExtendedRecordCreator implements Parcelable.Creator <ExtendedRecord> {

    @Override
    public final ExtendedRecord createFromParcel(Parcel parcel) {
        int headerEnd = b_2.x(parcel);
        String label = null;
        String title = null;
        LongRange longRange = null;
        KeyValueEntry primary = null;
        KeyValueEntry secondary = null;
        while (parcel.dataPosition() < headerEnd) {
            int nextField = parcel.readInt();
            // Only the low 16 bits of the tag pick the case. A tag whose low half is 5 fills
            // primary, whatever its upper bits hold.
            switch ((char) nextField) {
                case 2:
                    label = b_2.g(nextField, parcel);
                    break;
                case 3:
                    title = b_2.g(nextField, parcel);
                    break;
                case 4:
                    longRange = b_2.f(parcel, nextField, LongRange.CREATOR);
                    break;
                case 5:
                    primary = b_2.f(parcel, nextField, KeyValueEntry.CREATOR);
                    break;
                case 6:
                    secondary = b_2.f(parcel, nextField, KeyValueEntry.CREATOR);
                    break;
                default:
                    b_2.w(nextField, parcel);
                    break;
            }
        }
        b_2.l(headerEnd, parcel);
        ExtendedRecord extendedRecord = new ExtendedRecord();
        extendedRecord.label = label;
        extendedRecord.title = title;
        extendedRecord.range = longRange;
        extendedRecord.primary = primary;
        extendedRecord.secondary = secondary;
        return extendedRecord;
    }

    @Override
    public final ExtendedRecord[] newArray(int i) {
        return new ExtendedRecord[i];
    }
}
