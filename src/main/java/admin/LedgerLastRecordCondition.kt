/*
 * Dispatches on a constructor-given kind in the same way as the other condition classes in admin.
 * One (Any?) -> Any? call becomes a scenario check on a DefaultScenarioContext, a string-tagged
 * call with a T0.C_2, a form-value check, a flow combination over dropdown items, or a SQL
 * statement on an M3.a_2 connection. The argument must have the runtime type its branch casts to,
 * and each call is independent of the others.
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

class LedgerLastRecordCondition(
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val ctx = p1 as DefaultScenarioContext
            ctx.isStopChargeRequired.not()
        }
        1 -> {
            val ctx = p1 as DefaultScenarioContext
            ctx.fota.isOTA4()
        }
        2 -> {
            val ctx = p1 as DefaultScenarioContext
            ctx.fota.shouldAttemptOta4FwUpgrade()
        }
        3 -> {
            val ctx = p1 as DefaultScenarioContext
            ctx.isStopChargeRequired
        }
        4 -> {
            val ctx = p1 as DefaultScenarioContext
            ctx.fwVersion.supportsBLE
        }
        5 -> {
            val stmt = p1 as SQLiteStatement
            buildList {
                // Each true result of t1 adds column 0 narrowed to Int, so the list keeps row
                // order and is empty when t1 is false at once.
                while (stmt.step()) {
                    add(stmt.getLong(0).toInt())
                }
            }
        }
        6 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "backgroundLocationDisclosureCloseButton"
            Unit
        }
        // 7: left out: an obfuscated library internal lambda (D9.b_2; library not identified).
        8 -> {
            val flag = p1 as Boolean
            // Yields the text "true" or "false".
            flag.toString()
        }
        // 9, 10: left out: Stripe form internal lambdas (autofill event reporter, element flows).
        11 -> {
            val ctx = p1 as DefaultScenarioContext
            Unit
        }
        12 -> {
            val ctx = p1 as DefaultScenarioContext
            Unit
        }
        // 13: left out: called a web-view test-tag helper that exists nowhere in the tree.
        14 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "ChargingCostText"
            Unit
        }
        // 15: left out: a Stripe form-field internal lambda (complete field entry value).
        16 -> Unit
        17 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "feedbackDescription"
            Unit
        }
        18 -> {
            val conn = p1 as SQLiteConnection
            // Removes every row of current_charging_info_entity, and the finally block closes the
            // statement even if t1 throws.
            val stmt = conn.prepare("DELETE FROM current_charging_info_entity")
            try {
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        19 -> {
            val conn = p1 as SQLiteConnection
            val stmt = conn.prepare("SELECT COUNT(uid) FROM subscriptionpriceentity")
            try {
                // Returns the count as a Long, falling back to 0L when t1 returns false.
                if (stmt.step()) stmt.getLong(0) else 0L
            } finally {
                stmt.close()
            }
        }
        20 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "bleChargeHintNeedHelpViewTutorial"
            Unit
        }
        21 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "bleChargeStartTimeText"
            Unit
        }
        else -> {
            // Every kind outside 0 to 21 lands here.
            (p1 as SemanticsPropertyReceiver).testTag = "bleChargeChargerActivated"
            Unit
        }
    }
}
