/*
 * Parcelable text replacer that swaps each literal occurrence of original for replacement.
 */
package app.text2

import android.os.Parcel
import android.os.Parcelable

data class Replacement(
    val original: String,
    val replacement: String,
) : TextReplacer, Parcelable {
    /**
     * This is a literal replace, not a regex, scanning left to right. For example, "aa" replaced
     * by "b" turns "aaa" into "ba".
     */
    override fun replace(text: String): String = text.replace(original, replacement)

    override fun toString(): String = "Replace(original=$original, replacement=$replacement)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(original)
        parcel.writeString(replacement)
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<Replacement> {
        override fun createFromParcel(parcel: Parcel): Replacement {
            // Reads the strings in the same order writeToParcel writes them, and !! throws if
            // either one is null.
            return Replacement(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Replacement?> {
            return arrayOfNulls(size)
        }
    }
}
