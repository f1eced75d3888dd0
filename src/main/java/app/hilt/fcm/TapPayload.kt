/*
 * Carries a session id and a fine amount through Android Parcels; writeToParcel and the creator
 * must keep the same field order, string then double.
 */
package app.hilt.fcm

import android.os.Parcel
import android.os.Parcelable

data class TapPayload(val sessionId: String, val fineAmount: Double): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TapPayload> = FeePayloadCreator()
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "FeePayload(sessionId=$sessionId, fineAmount=$fineAmount)"

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sessionId)
        writeDouble(fineAmount)
    }

    class FeePayloadCreator: Parcelable.Creator<TapPayload> {
        /**
         * Throws NullPointerException if the parcel holds a null string where the session id is
         * expected.
         */
        override fun createFromParcel(parcel: Parcel): TapPayload =
            TapPayload(sessionId = parcel.readString()!!, fineAmount = parcel.readDouble())

        override fun newArray(size: Int): Array<TapPayload?> = arrayOfNulls(size)
    }

}
