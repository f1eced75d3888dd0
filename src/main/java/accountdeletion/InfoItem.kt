package accountdeletion

import androidx.annotation.DrawableRes

/** One warning row of the delete-account screen: a title, its text and an icon. */
data class InfoItem(
    val title: String,
    val message: String,
    @DrawableRes val iconResId: Int,
)
