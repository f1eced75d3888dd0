/*
 * A single Function1 runs one of several unrelated bodies, chosen by the caseId fixed at
 * construction, and the argument is cast to whatever type that body expects. A caller must
 * therefore pair each caseId with the matching argument type, or the cast throws
 * ClassCastException. The bodies include boolean checks on a DefaultScenarioContext, Compose
 * semantics setters that assign a testTag, picking a display name from a BLE advertisement,
 * resetting a Stats value, and a SQLite query that lists FirmwareArtifacts rows. Cases share no
 * state, so each result depends only on caseId and p1.
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired
import app.model.FirmwareArtifacts
import com.juul.kable.Advertisement
import app.util2.Stats

// Shared function implementation; the case id selects which body runs.
class ScenarioDispatcherA(@JvmField val caseId: Int) : Function1<Any?, Any?> {
	/**
	 * The result type depends on the case: Boolean for the context checks, Unit for the setters,
	 * String? for case 6, and a List of FirmwareArtifacts for case 18.
	 */
	override fun invoke(p1: Any?): Any? {
		return when (caseId) {
            0 -> (p1 as DefaultScenarioContext).chargerTestingMode == ChargerTestingMode.StopModeFlow
            1 -> (p1 as DefaultScenarioContext).fota.isPreOTA4()
            2 -> (p1 as DefaultScenarioContext).isStopChargeRequired
            // All three conditions must hold. Because && short-circuits, isNift and fwVersion are
            // not read once a stop charge is required.
            3 -> (p1 as DefaultScenarioContext).let { !it.isStopChargeRequired && it.isNift && it.fwVersion.supportsEUIR }
            // This is the negation of case 2, so for the same context exactly one of cases 2 and 4
            // returns true.
            4 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
            5 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "locationDisclosureCloseButton"
                Unit
            }
            6 -> {
                val advertisement = p1 as Advertisement
                // The advertised name is preferred, with peripheralName as the fallback, and the
                // result is still null when both are null.
                advertisement.name ?: advertisement.peripheralName
            }
            // 7, 9, 10: left out: Stripe form / country-picker internal lambdas; 8: left out: a kotlinx.serialization descriptor-builder lambda.
            11 -> { p1 as DefaultScenarioContext; false }
            12 -> { p1 as DefaultScenarioContext; Unit }
            // 13: left out: an obfuscated library internal lambda (W0.G_2; library not identified).
            14 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "SessionFeeLabelText"
                Unit
            }
            15 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "NextArrow"
                Unit
            }
            16 -> {
                (p1 as Stats).lastValue = 0.0f
                Unit
            }
            // 17: left out until results.ResultModel exists (it read `value`; the class is nowhere in the tree).
            18 -> {
                val connection = p1 as SQLiteConnection
                // Only rows whose fileName is NULL are returned. Column indexes 0 to 4 follow the
                // SELECT order used by the getters below.
                val statement = connection.prepare("SELECT `FirmwareArtifacts`.`artifactId` AS `artifactId`, `FirmwareArtifacts`.`version` AS `version`, `FirmwareArtifacts`.`versionId` AS `versionId`, `FirmwareArtifacts`.`otaProtocol` AS `otaProtocol`, `FirmwareArtifacts`.`fileName` AS `fileName` FROM FirmwareArtifacts WHERE fileName IS NULL")
                try {
                    val list = ArrayList<FirmwareArtifacts>()
                    while (statement.step()) {
                        val artifactId = statement.getText(0)
                        val version = statement.getText(1)
                        val versionId = statement.getText(2)
                        // The value is read as a Long and narrowed to Int.
                        val otaProtocol = statement.getLong(3).toInt()
                        // Only fileName is null-checked, since the query's WHERE clause makes it
                        // NULL in every row it returns.
                        val fileName = if (statement.isNull(4)) null else statement.getText(4)
                        // The constructor takes otaProtocol first, which differs from the column
                        // order.
                        list.add(FirmwareArtifacts(otaProtocol, artifactId, version, versionId, fileName))
                    }
                    list
                } finally {
                    // The statement is closed even if step or a getter throws. When no row
                    // matches, an empty list is returned.
                    statement.close()
                }
            }
            19 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "bleChargePricePreviewPrice"
                Unit
            }
            // 20: left out: a Stripe card-form internal lambda (ac.a_2 field state).
            else -> {
                (p1 as SemanticsPropertyReceiver).testTag = "LinkLogoIcon"
                Unit
            }
        }
	}
}
