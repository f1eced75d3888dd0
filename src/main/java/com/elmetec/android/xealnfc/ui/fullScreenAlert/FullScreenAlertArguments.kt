/*
 * Carries an alert's optional texts and icon, plus a required action id, as a Parcelable argument.
 */
package com.elmetec.android.xealnfc.ui.fullScreenAlert

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FullScreenAlertArguments(
    val title: String?,
    val subTitle: String?,
    val buttonTitle: String?,
    val iconResId: Int?,
    val actionId: Int,
) : Parcelable {
}
