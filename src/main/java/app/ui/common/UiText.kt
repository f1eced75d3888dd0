package app.ui.common

import android.content.res.Resources
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * A text shown on the UI, given either as a string resource
 * or as a raw message.
 */
sealed class UiText : Parcelable {

    /**
     * Converts this text into a string, using [Resources]
     * for resource-based texts.
     */
    abstract fun resolve(resource: Resources) : String

    /**
     * Parcelize lets a UiText be saved in a Bundle, so the message survives process recreation.
     */
    @Parcelize
    /**
     * A text taken from the app's string resources.
     *
     * @param stringResId An Android string resource id resolvable with [Resources].
     */
    data class FromResources(@StringRes val stringResId: Int): UiText() {

        /**
         * Looked up at display time, so the string follows the current locale and configuration.
         */
        override fun resolve(resources: Resources): String {
            return resources.getString(stringResId)
        }

    }

    @Parcelize
    /**
     * A text that is not resolvable with [Resources].
     *
     * @param errorMessage A raw message, such as an exception's localized message.
     */
    data class Raw(val errorMessage: String): UiText() {

       /**
        * The stored message is returned as is, whatever the Resources or locale.
        */
       override fun resolve(resources: Resources): String {
           return errorMessage
       }

    }

}
