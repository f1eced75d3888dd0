/*
 * Holds a charger token parsed from JSON by Gson and lets it pass between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must handle fields in the same order:
 * chargerId, payload, access, manufacturer, a presence flag, then the optional speed option.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName as b_2

import android.os.Parcel
import android.os.Parcelable

data class TokenModel(
    @b_2("chargerId") var chargerId: String,
    @b_2("payload") val payload: String,
    @b_2("access") val access: Int,
    @b_2("manufacturer") val manufacturer: Boolean,
    @b_2("chargingSpeed") val chargingSpeedOption: ChargingSpeedOption?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chargerId)
        parcel.writeString(payload)
        parcel.writeInt(access)
        // The boolean is stored as an Int, 1 for true and 0 for false, and any non-zero value
        // reads back as true.
        parcel.writeInt(if (manufacturer) 1 else 0)
        // A 0/1 marker comes before the speed option so the reader knows whether to parse one; a
        // null option writes only 0.
        if (chargingSpeedOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            chargingSpeedOption.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<TokenModel> {
        override fun createFromParcel(parcel: Parcel): TokenModel {
            return TokenModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ChargingSpeedOption.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TokenModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenModel> = Creator()
    }
}
