/*
 * Starts a setup scenario for the selected module type, but only when the type is non-empty and
 * has a key in moduleKeys. When setupStatus.second is exactly false it runs a first-time setup
 * with the user's PIN. Otherwise, including when the value is null, it runs a second-time setup.
 */
package app.cyleria

import com.elmetec.android.xealnfc.service.scenario.FirstTimeSetupScenario
import com.elmetec.android.xealnfc.service.scenario.SecondTimeSetupScenario
import com.elmetec.android.xealnfc.service.tlv.isNotNull

internal suspend fun NfcModuleSetupViewModel.onSubmitClicked() {
    if (!selectedModuleType?.type.isNullOrEmpty() && moduleKeys[selectedModuleType?.type].isNotNull()) {
        // a first-time setup also needs the user's PIN
        if (setupStatus.second == false) {
            // An empty or null PIN means no scenario is started and nothing is reported.
            if (!(userPin.value as CharSequence?).isNullOrEmpty()) {
                // The first-time scenario receives a copy of the key converted to unsigned bytes,
                // while the second-time scenario gets a plain copy.
                scenario.execute(
                    FirstTimeSetupScenario(
                        userPin.value!! as String,
                        selectedModuleType?.type!!,
                        moduleKeys[selectedModuleType?.type]!!.copyOf().asUByteArray()
                    )
                )
            }
        } else {
            scenario.execute(
                SecondTimeSetupScenario(
                    selectedModuleType?.type!!,
                    moduleKeys[selectedModuleType?.type]!!.copyOf()
                )
            )
        }
    }
}
