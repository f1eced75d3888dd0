package admin

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.model.EnergyUsageIntervalReportingDataEntity
import app.model.LastKnownLocationEntity
import app.util2.Stats
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

// Single-argument callback whose behaviour is selected by caseIndex.
class ScenarioRouter(@JvmField val caseIndex: Int) :
    Function1<Any?, Any?> {
    /**
     * caseIndex is fixed at construction, so each instance always runs one branch; p1 must already
     * have the type that branch casts to, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> !(p1 as DefaultScenarioContext).isStopChargeRequired
            1 -> (p1 as DefaultScenarioContext).isNift
            2 -> (p1 as DefaultScenarioContext).isStopChargeRequired
            3 -> (p1 as Byte).toUByte().toUInt().toString(16).padStart(2, '0').uppercase()
            // Returns null rather than throwing when the element is not a Bf.C_2, because a safe
            // cast is used after the first cast.
            // 4: left out: a kotlinx.coroutines internal lambda (context element cast).
            5 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "bluetoothDisclosureAction"
                Unit
            }
            6 -> {
                // Only the type is checked here; the branch always returns Unit and changes
                // nothing.
                p1 as OnBackPressedCallback
                Unit
            }
            7 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "chargerName"
                Unit
            }
            // 8, 9: left out: obfuscated library internal lambdas (Rf.e_2, X9.b_2; library not identified).
            10 -> {
                (p1 as Stats).lastValue = 0.0f
                Unit
            }
            // A null argument yields null and skips the call.
            // 11: left out: a Stripe PaymentSheet PrimaryButton internal lambda.
            // 12: left out: sets a Compose semantics key that could not be identified (T0.v_2.j_3).
            13 -> {
                val connection = p1 as SQLiteConnection
                // Columns are read by position, so the order in this SELECT must match the
                // getLong, getText and getBlob indices below.
                val statement = connection.prepare("SELECT `EnergyUsageIntervalReportingDataEntity`.`pk` AS `pk`, `EnergyUsageIntervalReportingDataEntity`.`charger_id` AS `charger_id`, `EnergyUsageIntervalReportingDataEntity`.`logs` AS `logs` FROM EnergyUsageIntervalReportingDataEntity")
                try {
                    val list = ArrayList<EnergyUsageIntervalReportingDataEntity>()
                    while (statement.step()) {
                        // pk is read as a Long and narrowed to Int, so values beyond the Int range
                        // wrap.
                        val pk = statement.getLong(0).toInt()
                        val chargerId = statement.getText(1)
                        // logs is nullable, so isNull is checked before getBlob; charger_id is
                        // read without a null check.
                        val logs = if (statement.isNull(2)) null else statement.getBlob(2)
                        list.add(EnergyUsageIntervalReportingDataEntity(pk, chargerId, logs))
                    }
                    list
                } finally {
                    // The statement is closed in finally, so it is released even when reading a
                    // row throws.
                    statement.close()
                }
            }
            14 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("SELECT `lastknownlocation`.`id` AS `id`, `lastknownlocation`.`latitude` AS `latitude`, `lastknownlocation`.`longitude` AS `longitude` FROM lastknownlocation")
                try {
                    // Only the first row is read and any further rows are ignored; with no row the
                    // result is null.
                    if (statement.step()) {
                        val id = statement.getLong(0)
                        val latitude = statement.getDouble(1)
                        val longitude = statement.getDouble(2)
                        // The constructor takes latitude and longitude first and id last, unlike
                        // the column order.
                        LastKnownLocationEntity(latitude, longitude, id)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            15 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "bleChargingSessionTutorialHowToText"
                Unit
            }
            // else: left out: an obfuscated library internal lambda (of.p_2; library not identified).
            else -> null
        }
    }
}
