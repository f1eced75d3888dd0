/*
 * Contract for a parcelable transform that maps input text to replaced text.
 */
package app.text2

import android.os.Parcelable

interface TextReplacer : Parcelable {
    fun replace(text: String): String
}
