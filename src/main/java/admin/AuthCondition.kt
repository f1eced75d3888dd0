/*
 * Acts as one function object of Kotlin type (Any?) -> Any?, whose integer kind is fixed at
 * construction and picks one of many unrelated behaviours on every call. Each branch casts the
 * argument to the one type it expects and then delegates. The targets are scenario checks on a
 * DefaultScenarioContext, string-tagged calls with a T0.C_2, checks on form results, an Amplify S3
 * configuration step, or SQL run through an M3.a_2 connection. No state is shared between calls
 * beyond kind, and branches run only for their side effect return Unit.
 */
package admin

import app.model.ChargingSessionResultEntity
import app.model.LocationEntity
import app.model.formfield.BrandResult
import app.option.OptionalValueHolder
import app.storage.PrefixResolver
import com.amplifyframework.storage.s3.configuration.AWSS3StoragePluginConfiguration
import com.elmetec.android.xealnfc.service.command.CheckSpeedOptionsAvailableForCharger
import com.elmetec.android.xealnfc.service.command.FOTAWaitForStatus
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario

class AuthCondition(
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every cast below throws when the argument has another runtime type or is null for a non-null
     * target, so the argument must suit the chosen kind.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val ctx = p1 as DefaultScenarioContext
            ChargerTestingScenario.isStartModeActive(ctx)
        }
        1 -> {
            val ctx = p1 as DefaultScenarioContext
            FOTAUploadFirmwareScenario.isOta4Step3(ctx)
        }
        2 -> {
            val ctx = p1 as DefaultScenarioContext
            SecondaryDataExchangeScenario.canAttemptOta4UpgradeC(ctx)
        }
        3 -> {
            val ctx = p1 as DefaultScenarioContext
            TryStartBleQuickChargeScenario.isBleQuickChargeReady(ctx)
        }
        4 -> {
            val ctx = p1 as DefaultScenarioContext
            TryStartChargeScenario.supportsCsoStopViaBle(ctx)
        }
        5 -> {
            val stmt = p1 as M3.c_2
            stmt.t1()
        }
        6 -> {
            T0.y_2.g(p1 as T0.C_2, "locationDisclosureImage")
            Unit
        }
        7 -> {
            T0.y_2.g(p1 as T0.C_2, "logOutConfirmedButton")
            Unit
        }
        8 -> Unit
        9 -> {
            p1.toString()
        }
        10 -> {
            // The nullable cast lets null through, and a null holder yields false instead of an
            // exception.
            val option = p1 as OptionalValueHolder?
            option != null && option.isEnabled
        }
        11 -> {
            // Because all() is true for an empty collection, an empty map is returned as is rather
            // than null.
            val valuesMap = p1 as Map<*, BrandResult>
            // The map is only passed on when every entry is complete.
            if (valuesMap.values.all { it.isComplete }) valuesMap else null
        }
        12 -> {
            val ctx = p1 as DefaultScenarioContext
            CheckSpeedOptionsAvailableForCharger.applySpeedOptionsUnavailable(ctx)
        }
        13 -> {
            val ctx = p1 as DefaultScenarioContext
            FOTAWaitForStatus.emptySuccess(ctx)
        }
        14 -> {
            T0.y_2.g(p1 as T0.C_2, "ChargingCostBreakdownText")
            Unit
        }
        15 -> {
            val result = p1 as BrandResult
            // Only a complete result exposes its value; an incomplete one produces null, the same
            // as a null value would.
            val res = result.takeIf { it.isComplete }
            res?.value
        }
        16 -> {
            val builder = p1 as AWSS3StoragePluginConfiguration.Builder
            // Installs a fresh PrefixResolver on the Amplify S3 builder, replacing any resolver
            // set on it earlier.
            builder.awsS3PluginPrefixResolver = PrefixResolver()
            Unit
        }
        17 -> {
            T0.y_2.g(p1 as T0.C_2, "NetworkSetupDescription")
            Unit
        }
        18 -> {
            val options = p1 as Rf.e_2
            options.a = true
            Unit
        }
        19 -> {
            val conn = p1 as M3.a_2
            val stmt = conn.z1("DELETE FROM AdminChargerEntity")
            // The statement text has no WHERE clause, so every AdminChargerEntity row is removed,
            // and close runs in finally whether t1 returns or throws.
            try {
                stmt.t1()
            } finally {
                stmt.close()
            }
            Unit
        }
        20 -> {
            val conn = p1 as M3.a_2
            // The WHERE id = 1 filter allows at most one row, so t1 is checked once below instead
            // of looped.
            val sql = "SELECT `charging_session_result`.`id` AS `id`, " +
                "`charging_session_result`.`is_ready_session_result` AS `is_ready_session_result`, " +
                "`charging_session_result`.`charge_start_at` AS `charge_start_at`, " +
                "`charging_session_result`.`charge_stop_at` AS `charge_stop_at`, " +
                "`charging_session_result`.`result_dt_x_price` AS `result_dt_x_price`, " +
                "`charging_session_result`.`result_cons_kwh_x_price` AS `result_cons_kwh_x_price`, " +
                "`charging_session_result`.`result_parking_rate` AS `result_parking_rate`, " +
                "`charging_session_result`.`result_late_fee` AS `result_late_fee`, " +
                "`charging_session_result`.`consumed_kwh` AS `consumed_kwh`, " +
                "`charging_session_result`.`unplugged_at` AS `unplugged_at` " +
                "FROM charging_session_result WHERE id = 1"
            val stmt = conn.z1(sql)
            try {
                // When t1 returns false, as for an empty table, the branch yields null instead of
                // an entity.
                if (stmt.t1()) {
                    // Indexes follow the SELECT column order, so adding or reordering a column in
                    // the query means shifting every index here and the constructor arguments.
                    val col0 = stmt.getLong(0).toInt()
                    // The flag is stored as an integer: 0 reads as false and any other value, such
                    // as 1 or 2, reads as true.
                    val col1 = stmt.getLong(1).toInt() != 0
                    val col2 = stmt.getLong(2)
                    val col3 = stmt.getLong(3)
                    val col4 = stmt.getDouble(4)
                    val col5 = stmt.getDouble(5)
                    val col6 = stmt.getDouble(6)
                    val col7 = stmt.getDouble(7)
                    val col8 = stmt.getDouble(8)
                    val col9 = stmt.getLong(9)
                    ChargingSessionResultEntity(col0, col1, col2, col3, col4, col5, col6, col7, col8, col9)
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        21 -> {
            val conn = p1 as M3.a_2
            val stmt = conn.z1("SELECT `location`.`id` AS `id`, `location`.`locationId` AS `locationId`, `location`.`userLocationId` AS `userLocationId`, `location`.`userId` AS `userId`, `location`.`favouriteName` AS `favouriteName`, `location`.`chargingLevel` AS `chargingLevel`, `location`.`chargerType` AS `chargerType`, `location`.`chargingType` AS `chargingType`, `location`.`chargingRate` AS `chargingRate`, `location`.`locationCode` AS `locationCode` FROM location")
            try {
                val result = mutableListOf<LocationEntity>()
                // One LocationEntity is built per row; an empty table leaves the list empty and an
                // empty array is returned.
                while (stmt.t1()) {
                    val id = stmt.getLong(0)
                    // locationId and chargingType are read without an isNull check, while the
                    // other columns become null when the database holds NULL.
                    val locationId = stmt.H0(1)
                    val userLocationId = if (stmt.isNull(2)) null else stmt.H0(2)
                    val userId = if (stmt.isNull(3)) null else stmt.H0(3)
                    val favouriteName = if (stmt.isNull(4)) null else stmt.H0(4)
                    val chargingLevel = if (stmt.isNull(5)) null else stmt.H0(5)
                    val chargerType = if (stmt.isNull(6)) null else stmt.H0(6)
                    val chargingType = stmt.getLong(7).toInt()
                    // The rate is read as a double and narrowed to Float, so 7.25 stays 7.25 but
                    // precision beyond Float is rounded away.
                    val chargingRate = if (stmt.isNull(8)) null else stmt.getDouble(8).toFloat()
                    val locationCode = if (stmt.isNull(9)) null else stmt.H0(9)
                    val item = LocationEntity(
                        id,
                        locationId,
                        userLocationId,
                        userId,
                        favouriteName,
                        chargingLevel,
                        chargerType,
                        chargingType,
                        chargingRate,
                        locationCode
                    )
                    result.add(item)
                }
                result.toTypedArray()
            } finally {
                stmt.close()
            }
        }
        22 -> {
            val conn = p1 as M3.a_2
            val stmt = conn.z1("SELECT COUNT(uid) FROM subscriptionplanentity")
            try {
                // The count comes back as a Long, with 0L used when t1 returns false.
                if (stmt.t1()) stmt.getLong(0) else 0L
            } finally {
                stmt.close()
            }
        }
        23 -> {
            T0.y_2.g(p1 as T0.C_2, "bleChargeSessionStartedHeaderText")
            Unit
        }
        24 -> {
            T0.y_2.g(p1 as T0.C_2, "CompletedIcon")
            Unit
        }
        else -> {
            // Any kind above 24 or below 0 reaches this branch.
            T0.y_2.g(p1 as T0.C_2, "locationRate")
            Unit
        }
    }
}
