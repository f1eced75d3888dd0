/*
 * After a 150 ms pause, focuses the form's text field and opens the keyboard. With no edit text,
 * focus is skipped but the keyboard still shows.
 */
package app.installation.coroutines

import app.events.VehicleInfoHelper
import bindings.BaseFormBinding
import com.elmetec.android.xealnfc.ui.admin.installation.NfcInstallationFragment
import kotlinx.coroutines.delay

class InstallationFocusCoroutine(

    private val binding: BaseFormBinding,
    private val fragment: NfcInstallationFragment

) {

    suspend fun run() {

        delay(150)

        binding.inputLayout.editText?.requestFocus()

        VehicleInfoHelper.showKeyboard(fragment)
    }
}
