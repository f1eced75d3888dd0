/*
 * Waits 250 ms, opens the keyboard for the phone fragment, then focuses the number field's text
 * box.
 */
package app.callbacks3

import app.ui.binding.SummaryBindingBase
import app.events.VehicleInfoHelper.showKeyboard
import com.elmetec.android.xealnfc.ui.phone.PhoneFragment
import kotlinx.coroutines.delay

suspend fun focusInputAfterDelay(fragment: PhoneFragment, binding: SummaryBindingBase) {
    delay(250)
    showKeyboard(fragment)
    binding.numberLayout.editText?.requestFocus()
}
