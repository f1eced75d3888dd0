/*
 * Models whether card brand choice applies as a Parcelable sealed type: Eligible carries an
 * ordered list of preferred brands, Ineligible carries nothing. Each case has its own Creator that
 * reads back exactly what its writeToParcel wrote, in the same order.
 */
package payment.networks

import android.os.Parcel
import android.os.Parcelable
import app.payment.BrandEnum

sealed interface CardBrandChoice : Parcelable {

    data class Eligible(val preferredNetworks: List<BrandEnum>) : CardBrandChoice {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Eligible> = EligibleCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count goes first so createFromParcel knows how many names follow; an empty list
            // writes only 0.
            parcel.writeInt(preferredNetworks.size)
            preferredNetworks.forEach {
                // Each brand is stored by enum name, so renaming a BrandEnum constant breaks
                // reading of earlier parcels.
                parcel.writeString(it.name)
            }
        }

        class EligibleCreator : Parcelable.Creator<Eligible> {
            override fun createFromParcel(parcel: Parcel): Eligible {
                val preferredNetworksCount = parcel.readInt()
                val preferredNetworks = ArrayList<BrandEnum>(preferredNetworksCount)
                repeat(preferredNetworksCount) {
                    // valueOf throws on a name that no longer exists, and the !! throws if a null
                    // string was read.
                    preferredNetworks.add(BrandEnum.valueOf(parcel.readString()!!))
                }
                return Eligible(preferredNetworks)
            }

            override fun newArray(size: Int): Array<Eligible?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Ineligible : CardBrandChoice {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This marker int must stay in step with the single readInt in createFromParcel, or
            // later parcel reads shift.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Ineligible> = IneligibleCreator()

        @Suppress("UNUSED")
        class IneligibleCreator : Parcelable.Creator<Ineligible> {
            override fun createFromParcel(parcel: Parcel): Ineligible {
                parcel.readInt()
                return Ineligible
            }

            override fun newArray(size: Int): Array<Ineligible?> = arrayOfNulls(size)
        }
    }
}
