package admin

import app.model.AdminEvseInfoEntity
import app.model.LedgersFromNfcEntity
import app.ui.dropdown.ChargeStatusUiEvent
import app.util2.Stats
import com.elmetec.android.xealnfc.service.command.SetAuth
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.MasterKeyScenario
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario

// Shared single-argument callback; switchingArg selects which body runs.
class ScenarioDispatchFunction(
    val switchingArg: Int,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts p0 to the type its body expects, so a caller passing the wrong argument
     * type for this switchingArg gets a ClassCastException, not a null result.
     */
    override fun invoke(p0: Any?): Any? {
        // Any switchingArg outside 0 to 17, including negatives, falls through to the else branch.
        return when (this.switchingArg) {
            0 -> FOTAUploadFirmwareScenario.isOta4ReadyAltTwo(p0 as DefaultScenarioContext)
            1 -> MasterKeyScenario.isStopChargeNotRequiredAlt2(p0 as DefaultScenarioContext)
            2 -> SecondaryDataExchangeScenario.canAttemptOta4UpgradeF(p0 as DefaultScenarioContext)
            3 -> TryStartBleQuickChargeScenario.isBleQuickChargeReady(p0 as DefaultScenarioContext)
            4 -> TryStartChargeScenario.hasUserScheduleForCharger(p0 as DefaultScenarioContext)
            5 -> {
                val background = p0 as T0.C_2
                T0.y_2.g(
                    background, "bluetoothDisclosureDescription"
                )
            }
            6 -> {
                // The first lookup wins; the second path runs only when that lookup yields null
                // and the condition check passes, and a null from both skips the final mapping and
                // returns null.
                val cond = p0 as vf.c_2
                ((Aa.b_2.J(cond) ?: if (Qf.q0_2.c(cond)) Mf.d_2(
                    cond
                ) else null)?.let { outcome: Mf.a_2 -> Nf.a_2.a(outcome) })
            }
            7 -> {
                val event = p0 as ChargeStatusUiEvent
                event.toUiState()
            }
            8 -> {
                // The cast still throws on a wrong argument type even though the value is unused;
                // the result is always Unit.
                p0 as T0.C_2
                Unit
            }
            9 -> {
                val key = p0 as String
                // A missing system property becomes an empty string, so callers never see null
                // here.
                System.getProperty(key) ?: ""
            }
            10 -> SetAuth.neutralCallback(p0 as DefaultScenarioContext)
            11 -> {
                p0 as X9.a_2
                Unit
            }
            12 -> {
                val stats = p0 as Stats
                // The argument is mutated in place and Unit is returned, not the updated object.
                stats.minValue = 1.0f
                Unit
            }
            13 -> {
                p0 as String
                Unit
            }
            14 -> {
                val connection = p0 as M3.a_2
                // Columns are read by position below, so their order in this SELECT must match the
                // constructor arguments one for one.
                val statement = connection.z1(
                    "SELECT `AdminEvseInfoEntity`.`id` AS `id`, `AdminEvseInfoEntity`.`charger_id` AS `charger_id`, `AdminEvseInfoEntity`.`status` AS `status`, `AdminEvseInfoEntity`.`connected` AS `connected`, `AdminEvseInfoEntity`.`evseResponds` AS `evseResponds`, `AdminEvseInfoEntity`.`currentTime` AS `currentTime`, `AdminEvseInfoEntity`.`name` AS `name`, `AdminEvseInfoEntity`.`fmwVer` AS `fmwVer`, `AdminEvseInfoEntity`.`fmwDate` AS `fmwDate`, `AdminEvseInfoEntity`.`hwVer` AS `hwVer`, `AdminEvseInfoEntity`.`mcuMac` AS `mcuMac`, `AdminEvseInfoEntity`.`lastCharge` AS `lastCharge`, `AdminEvseInfoEntity`.`evseInfo` AS `evseInfo`, `AdminEvseInfoEntity`.`performedAt` AS `performedAt`, `AdminEvseInfoEntity`.`location_id` AS `location_id`, `AdminEvseInfoEntity`.`uploaded` AS `uploaded`, `AdminEvseInfoEntity`.`externalFirmware` AS `externalFirmware` FROM AdminEvseInfoEntity"
                )
                try {
                    val result = ArrayList<AdminEvseInfoEntity>()
                    // Rows are read until the cursor reports no more; an empty table gives an
                    // empty list.
                    while (statement.t1()) {
                        result.add(
                            AdminEvseInfoEntity(
                                statement.getLong(0).toInt(),
                                statement.H0(1),
                                statement.H0(2),
                                statement.H0(3),
                                statement.H0(4),
                                statement.getLong(5),
                                statement.H0(6),
                                statement.H0(7),
                                statement.getLong(8),
                                statement.H0(9),
                                statement.H0(10),
                                statement.getLong(11),
                                statement.H0(12),
                                statement.getLong(13),
                                statement.H0(14),
                                statement.getLong(15).toInt() != 0,
                                statement.H0(16)
                            )
                        )
                    }
                    result
                } finally {
                    // The statement is closed even when reading a row throws, so it is never left
                    // open.
                    statement.close()
                }
            }
            15 -> {
                val connection = p0 as M3.a_2
                val statement = connection.z1(
                    "SELECT `LedgersFromNfc`.`pk` AS `pk`, `LedgersFromNfc`.`charger_id` AS `charger_id`, `LedgersFromNfc`.`sessions` AS `sessions` FROM LedgersFromNfc"
                )
                try {
                    val result = ArrayList<LedgersFromNfcEntity>()
                    while (statement.t1()) {
                        val pk = statement.getLong(0).toInt()
                        val chargerId = statement.H0(1)
                        // The sessions blob is checked for SQL NULL first and passed on as Kotlin
                        // null.
                        val sessions = if (statement.isNull(2)) null else statement.getBlob(2)
                        result.add(LedgersFromNfcEntity(pk, chargerId, sessions))
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            16 -> {
                val description = p0 as T0.C_2
                T0.y_2.g(description, "RateMayVaryLabel")
            }
            17 -> {
                val description = p0 as T0.C_2
                T0.y_2.g(
                    description, "accessCodesEnterCodeDescription"
                )
            }
            else -> {
                val description = p0 as T0.C_2
                T0.y_2.g(
                    description, "accessCodesEnterCodeTitle"
                )
            }
        }
    }
}
