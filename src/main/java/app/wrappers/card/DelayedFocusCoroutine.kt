/*
 * Waits 150 ms, then focuses the card-number field if it has an EditText, and shows the keyboard.
 */
package app.wrappers.card

import app.events.VehicleInfoHelper
import app.ui.binding.AddCardBindingBase
import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment
import kotlinx.coroutines.delay

suspend fun delayedFocus(binding: AddCardBindingBase, fragment: AddCardFragment) {
    delay(150)
    binding.numberLayout.editText?.requestFocus()
    VehicleInfoHelper.showKeyboard(fragment)
}
