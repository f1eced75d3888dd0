/*
 * Updates the postal-code validity on each masked-input change, logs it and runs validateForm
 * again. It clears the error on nameLayout, the layout CardSubmitHandler marks when the postal
 * code is invalid.
 */
package app.wrappers.card

import app.ui.binding.AddCardBindingBase
import com.redmadrobot.inputmask.FieldChangeListener
import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment
import logging.LogHelper.Companion.logInfoDefault

class PostalCodeInputListener(
    val fragment: AddCardFragment,
    val binding: AddCardBindingBase,
) : FieldChangeListener {
    override fun onChanged(extractedValue: String, formattedValue: String, valid: Boolean) {
        logInfoDefault(fragment.logHelper, valid.toString())
        binding.nameLayout.setError(null)
        val vm = fragment.viewModel
        vm.zipValid.value = valid
        vm.validateForm()
    }
}
