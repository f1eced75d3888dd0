/*
 * Dispatches on a constructor-given kind in the same way as the other condition classes in admin.
 * One (Any?) -> Any? call becomes a scenario check on a DefaultScenarioContext, a string-tagged
 * call with a T0.C_2, a form-value check, a flow combination over dropdown items, or a SQL
 * statement on an M3.a_2 connection. The argument must have the runtime type its branch casts to,
 * and each call is independent of the others.
 */
package admin

import app.model.formfield.BrandResult
import app.ui.dropdown.ElementItem
import com.elmetec.android.xealnfc.service.command.FOTAWriteFileSize
import com.elmetec.android.xealnfc.service.command.SetUserTokenInContext
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario
import com.elmetec.android.xealnfc.ui.faq.applyWebViewTestTag

class LedgerLastRecordCondition(
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val ctx = p1 as DefaultScenarioContext
            ChargerTestingScenario.isStopChargeNotRequiredInTesting(ctx)
        }
        1 -> {
            val ctx = p1 as DefaultScenarioContext
            FOTAUploadFirmwareScenario.isOta4Step1(ctx)
        }
        2 -> {
            val ctx = p1 as DefaultScenarioContext
            SecondaryDataExchangeScenario.canAttemptOta4UpgradeA(ctx)
        }
        3 -> {
            val ctx = p1 as DefaultScenarioContext
            TryStartBleQuickChargeScenario.isBleQuickChargeBlocked(ctx)
        }
        4 -> {
            val ctx = p1 as DefaultScenarioContext
            TryStartChargeScenario.supportsBleConnection(ctx)
        }
        5 -> {
            val stmt = p1 as M3.c_2
            buildList {
                // Each true result of t1 adds column 0 narrowed to Int, so the list keeps row
                // order and is empty when t1 is false at once.
                while (stmt.t1()) {
                    add(stmt.getLong(0).toInt())
                }
            }
        }
        6 -> {
            T0.y_2.g(p1 as T0.C_2, "backgroundLocationDisclosureCloseButton")
            Unit
        }
        7 -> {
            val str = p1 as String
            D9.b_2.f(str)
        }
        8 -> {
            val flag = p1 as Boolean
            // Yields the text "true" or "false".
            flag.toString()
        }
        9 -> {
            val name = p1 as String
            // The message is built but not reported anywhere.
            "LocalAutofillEventReporter $name event not reported"
            Unit
        }
        10 -> {
            val list = p1 as List<ElementItem>
            // One flow is taken per item, in list order, so the combined result follows the
            // dropdown order.
            val flows = list.map { it.flow }
            // An empty list takes a separate path built from af.x_2.a, so ab.m_2.c is only ever
            // given a non-empty array.
            val combined: Ef.f_2 = if (flows.isEmpty()) {
                Ce.r_2.J(af.G_2.D(af.q_2.L(af.v_2.z0(af.x_2.a))))
            } else {
                val arr = af.v_2.z0(flows).toTypedArray()
                ab.m_2.c(arr)
            }
            ec.c_2(combined, ab.m_2.d(flows))
        }
        11 -> {
            val ctx = p1 as DefaultScenarioContext
            FOTAWriteFileSize.emptySuccess(ctx)
        }
        12 -> {
            val ctx = p1 as DefaultScenarioContext
            SetUserTokenInContext.successResult(ctx)
        }
        13 -> {
            applyWebViewTestTag(p1 as T0.C_2)
        }
        14 -> {
            T0.y_2.g(p1 as T0.C_2, "ChargingCostText")
            Unit
        }
        15 -> {
            val result = p1 as BrandResult
            // Only a complete result passes its value through; otherwise null is returned.
            val res = result.takeIf { it.isComplete }
            res?.value
        }
        16 -> Unit
        17 -> {
            T0.y_2.g(p1 as T0.C_2, "feedbackDescription")
            Unit
        }
        18 -> {
            val conn = p1 as M3.a_2
            // Removes every row of current_charging_info_entity, and the finally block closes the
            // statement even if t1 throws.
            val stmt = conn.z1("DELETE FROM current_charging_info_entity")
            try {
                stmt.t1()
            } finally {
                stmt.close()
            }
            Unit
        }
        19 -> {
            val conn = p1 as M3.a_2
            val stmt = conn.z1("SELECT COUNT(uid) FROM subscriptionpriceentity")
            try {
                // Returns the count as a Long, falling back to 0L when t1 returns false.
                if (stmt.t1()) stmt.getLong(0) else 0L
            } finally {
                stmt.close()
            }
        }
        20 -> {
            T0.y_2.g(p1 as T0.C_2, "bleChargeHintNeedHelpViewTutorial")
            Unit
        }
        21 -> {
            T0.y_2.g(p1 as T0.C_2, "bleChargeStartTimeText")
            Unit
        }
        else -> {
            // Every kind outside 0 to 21 lands here.
            T0.y_2.g(p1 as T0.C_2, "bleChargeChargerActivated")
            Unit
        }
    }
}
