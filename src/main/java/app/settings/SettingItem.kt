/*
 * Holds one settings row's name, its title, summary and icon resource ids, and an observable value
 * that starts at the given default so bound views update when it changes.
 */
package app.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class SettingItem(
    val name: String,
    valueDefault: String,
    @StringRes val titleRes: Int,
    @StringRes val summaryRes: Int,
    @DrawableRes val iconRes: Int,
) {
    val valueState = androidx.databinding.ObservableField<String>(valueDefault)
}
