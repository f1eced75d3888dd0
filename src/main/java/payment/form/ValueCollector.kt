package payment.form

import app.ui.dropdown.CountryFlagCatalog
import app.ui.dropdown.DropdownSpec
import kotlinx.coroutines.flow.FlowCollector
import xf.r_2

/**
 * FlowCollector that sets the customer phone number from each emitted value while the phone input is blank.
 *
 * @param config Optional dropdown configuration containing the phone field
 */
class ValueCollector<T>(
    private val config: DropdownSpec?
) : FlowCollector<T> {
    /**
     * Throws ClassCastException if the flow emits anything other than a String.
     */
    override suspend fun emit(value: T) {
        value as String
        val phoneField = config?.phone
        // With no config or no phone field, phoneUiModel stays null and counts as blank below.
        val phoneUiModel = if (config != null && phoneField != null) {
            val phoneNumber = phoneField.phoneNumberInput.value
            val countryCatalog = phoneField.countryField.countryInfoProvider() as CountryFlagCatalog
            r_2.f0(phoneNumber, countryCatalog.prefix())
        } else null
        // Only fills the customer phone number while the formatted input is blank, so a number the
        // user has typed is never overwritten.
        if (phoneUiModel.isNullOrBlank() && config != null) {
            config.phone?.customerPhoneNumber?.onValueChange(value)
        }
    }
}
