/*
 * Holds one charging speed option mapped from JSON by Gson and lets it be passed between Android
 * components through a Parcel. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so any field change must touch
 * both. CREATOR exposes the creator to the Parcel framework.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class ChargingSpeedOption(
    @SerializedName("id")
    var id: String?,
    @SerializedName("amperage")
    var amperage: Double?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("price")
    var price: Double?,
    @SerializedName("speedInfo")
    var speedInfo: String?,
    @SerializedName("tooltip")
    var tooltip: String?,
    @SerializedName("tooltip2")
    var tooltip2: String?,
    @SerializedName("rateMultiplier")
    var rateMultiplier: Double?,
    @SerializedName("boost")
    var boost: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(id)
        // Nullable doubles are written as a presence flag followed by the value
        val amperage = this.amperage
        if (amperage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amperage)
        }
        dest.writeString(name)
        val price = this.price
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        dest.writeString(speedInfo)
        dest.writeString(tooltip)
        dest.writeString(tooltip2)
        val rateMultiplier = this.rateMultiplier
        if (rateMultiplier == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rateMultiplier)
        }
        // Boost travels as an int; the reader treats any nonzero value as true.
        dest.writeInt(if (boost) 1 else 0)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChargingSpeedOption> {
        /**
         * Arguments follow constructor order, matching the write order. Each readInt consumes a
         * presence flag first: amperage 16.0 was written as 1 then 16.0 and is read back, while
         * null was written as 0 alone, so readDouble is skipped.
         */
        override fun createFromParcel(parcel: Parcel): ChargingSpeedOption {
            return ChargingSpeedOption(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of size i filled with nulls.
         */
        override fun newArray(i: Int): Array<ChargingSpeedOption?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargingSpeedOption> = Creator()
    }
}
