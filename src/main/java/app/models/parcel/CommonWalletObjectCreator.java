/*
 * Rebuilds a CommonWalletObject from a parcel by reading tagged fields until the parcel position
 * reaches the bound returned by b_2.x, then passing all nineteen values to its constructor. Each
 * field id picks a reader: the string ids go to b_2.g, id 10 to b_2.r, id 17 to b_2.m, id 12 to
 * b_2.f with LongRange.CREATOR, and the list ids to b_2.k with their element type's CREATOR. An id
 * with no case goes to b_2.w, and after the loop b_2.l receives the same bound.
 */
package app.models.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

import d7.b_2;

import java.util.ArrayList;

public final class CommonWalletObjectCreator implements Parcelable.Creator <CommonWalletObject> {

    @Override
    public final CommonWalletObject createFromParcel(Parcel parcel) {
        int headerEnd = b_2.x(parcel);
        // List fields start as empty lists, so an id that never appears gives the constructor an
        // empty list rather than null. Scalar and string fields fall back to 0, false or null.
        ArrayList field11 = new ArrayList();
        ArrayList field13 = new ArrayList();
        ArrayList field16 = new ArrayList();
        ArrayList field18 = new ArrayList();
        ArrayList field19 = new ArrayList();
        ArrayList field20 = new ArrayList();
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        int field10 = 0;
        String field14 = null;
        LongRange longRange = null;
        boolean field17 = false;
        String field15 = null;
        // Fields may arrive in any order. A repeated id overwrites the earlier value, because each
        // case only reassigns its local.
        while (parcel.dataPosition() < headerEnd) {
            int nextField = parcel.readInt();
            // The char cast keeps only the low 16 bits of the tag, so the switch matches on those
            // alone. For example, a tag of 0x00050003 dispatches as case 3, whatever the upper
            // bits hold.
            switch ((char) nextField) {
                case 2:
                    field2 = b_2.g(nextField, parcel);
                    continue;
                case 3:
                    field3 = b_2.g(nextField, parcel);
                    continue;
                case 4:
                    field4 = b_2.g(nextField, parcel);
                    continue;
                case 5:
                    field5 = b_2.g(nextField, parcel);
                    continue;
                case 6:
                    field6 = b_2.g(nextField, parcel);
                    continue;
                case 7:
                    field7 = b_2.g(nextField, parcel);
                    continue;
                case 8:
                    field8 = b_2.g(nextField, parcel);
                    continue;
                case 9:
                    field9 = b_2.g(nextField, parcel);
                    continue;
                case 10:
                    field10 = b_2.r(nextField, parcel);
                    continue;
                case 11:
                    field11 = b_2.k(parcel, nextField, ExtendedRecord.CREATOR);
                    continue;
                case 12:
                    longRange = b_2.f(parcel, nextField, LongRange.CREATOR);
                    continue;
                // '\r' is char 13, so this case is field id 13, read as a list of LatLng.
                case '\r':
                    field13 = b_2.k(parcel, nextField, LatLng.CREATOR);
                    continue;
                case 14:
                    field14 = b_2.g(nextField, parcel);
                    continue;
                case 15:
                    field15 = b_2.g(nextField, parcel);
                    continue;
                case 16:
                    field16 = b_2.k(parcel, nextField, TaggedPairList.CREATOR);
                    continue;
                case 17:
                    field17 = b_2.m(nextField, parcel);
                    continue;
                case 18:
                    field18 = b_2.k(parcel, nextField, KeyValueEntry.CREATOR);
                    continue;
                case 19:
                    field19 = b_2.k(parcel, nextField, NamedValue.CREATOR);
                    continue;
                case 20:
                    field20 = b_2.k(parcel, nextField, KeyValueEntry.CREATOR);
                    continue;
                default:
                    b_2.w(nextField, parcel);
                    continue;
            }
        }
        b_2.l(headerEnd, parcel);
        // Arguments run in field-id order from 2 to 20, with longRange in the slot for id 12.
        // Declaration order of the locals above does not matter, but this order does.
        return new CommonWalletObject(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, longRange, field13, field14, field15, field16, field17, field18, field19, field20);
    }

    @Override
    public final CommonWalletObject[] newArray(int i) {
        return new CommonWalletObject[i];
    }
}
