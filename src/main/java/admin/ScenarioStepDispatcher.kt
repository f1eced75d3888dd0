package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import app.util2.Stats
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.command.Executable
import com.elmetec.android.xealnfc.service.command.SetWifiMeshConfig
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.GetLogsScenario
import com.elmetec.android.xealnfc.service.scenario.StartChargeWithCSOScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import com.elmetec.android.xealnfc.ui.faq.ignorePreviewMessage

/**
 * Single-argument lambdas merged into one class; [caseIndex] selects the body that runs.
 */
class ScenarioStepDispatcher(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Any case reached with the wrong argument type fails with ClassCastException at the cast.
     * Indexes with no case of their own fall to the else branch, which expects a ServiceStep.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> ChargerTestingScenario.isStopNotRequiredForEnergy(p1 as DefaultScenarioContext)
        1 -> FOTAUploadFirmwareScenario.isPreOta4Step7(p1 as DefaultScenarioContext)
        2 -> GetLogsScenario.supportsMemfault(p1 as DefaultScenarioContext)
        3 -> StartChargeWithCSOScenario.isEuirSupported(p1 as DefaultScenarioContext)
        4 -> TryStartBleQuickChargeScenario.isQuickChargeStartStep(p1 as DefaultScenarioContext)
        5 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "backgroundLocationDisclosureDescription")
        6 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "profileEmail")
        7 -> {
            T0.z_2.a(p1 as SemanticsPropertyReceiver)
            Unit
        }
        8 -> {
            p1 as xa.l
            // This case always throws, so the lambda bound to index 8 must never be called. The
            // cast runs first, so a wrong argument type fails before the message is raised.
            error("`InlineSignUpViewState` updates should not be received by `FormController`!")
        }
        9 -> Executable.neutralBlock(p1 as DefaultScenarioContext)
        10 -> SetWifiMeshConfig.successResult(p1 as DefaultScenarioContext)
        11 -> ignorePreviewMessage(p1 as String)
        12 -> {
            p1 as SemanticsPropertyReceiver
            Unit
        }
        13 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "RenvoTraBreakdownText")
        14 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "IdText")
        // This writes the field and returns Unit. Case 17 in BleScenarioDispatcher sets the same
        // field to 1 instead.
        15 -> { (p1 as Stats).minValue = 0f }
        16 -> (p1 as ac.a_2).b
        17 -> { (p1 as r3.G_2).b = true }
        18 -> (p1 as SQLiteConnection).run {
            // Deletes breakers that no charger row references any more. Running it after chargers
            // are pruned removes the breakers those chargers left behind.
            val _stmt = prepare("DELETE FROM AdminPowerGridBreakerEntity WHERE breaker_id NOT IN " + "(SELECT DISTINCT breaker_id FROM AdminPowerGridChargerEntity)")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        19 -> (p1 as SQLiteConnection).run {
            // Gives each breaker that still has a charger whose device is not in the mesh node
            // table. DISTINCT means a breaker appears once however many such chargers it has.
            val _stmt = prepare(
                """
        SELECT DISTINCT breaker_id FROM AdminPowerGridChargerEntity
        WHERE device_id NOT IN (SELECT device_id FROM AdminMeshNetworkNodeEntity)
        """
            )
            buildList {
                try {
                    // The loop reads column 0 of each row until step reports no more rows. An
                    // empty result gives an empty list.
                    while (_stmt.step()) {
                        add(_stmt.getText(0))
                    }
                } finally {
                    _stmt.close()
                }
            }
        }
        20 -> (p1 as SQLiteConnection).run {
            // Clears every stored NFC log row, since there is no WHERE clause.
            val _stmt = prepare("DELETE FROM EncryptedLogsFromNfc")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
        21 -> { (p1 as SemanticsPropertyReceiver)[T0.v_2.n] = Unit }
        else -> DefaultScenarioContext.describeStep(p1 as ServiceStep)
    }
}
