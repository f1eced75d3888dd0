/*
 * Carries a pending-payment count and total amount, read from JSON by Gson and made Parcelable so
 * it can be written to and rebuilt from a Parcel.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

import android.os.Parcel
import android.os.Parcelable

data class PendingPayments(
        @b_2("count")
        val count: Int,
        @b_2("totalAmount")
        val totalAmount: Double) : Parcelable {
    /**
     * Writes the int count and then the double total; createFromParcel must read them back in this
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeDouble(totalAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PendingPayments> {
        override fun createFromParcel(parcel: Parcel): PendingPayments {
            // Reads the count and then the total, the order writeToParcel used.
            return PendingPayments(parcel.readInt(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<PendingPayments?> {
            return arrayOfNulls(size)
        }
    }
}
