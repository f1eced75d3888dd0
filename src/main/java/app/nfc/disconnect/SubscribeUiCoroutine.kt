package app.nfc.disconnect

import app.events.VehicleInfoHelper
import app.ui.binding.InputFormBinding
import com.elmetec.android.xealnfc.ui.admin.disconnectnfc.DisconnectNfcModuleFragment
import kotlinx.coroutines.delay

class SubscribeUiCoroutine(
    private val fragment: DisconnectNfcModuleFragment,
    private val binding: InputFormBinding
) {

    /**
     * Waits briefly, then prepares the fragment and focuses the input field.
     * */
    suspend operator fun invoke() {
        // The pause gives the fragment time to settle before the keyboard is shown and the field
        // takes focus.
        delay(250)
        VehicleInfoHelper.showKeyboard(fragment)
        binding.inputField.requestFocus()
    }

}
