/*
 * Validates the ledger limit field as the user types. When the text exceeds fifty it shows an
 * error and makes the submit button unclickable; otherwise it clears both.
 */
package app.ledger.ui

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.BaseFormBinding
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.downloadLedger.DownloadLedgerFragment

class LedgerTextWatcher(fragment: DownloadLedgerFragment, binding: BaseFormBinding) : TextWatcher {

    val fragment = fragment
    val binding = binding


    override fun afterTextChanged(p0: Editable?) {
        // A null editable leaves the error and the button in their current state.
        if (p0 == null) {
            return
        }
        // Input above 50 is rejected, which matches the limit check in DownloadLedgerAction. A
        // non-numeric or out-of-range string is rejected as well.
        return if (p0.toString().isNotEmpty() && (p0.toString().toIntOrNull() ?: Int.MAX_VALUE) > 50) {
            with(binding) {
                passwordLayout.error = fragment.requireContext().getString(
                    R.string.ok)
                submitButton.isClickable = false
            }


        } else {
            with(binding) {
                passwordLayout.error = null
                submitButton.isClickable = true

            }

        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }


    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
