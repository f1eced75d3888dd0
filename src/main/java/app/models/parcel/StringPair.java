/*
 * Parcelable pair of strings, first and second, written as fields 2 and 3. TaggedPairList carries
 * a list of these under its id 4.
 */
package app.models.parcel;

import Bf.O0_2;

import android.os.Parcel;
import android.os.Parcelable;

import d7.a_2;

public final class StringPair extends a_2 {

    public static final Parcelable.Creator<StringPair> CREATOR = new StringPairCreator();

    public String first;
    public String second;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = O0_2.X(20293, dest);
        O0_2.S(dest, 2, first, false);
        O0_2.S(dest, 3, second, false);
        O0_2.Y(header, dest);
    }
}
