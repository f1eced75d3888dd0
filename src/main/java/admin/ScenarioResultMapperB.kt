package admin

import com.stripe.android.view.CardNumberEditText
import com.elmetec.android.xealnfc.service.command.GetLedgerMissedHistoryRecords
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.GetLedgerRecordsForServerScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import app.model.UserVehicleEntity

/**
 * Each instance handles one fixed branch picked by kind, and a wrong argument type for that branch
 * throws ClassCastException.
 */
class ScenarioResultMapperB(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> ChargerTestingScenario.stepFromContext(o as DefaultScenarioContext)
            1 -> FOTAUploadFirmwareScenario.stepFromContext(o as DefaultScenarioContext)
            2 -> GetLedgerRecordsForServerScenario.stepFromContext(o as DefaultScenarioContext)
            3 -> TryStartBleQuickChargeScenario.stepFromContext(o as DefaultScenarioContext)
            4 -> {
                T0.y_2.g(o as T0.C_2, "backgroundLocationDisclosureImage")
                Unit
            }
            5 -> {
                T0.y_2.g(o as T0.C_2, "notificationDisclosureDescription")
                Unit
            }
            6 -> {
                T0.z_2.a(o as T0.C_2)
                Unit
            }
            7 -> {
                o as Ze.q_2
                Unit
            }
            8 -> (o as Ia.e_2).code
            9 -> {
                T0.y_2.g(o as T0.C_2, "vehicleInfoDescription")
                Unit
            }
            10 -> {
                val elements = o as List<Vb.c0_2>
                val flows: List<Ef.f_2> = elements.map { it.d() }
                // with no elements, fall back to a flow of an empty selection
                val combined: Ef.f_2 = if (flows.isEmpty()) {
                    // The empty branch is needed because combining zero flows would never emit,
                    // which would leave a collector waiting forever.
                    Ce.r_2.J(af.q_2.L(af.v_2.z0(af.x_2.a)))
                } else {
                    ab.m_2.e((af.v_2.z0(flows) as Collection<Ef.f_2>).toTypedArray())
                }
                // The combined flow is paired with a value computed from the source flows
                // themselves, so both stay built from the same list.
                ec.c_2(combined, ab.m_2.f(flows))
            }
            11 -> GetLedgerMissedHistoryRecords.stepFromContext(o as DefaultScenarioContext)
            12 -> {
                T0.y_2.g(o as T0.C_2, "LocationText")
                Unit
            }
            13 -> {
                o as Ia.e_2
                CardNumberEditText.W
                Unit
            }
            14 -> (o as ac.a_2).b
            15 -> {
                T0.z_2.a(o as T0.C_2)
                Unit
            }
            16 -> {
                val connection = o as M3.a_2
                // This removes every stored session result, not just the id 1 row read elsewhere.
                val statement = connection.z1("DELETE FROM charging_session_result")
                try {
                    // For a DELETE, a single t1 call runs the statement; its return value is
                    // ignored.
                    statement.t1()
                } finally {
                    statement.close()
                }
                Unit
            }
            17 -> {
                val connection = o as M3.a_2
                val statement = connection.z1("SELECT `uservehicleentity`.`id` AS `id`, `uservehicleentity`.`make` AS `make`, `uservehicleentity`.`model` AS `model` FROM uservehicleentity WHERE id = 1")
                // Declaring vehicle before the try lets the row be built before the statement
                // closes and returned only after the finally has run.
                val vehicle: UserVehicleEntity?
                try {
                    if (statement.t1()) {
                        val id = statement.getLong(0).toInt()
                        val make = statement.H0(1)
                        val model = statement.H0(2)
                        vehicle = UserVehicleEntity(id, make, model)
                    } else {
                        vehicle = null
                    }
                } finally {
                    statement.close()
                }
                vehicle
            }
            18 -> {
                T0.y_2.g(o as T0.C_2, "bleChargeFixPermissionsArrow")
                Unit
            }
            19 -> {
                T0.y_2.g(o as T0.C_2, "accessCodesCode")
                Unit
            }
            else -> {
                // Any kind outside 0 to 19 lands here and configures a scan builder.
                val builder = o as c9.O_2
                // restrict to the charger's service UUID
                val services = C.Z_2.t(zf.a_2.a_3.a("560B776C-F069-11EB-9A03-0242AC130003"))
                // Replacing the builder's service list limits matches to devices that advertise
                // this one UUID.
                builder.a = services
                Unit
            }
        }
    }
}
