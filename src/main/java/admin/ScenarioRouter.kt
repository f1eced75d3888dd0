package admin

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import app.model.EnergyUsageIntervalReportingDataEntity
import app.model.LastKnownLocationEntity
import app.util2.Stats
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.MasterKeyScenario
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario
import com.elmetec.android.xealnfc.service.tlv.hexCharOf
import kotlin.coroutines.CoroutineContext

// Single-argument callback whose behaviour is selected by caseIndex.
class ScenarioRouter(@JvmField val caseIndex: Int) :
    Function1<Any?, Any?> {
    /**
     * caseIndex is fixed at construction, so each instance always runs one branch; p1 must already
     * have the type that branch casts to, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> MasterKeyScenario.isStopChargeNotRequiredAlt3(p1 as DefaultScenarioContext)
            1 -> SecondaryDataExchangeScenario.dataExchangeStep(p1 as DefaultScenarioContext)
            2 -> TryStartChargeScenario.isChargingInProgress(p1 as DefaultScenarioContext)
            3 -> hexCharOf(p1 as Byte)
            // Returns null rather than throwing when the element is not a Bf.C_2, because a safe
            // cast is used after the first cast.
            4 -> (p1 as CoroutineContext.Element) as? Bf.C_2
            5 -> {
                T0.y_2.g(p1 as SemanticsPropertyReceiver, "bluetoothDisclosureAction")
                Unit
            }
            6 -> {
                // Only the type is checked here; the branch always returns Unit and changes
                // nothing.
                p1 as OnBackPressedCallback
                Unit
            }
            7 -> {
                T0.y_2.g(p1 as SemanticsPropertyReceiver, "chargerName")
                Unit
            }
            8 -> {
                (p1 as Rf.e_2).c = true
                Unit
            }
            9 -> {
                p1 as X9.b_2
                Unit
            }
            10 -> {
                (p1 as Stats).value = 0.0f
                Unit
            }
            // A null argument yields null and skips the call.
            11 -> (p1 as PrimaryButton.b_2?)?.let { PrimaryButton.b_2.a(it, false) }
            12 -> {
                (p1 as SemanticsPropertyReceiver).set(T0.v_2.j_3, T0.g_2(1))
                Unit
            }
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
                T0.y_2.g(p1 as SemanticsPropertyReceiver, "bleChargingSessionTutorialHowToText")
                Unit
            }
            else -> {
                p1 as of.p_2
                Unit
            }
        }
    }
}
