/*
 * Each instance fixes one branch through caseIndex, and every invoke casts its argument to the
 * type that branch expects, so a mismatched argument throws ClassCastException. Branches test
 * DefaultScenarioContext flags, set semantics test tags, convert a regex match to a number string,
 * or read the EncryptedLogsFromNfc table. Indices without their own branch fall through to the
 * final tag.
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import app.model.EncryptedLogsFromNfc
import androidx.compose.ui.semantics.testTag
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

/**
 * Single-argument lambdas merged into one class; [caseIndex] selects the body that runs.
 */
class LogsScenarioDispatcher(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // True when either the stop-mode testing flow is active or a stop charge is required; one
        // condition alone is enough.
        0 -> (p1 as DefaultScenarioContext).let { it.chargerTestingMode == ChargerTestingMode.StopModeFlow || it.isStopChargeRequired }
        1 -> (p1 as DefaultScenarioContext).fota.isPreOTA4()
        2 -> (p1 as DefaultScenarioContext).isRaven
        3 -> (p1 as DefaultScenarioContext).fwVersion.supportsEUIR
        4 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
        5 -> { (p1 as SemanticsPropertyReceiver).testTag = "backgroundLocationDisclosureImage"; Unit }
        6 -> { (p1 as SemanticsPropertyReceiver).testTag = "useVersion1Checked"; Unit }
        7 -> { (p1 as SemanticsPropertyReceiver).testTag = "profileBuildVersion"; Unit }
        // Subtracts 55 from the code of the match's first character: a match "A" (code 65) gives
        // "10". An empty match makes first() throw NoSuchElementException.
        8 -> with(p1 as MatchResult) {
            (value.first().code - 55).toString()
        }
        // 9: left out: an obfuscated library internal lambda (R.y1_2; library not identified).
        10 -> { p1 as DefaultScenarioContext; false }
        11 -> { p1 as String; Unit }
        // 12, 14, 15, 16: left out: Stripe customer-sheet / card-form internal lambdas (the library runs its own).
        13 -> { (p1 as SemanticsPropertyReceiver).testTag = "RenvoTraCostText"; Unit }
        17 -> (p1 as SQLiteConnection).run {
            val _stmt = prepare("SELECT `EncryptedLogsFromNfc`.`pk` AS `pk`, " + "`EncryptedLogsFromNfc`.`charger_id` AS `charger_id`, " + "`EncryptedLogsFromNfc`.`encrypted_log` AS `encrypted_log` FROM EncryptedLogsFromNfc")
            buildList {
                try {
                    // Reads rows until step() returns false, making one EncryptedLogsFromNfc per
                    // row. The Long pk is narrowed to Int, and a NULL encrypted_log column becomes
                    // a null missingSessions.
                    while (_stmt.step()) {
                        add(
                            EncryptedLogsFromNfc(
                                pk = _stmt.getLong(0).toInt(),
                                chargerId = _stmt.getText(1),
                                missingSessions = if (_stmt.isNull(2)) null else _stmt.getBlob(2)
                            )
                        )
                    }
                } finally {
                    // Because close sits in finally, the statement is released even when reading a
                    // row throws; the exception then propagates and the partial list is dropped.
                    _stmt.close()
                }
            }
        }
        else -> { (p1 as SemanticsPropertyReceiver).testTag = "bleChargePricePreviewLocationName"; Unit }
    }
}
