/*
 * Holds a Gson-parsed token response and lets Android pass it between components as a Parcelable;
 * the pendingPayments field also accepts the JSON key "pendingPayment". writeToParcel writes the
 * fields in their declared order, and the secondary constructor reads them back in that same
 * order, so the two must always change together. Each nullable field is preceded by an int flag, 0
 * for null and 1 for present, and each collection is preceded by its size. The CREATOR companion
 * is what Android calls to rebuild instances from a Parcel.
 */
package com.elmetec.android.xealnfc.repositories.network.responses

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class ChargerTokensResponse(
        @SerializedName(value = "tokens")
        val tokens: List<TokenModel>,
        @SerializedName(value = "expiresAt")
        val expiresAt: Long,
        @SerializedName(value = "pendingPayments", alternate = ["pendingPayment"])
        val pendingPayments: PendingPayments?,
        @SerializedName(value = "unavailableReasons")
        val unavailableReasons: ArrayList<UnavailableReason>?,
        @SerializedName(value = "unavailableChargers") val unavailableChargersJSONString: HashMap<String, Int>?
) : Parcelable {
    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them, e.g. a
     * token count of 2 reads two TokenModel records before the expiresAt long.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().let {size->
                val array = ArrayList<TokenModel>(size).apply {
                    (0 until size).forEach { num ->
                        add(TokenModel.CREATOR.createFromParcel(parcel))
                    }
                }
                array
            },
            parcel.readLong(),
            parcel.readInt().let {
                // A flag of 0 means writeToParcel saw null; any other value reads a
                // PendingPayments record.
                if (it == 0) null else PendingPayments.CREATOR.createFromParcel(parcel)
            },
            parcel.readInt().let {
                if (it == 0) null
                else {
                    // This second int is the list size, read only when the presence flag was
                    // nonzero.
                    parcel.readInt().let {size->
                        ArrayList<UnavailableReason>(size).apply {
                            (0 until size).forEach {
                                add(UnavailableReason.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            },
           parcel.readInt().let {
               if(it==0)
                   null
               else{
                   parcel.readInt().let {num->
                       HashMap<String,Int>(num).apply {
                          (0 until num).forEach {
                              // Each map entry is a key string followed by its int value; the !!
                              // throws if the string read back is null.
                              put(parcel.readString()!!,parcel.readInt())
                          }
                       }
                   }
               }
           }
    )



    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tokens.size)
        tokens.forEach {
            it.writeToParcel(dest,flags)
        }
        dest.writeLong(expiresAt)
        if(pendingPayments==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            pendingPayments.writeToParcel(dest,flags)
        }
        if(unavailableReasons==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(unavailableReasons.size)
            unavailableReasons.forEach {
                it.writeToParcel(dest,flags)
            }
        }
        // Writes the map as flag 1, size, then key/value pairs, e.g. {"a":3} becomes 1, 1, "a", 3.
        if(unavailableChargersJSONString==null)dest.writeInt(0)
        else{
            dest.writeInt(1)
            dest.writeInt(unavailableChargersJSONString.size)
            unavailableChargersJSONString.forEach {
                dest.writeString(it.key)
                dest.writeInt(it.value)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChargerTokensResponse> {
        override fun createFromParcel(parcel: Parcel): ChargerTokensResponse {
            return ChargerTokensResponse(parcel)
        }

        override fun newArray(size: Int): Array<ChargerTokensResponse?> {
            return arrayOfNulls(size)
        }
    }

}
