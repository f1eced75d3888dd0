package admin

import com.stripe.android.view.CardNumberEditText
import com.elmetec.android.xealnfc.service.command.Executable
import com.elmetec.android.xealnfc.service.command.ReadMemfaultData
import com.elmetec.android.xealnfc.service.command.SetEnergyUsageIntervalData
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.GetLogsScenario
import com.elmetec.android.xealnfc.service.scenario.StartChargeWithCSOScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import logs.LogFileUploadEntity

/**
 * Each instance handles one fixed branch picked by kind, and a wrong argument type for that branch
 * throws ClassCastException.
 */
class ScenarioResultMapperC(val kind: Int) : Function1<Any?, Any?> {

    /**
     * This constructor always selects branch 8 and ignores the networking argument.
     */
    constructor(networking: com.stripe.android.networking.a_2) : this(8)

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> ChargerTestingScenario.stepForContext(o as DefaultScenarioContext)
            1 -> FOTAUploadFirmwareScenario.stepForContext(o as DefaultScenarioContext)
            2 -> GetLogsScenario.stepForContext(o as DefaultScenarioContext)
            3 -> StartChargeWithCSOScenario.stepForContext(o as DefaultScenarioContext)
            4 -> TryStartBleQuickChargeScenario.stepForContext(o as DefaultScenarioContext)
            5 -> {
                T0.y_2.g(o as T0.C_2, "backgroundLocationDisclosureTitle")
                Unit
            }
            6 -> {
                T0.y_2.g(o as T0.C_2, "notificationDisclosureCloseButton")
                Unit
            }
            7 -> {
                T0.y_2.g(o as T0.C_2, "profileName")
                Unit
            }
            8 -> {
                o as Ze.q_2
                Unit
            }
            9 -> (o as Vb.L1_2).a()
            10 -> {
                o as Vb.L1_2
                Unit
            }
            11 -> Executable.stepForContext(o as DefaultScenarioContext)
            12 -> ReadMemfaultData.stepForContext(o as DefaultScenarioContext)
            13 -> SetEnergyUsageIntervalData.stepForContext(o as DefaultScenarioContext)
            14 -> {
                T0.y_2.g(o as T0.C_2, "RenvoTraLabelText")
                Unit
            }
            15 -> {
                T0.y_2.g(o as T0.C_2, "DateText")
                Unit
            }
            16 -> {
                o as List<*>
                CardNumberEditText.W
                Unit
            }
            17 -> (o as ac.a_2).b
            18 -> {
                val connection = o as M3.a_2
                val statement = connection.z1("SELECT * FROM LogFileUploadEntity")
                try {
                    // Column indexes are looked up by name because SELECT * does not fix the
                    // column order.
                    val idIndex = A.J_2.p(statement, "id")
                    val fileNameIndex = A.J_2.p(statement, "fileName")
                    val chargerIdIndex = A.J_2.p(statement, "chargerId")
                    val userIdIndex = A.J_2.p(statement, "userId")
                    val result = ArrayList<LogFileUploadEntity>()
                    while (statement.t1()) {
                        val id = statement.getLong(idIndex)
                        val fileName = statement.H0(fileNameIndex)
                        val chargerId = statement.H0(chargerIdIndex)
                        val userId = statement.H0(userIdIndex)
                        // The entity constructor takes fileName, chargerId, id, userId in that
                        // order, which differs from the order the columns are read.
                        result.add(LogFileUploadEntity(fileName, chargerId, id, userId))
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            19 -> {
                val connection = o as M3.a_2
                // Deletes only networks that no node row refers to, so networks that still have
                // nodes stay in place.
                val statement = connection.z1("DELETE FROM AdminMeshNetworkEntity WHERE network_id NOT IN (SELECT DISTINCT network_id FROM AdminMeshNetworkNodeEntity)")
                try {
                    statement.t1()
                } finally {
                    statement.close()
                }
                Unit
            }
            20 -> {
                val connection = o as M3.a_2
                // DISTINCT returns each device id once, however many chunks that device has.
                val statement = connection.z1("SELECT DISTINCT deviceId FROM MemfaultChunkEntity")
                try {
                    val result = ArrayList<String>()
                    while (statement.t1()) {
                        result.add(statement.H0(0))
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            21 -> {
                val connection = o as M3.a_2
                val statement = connection.z1("SELECT COUNT(uid) FROM subscriptionbenefitentity")
                try {
                    // COUNT always returns one row, and the 0 fallback only applies if no row
                    // comes back at all.
                    if (statement.t1()) statement.getLong(0) else 0L
                } finally {
                    statement.close()
                }
            }
            22 -> {
                T0.y_2.g(o as T0.C_2, "bleChargeFixPermissions")
                Unit
            }
            else -> {
                val item = o as sb.f1_2?
                item != null && item.e
            }
        }
    }
}
