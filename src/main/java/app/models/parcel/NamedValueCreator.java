/*
 * Reads a NamedValue back by taking ids 2 and 3 as strings through b_2.g until the parcel position
 * reaches the bound from b_2.x. Other ids are passed to b_2.w, and then name and value are set on
 * a new instance.
 */
package app.models.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import d7.b_2;

public final class NamedValueCreator implements Parcelable.Creator <NamedValue> {

    @Override
    public final NamedValue createFromParcel(Parcel parcel) {
        int headerEnd = b_2.x(parcel);
        String name = null;
        String value = null;
        // Ids may arrive in either order. A repeated id keeps its last value, and a missing one
        // leaves null.
        while (parcel.dataPosition() < headerEnd) {
            int nextField = parcel.readInt();
            switch ((char) nextField) {
                case 2:
                    name = b_2.g(nextField, parcel);
                    break;
                case 3:
                    value = b_2.g(nextField, parcel);
                    break;
                default:
                    b_2.w(nextField, parcel);
                    break;
            }
        }
        b_2.l(headerEnd, parcel);
        NamedValue namedValue = new NamedValue();
        namedValue.name = name;
        namedValue.value = value;
        return namedValue;
    }

    @Override
    public final NamedValue[] newArray(int i) {
        return new NamedValue[i];
    }
}
