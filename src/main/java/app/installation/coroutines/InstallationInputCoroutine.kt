/*
 * Enables submitting only when the new charger name is neither null nor empty, so "" or null set
 * isSubmitting to false.
 */
package app.installation.coroutines

import com.elmetec.android.xealnfc.ui.admin.installation.NfcInstallationFragment

class InstallationInputCoroutine(

    private val fragment: NfcInstallationFragment

) {

    suspend fun run() {

        with(fragment.viewModel) {

            val name = newChargerName.value

            isSubmitting.value = !name.isNullOrEmpty()
        }
    }
}
