/*
 * Reacts to each card-number change from the input mask. It logs the validity, clears the number
 * field's error, stores the flag in cardNumberValid and runs validateForm again.
 */
package app.wrappers.card

import app.ui.binding.AddCardBindingBase
import com.redmadrobot.inputmask.FieldChangeListener
import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment

class CardNumberInputListener(
    val fragment: AddCardFragment,
    val binding: AddCardBindingBase,
) : FieldChangeListener {
    override fun onChanged(extractedValue: String, formattedValue: String, valid: Boolean) {
        logging.LogHelper.logInfoDefault(fragment.logHelper, valid.toString())
        binding.numberLayout.setError(null)
        val vm = fragment.viewModel
        vm.cardNumberValid.value = valid
        vm.validateForm()
    }
}
