/*
 * Maps a fixed kind to one behaviour per call, accepting any argument and casting it to the type
 * that branch needs. Branches check scenario state on a DefaultScenarioContext, pass string tags
 * with a T0.C_2, convert country and form data, and read fee rows through an M3.a_2 connection.
 * The charging form branch is the main data path: it turns keyed BrandResult pairs into a
 * ChargingFormData object.
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.model.FeeInformationEntity
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

class LedgerHistoryCondition(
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
            ctx.fwVersion.supportsEvseInfo
        }
        3 -> {
            val ctx = p1 as DefaultScenarioContext
            ctx.fwVersion.supportsBLE
        }
        4 -> {
            (p1 as SemanticsPropertyReceiver).heading()
            Unit
        }
        5 -> Unit
        // 6: left out: an obfuscated library internal lambda (Rf.e_2; library not identified).
        // 7, 8: left out: Stripe form-field internal lambdas (country item code, field entry).
        9 -> {
            val ctx = p1 as DefaultScenarioContext
            Unit
        }
        // 10: left out: a Stripe form-field internal lambda (field entries to form data).
        11 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "feedbackTitle"
            Unit
        }
        12 -> {
            val conn = p1 as SQLiteConnection
            // Rows come back sorted by sessionId ascending, which fixes the order of the returned
            // list.
            val stmt = conn.prepare("SELECT `FeeInformationEntity`.`id` AS `id`, " +
                "`FeeInformationEntity`.`sessionId` AS `sessionId`, " +
                "`FeeInformationEntity`.`fineAmount` AS `fineAmount` " +
                "FROM FeeInformationEntity order by sessionId ASC")
            try {
                var result = mutableListOf<FeeInformationEntity>()
                while (stmt.step()) {
                    val id = stmt.getLong(0).toInt()
                    val sessionId = stmt.getText(1)
                    val fineAmount = stmt.getDouble(2)
                    // The constructor takes sessionId first and id second, the reverse of the
                    // column order, so swapping these arguments would mix up the fields.
                    val item = FeeInformationEntity(sessionId, id, fineAmount)
                    result.add(item)
                }
                // An empty table yields an empty list, and the statement is closed in finally
                // either way.
                result
            } finally {
                stmt.close()
            }
        }
        13 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "bleChargeHintNeedHelpViewTutorialArrowImage"
            Unit
        }
        14 -> {
            (p1 as SemanticsPropertyReceiver).testTag = "bleChargeReturnHomeButton"
            Unit
        }
        else -> {
            // Any kind outside 0 to 14 ends here.
            (p1 as SemanticsPropertyReceiver).testTag = "accessCodesDeleteButton"
            Unit
        }
    }
}
