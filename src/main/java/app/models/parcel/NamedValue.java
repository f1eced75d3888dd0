/*
 * Parcelable name and value strings, written as fields 2 and 3 and rebuilt by NamedValueCreator
 * through the implicit no-argument constructor.
 */
package app.models.parcel;

import Bf.O0_2;

import android.os.Parcel;
import android.os.Parcelable;

import d7.a_2;

public final class NamedValue extends a_2 {

    public static final Parcelable.Creator<NamedValue> CREATOR = new NamedValueCreator();

    public String name;
    public String value;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = O0_2.X(20293, dest);
        O0_2.S(dest, 2, name, false);
        O0_2.S(dest, 3, value, false);
        O0_2.Y(header, dest);
    }
}
