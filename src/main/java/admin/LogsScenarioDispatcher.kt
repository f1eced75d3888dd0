package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import app.model.EncryptedLogsFromNfc
import com.stripe.android.customersheet.m_2
import com.stripe.android.view.CardNumberEditText
import com.elmetec.android.xealnfc.service.StepExecutionConfigResolver
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.GetLogsScenario
import com.elmetec.android.xealnfc.service.scenario.StartChargeWithCSOScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import com.elmetec.android.xealnfc.ui.faq.ignorePreviewOutput

/**
 * Single-argument lambdas merged into one class; [caseIndex] selects the body that runs.
 */
class LogsScenarioDispatcher(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Indexes with no case of their own fall to the else branch, which needs a
     * SemanticsPropertyReceiver.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> ChargerTestingScenario.isStopModeActive(p1 as DefaultScenarioContext)
        1 -> FOTAUploadFirmwareScenario.isPreOta4Step4(p1 as DefaultScenarioContext)
        2 -> GetLogsScenario.isRavenDeviceAlt(p1 as DefaultScenarioContext)
        3 -> StartChargeWithCSOScenario.isEuirSupportedForReport(p1 as DefaultScenarioContext)
        4 -> TryStartBleQuickChargeScenario.isQuickChargeResultStep(p1 as DefaultScenarioContext)
        5 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "backgroundLocationDisclosureImage")
        6 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "useVersion1Checked")
        7 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "profileBuildVersion")
        8 -> with(p1 as MatchResult) {
            (xf.s_2.z0(value).code - 55).toString()
        }
        9 -> {
            p1 as R.y1_2
            // Returns true for any argument that passes the cast. A null argument fails the cast.
            true
        }
        10 -> StepExecutionConfigResolver.contextPredicateAlwaysFalse0(p1 as DefaultScenarioContext)
        11 -> ignorePreviewOutput(p1 as String)
        12 -> af.v_2.k0(p1 as List<m_2>)
        13 -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "RenvoTraCostText")
        14 -> {
            p1 as Boolean
            CardNumberEditText.W
            Unit
        }
        15 -> af.v_2.k0(p1 as List<ib.e_2>)
        // A null argument, or a null from c() or g(), falls back to J(null).
        16 -> (p1 as qa.c_2?)?.c()?.g() ?: Ce.r_2.J(null)
        17 -> (p1 as SQLiteConnection).run {
            // Column order in the SELECT fixes the getLong/getText/getBlob indexes below.
            // Reordering the columns means updating those reads to match.
            val _stmt = prepare("SELECT `EncryptedLogsFromNfc`.`pk` AS `pk`, " + "`EncryptedLogsFromNfc`.`charger_id` AS `charger_id`, " + "`EncryptedLogsFromNfc`.`encrypted_log` AS `encrypted_log` FROM EncryptedLogsFromNfc")
            buildList {
                try {
                    while (_stmt.step()) {
                        // pk is read as a Long and narrowed to Int, so values outside the Int
                        // range wrap around. A NULL encrypted_log stays null instead of becoming
                        // an empty blob.
                        add(
                            EncryptedLogsFromNfc(
                                pk = _stmt.getLong(0).toInt(),
                                chargerId = _stmt.getText(1),
                                encryptedLog = if (_stmt.isNull(2)) null else _stmt.getBlob(2)
                            )
                        )
                    }
                } finally {
                    _stmt.close()
                }
            }
        }
        else -> T0.y_2.g(p1 as SemanticsPropertyReceiver, "bleChargePricePreviewLocationName")
    }
}
