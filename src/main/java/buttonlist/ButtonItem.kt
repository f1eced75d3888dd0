package buttonlist

import androidx.databinding.ObservableField

/**
 * One button row of the button-list popup: its title resource, whether the button is enabled (a
 * progress view shows while it is not) and the argument formatted into the button's label.
 */
class ButtonItem(titleRes: Int, buttonEnabled: Boolean, buttonTextArgument: String?) {
    @JvmField val titleRes = ObservableField(titleRes)
    @JvmField val buttonEnabled = ObservableField(buttonEnabled)
    @JvmField val buttonTextArgument = ObservableField<String>(buttonTextArgument)
}
