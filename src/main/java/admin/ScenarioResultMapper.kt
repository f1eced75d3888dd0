package admin

import android.app.Application
import android.webkit.WebView
import androidx.lifecycle.b0_2
import androidx.lifecycle.l0_2
import com.stripe.android.link.LinkActivity
import com.stripe.android.view.CardNumberEditText
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario
import com.elmetec.android.xealnfc.ui.faq.loadFaqPage
import app.model.AdminChargerPubKeyEntity
import app.model.ChargingSessionResultEntity
import app.model.UserVehicleEntity
import app.profile.QueueItemType
import app.profile.UploadQueueItem
import y.O_2

/**
 * Each instance handles one fixed branch picked by kind, and every branch casts its argument to
 * the type that branch expects, so passing the wrong type for a kind throws ClassCastException.
 */
class ScenarioResultMapper(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> ChargerTestingScenario.stepWithContext(o as DefaultScenarioContext)
            1 -> FOTAUploadFirmwareScenario.stepWithContext(o as DefaultScenarioContext)
            2 -> TryStartBleQuickChargeScenario.stepWithContext(o as DefaultScenarioContext)
            3 -> TryStartChargeScenario.stepWithContext(o as DefaultScenarioContext)
            4 -> {
                T0.z_2.a(o as T0.C_2)
                Unit
            }
            5 -> {
                T0.y_2.g(o as T0.C_2, "notificationDisclosureTitle")
                Unit
            }
            6 -> {
                o as y.n_2
                androidx.compose.animation.b_2.c(
                    O_2.c(z.m_2.c(300, 0, null, 6), 2),
                    O_2.d(z.m_2.c(300, 0, null, 6), 2)
                )
            }
            7 -> (o as UploadQueueItem).type == QueueItemType.QUICK_REPORT
            8 -> {
                o as Ze.q_2
                Unit
            }
            9 -> {
                T0.y_2.g(o as T0.C_2, "vehicleInfoTitle")
                Unit
            }
            10 -> {
                val country = o as X9.a_2
                val countryCode: String = country.a.a
                // Any code not exactly two characters long, including an empty one, gets the globe
                // symbol instead of a flag.
                val flag = if (countryCode.length != 2) {
                    // globe symbol when there is no two-letter country code
                    "\ud83c\udf10"
                } else {
                    // shift each letter into the regional indicator symbol range
                    val first = Character.codePointAt(countryCode, 0) + 127397
                    // Adding 127397 moves an uppercase letter into the regional indicator range,
                    // so "FR" becomes U+1F1EB U+1F1F7, which renders as a flag; lowercase codes
                    // would not map into that range.
                    val second = Character.codePointAt(countryCode, 1) + 127397
                    String(Character.toChars(first) + Character.toChars(second))
                }
                "$flag ${country.b}"
            }
            11 -> {
                val map = o as Map<*, *>
                val selected = LinkedHashMap<Any?, Any?>()
                for (entry in map.entries) {
                    // Only entries whose value has b set are kept; the LinkedHashMap keeps them in
                    // the source map's iteration order.
                    if ((entry.value as ac.a_2).b) {
                        selected[entry.key] = entry.value
                    }
                }
                selected
            }
            12 -> loadFaqPage(o as WebView)
            13 -> {
                o as Ia.e_2
                CardNumberEditText.W
                Unit
            }
            14 -> af.v_2.k0(o as List<*>) as Vb.h0_2
            15 -> {
                val extras = o as n2.a_2
                val handle = b0_2.a(extras)
                val application = extras.a(l0_2.a_2.d) as Application
                LinkActivity.c
                val args: na.l? = handle.b("native_link_args")
                // A missing "native_link_args" entry in the saved state is treated as fatal, so
                // the component is never built without its arguments.
                if (args == null) {
                    throw na.m_2("NativeLinkArgs not found")
                }
                val component = qa.a_2(args.a, B3.k_2(args, 12), B3.l(args, 18), application)
                na.e_2(component, component.t.get())
            }
            16 -> {
                val state = (o as nb.o_2).c
                if (state.c) nb.c_2.a_2(state.a) else nb.c_2.b_2.a
            }
            17 -> {
                T0.y_2.g(o as T0.C_2, "feedbackDescription")
                Unit
            }
            18 -> {
                val connection = o as M3.a_2
                // Rows come back ordered by charger_id ascending; a NULL publicKey column becomes
                // a null array instead of failing the blob read.
                val statement = connection.z1("SELECT `AdminChargerPubKeyEntity`.`charger_id` AS `charger_id`, `AdminChargerPubKeyEntity`.`publicKey` AS `publicKey` FROM AdminChargerPubKeyEntity order by charger_id ASC")
                try {
                    val result = ArrayList<AdminChargerPubKeyEntity>()
                    // Each t1 call moves to the next row and returns false once the rows run out,
                    // so an empty table yields an empty list.
                    while (statement.t1()) {
                        val chargerId = statement.H0(0)
                        val publicKey = if (statement.isNull(1)) null else statement.getBlob(1)
                        result.add(AdminChargerPubKeyEntity(chargerId, publicKey))
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            19 -> {
                val connection = o as M3.a_2
                // Only the row with id 1 is read, so at most one result is kept; no such row gives
                // null.
                val statement = connection.z1("SELECT `charging_session_result`.`id` AS `id`, `charging_session_result`.`is_ready_session_result` AS `is_ready_session_result`, `charging_session_result`.`charge_start_at` AS `charge_start_at`, `charging_session_result`.`charge_stop_at` AS `charge_stop_at`, `charging_session_result`.`result_dt_x_price` AS `result_dt_x_price`, `charging_session_result`.`result_cons_kwh_x_price` AS `result_cons_kwh_x_price`, `charging_session_result`.`result_parking_rate` AS `result_parking_rate`, `charging_session_result`.`result_late_fee` AS `result_late_fee`, `charging_session_result`.`consumed_kwh` AS `consumed_kwh`, `charging_session_result`.`unplugged_at` AS `unplugged_at` FROM charging_session_result WHERE id = 1")
                try {
                    if (statement.t1()) {
                        val id = statement.getLong(0).toInt()
                        // The flag is stored as an integer, and any non-zero value reads as true.
                        val isReadySessionResult = statement.getLong(1).toInt() != 0
                        val chargeStartAt = statement.getLong(2)
                        val chargeStopAt = statement.getLong(3)
                        val resultDtXPrice = statement.getDouble(4)
                        val resultConsKwhXPrice = statement.getDouble(5)
                        val resultParkingRate = statement.getDouble(6)
                        val resultLateFee = statement.getDouble(7)
                        val consumedKwh = statement.getDouble(8)
                        val unpluggedAt = statement.getLong(9)
                        ChargingSessionResultEntity(
                            id,
                            isReadySessionResult,
                            chargeStartAt,
                            chargeStopAt,
                            resultDtXPrice,
                            resultConsKwhXPrice,
                            resultParkingRate,
                            resultLateFee,
                            consumedKwh,
                            unpluggedAt
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            20 -> {
                val connection = o as M3.a_2
                // Only the vehicle row with id 1 is read; no such row gives null.
                val statement = connection.z1("SELECT `uservehicleentity`.`id` AS `id`, `uservehicleentity`.`make` AS `make`, `uservehicleentity`.`model` AS `model` FROM uservehicleentity WHERE id = 1")
                try {
                    if (statement.t1()) {
                        val id = statement.getLong(0).toInt()
                        val make = statement.H0(1)
                        val model = statement.H0(2)
                        UserVehicleEntity(id, make, model)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            else -> Ce.r_2.G((o as ib.e_2).A(), ScenarioResultMapperC(23))
        }
    }
}
