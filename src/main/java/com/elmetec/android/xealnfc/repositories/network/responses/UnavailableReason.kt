/*
 * Carries a code, message and title mapped from JSON and lets them travel in Android Parcels:
 * writeToParcel writes the three fields in order, and the nested Creator, exposed as CREATOR,
 * reads them back in that same order.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

import android.os.Parcel
import android.os.Parcelable

data class UnavailableReason(
    @b_2("code")
    val code: Int,
    @b_2("message")
    val message: String,
    @b_2("title")
    val title: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(message)
        dest.writeString(title)
    }

    class Creator : Parcelable.Creator<UnavailableReason> {
        override fun createFromParcel(parcel: Parcel): UnavailableReason {
            // Reads must follow the order writeToParcel used; a null string in the parcel throws
            // here.
            return UnavailableReason(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UnavailableReason?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnavailableReason> = Creator()
    }
}
