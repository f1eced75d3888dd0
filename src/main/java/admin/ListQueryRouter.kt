/*
 * Routes one untyped argument to one of twenty-six branches, picked by the caseIndex fixed at
 * construction, so each instance always runs the same branch. Each branch first casts p1 to the
 * type it expects, so a wrong argument throws ClassCastException. Some branches hand a
 * DefaultScenarioContext to a scenario step or command factory, or convert a value. Others set a
 * Compose semantics test tag and return Unit, and one reads every pending_feedback row from a
 * SQLiteConnection into SessionRecord objects.
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.items.ItemEvent
import app.lambdas2.ToggleState
import app.model.CardDetails
import app.model.SessionRecord
import app.onboarding.GaloisUtils
import app.panel.model.BreakerGroup
import app.text.StringValues
import app.util2.Stats
import com.elmetec.android.xealnfc.service.command.FOTAGetProtocolId
import com.elmetec.android.xealnfc.service.command.GetEnergyUsageReportingData
import com.elmetec.android.xealnfc.service.command.SetReadyToReadRVNLogs
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.MasterKeyScenario
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario
import com.elmetec.android.xealnfc.service.tlv.asciiCharOfUByte

// Single-argument callback whose behaviour is selected by caseIndex.
class ListQueryRouter(@JvmField val caseIndex: Int) :
    Function1<Any?, Any?> {
    /**
     * Keeps no state between calls, so the same instance can be called many times. Branches that
     * only change their argument return Unit, so the caller gets a non-null result from every
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        // Indices 0 to 24 have their own branch, and every other index, including negative ones,
        // falls into the final else.
        return when (caseIndex) {
            0 -> MasterKeyScenario.masterKeyStep(p1 as DefaultScenarioContext)
            1 -> SecondaryDataExchangeScenario.isNiftB(p1 as DefaultScenarioContext)
            2 -> TryStartChargeScenario.startChargeStep(p1 as DefaultScenarioContext)
            3 -> asciiCharOfUByte(p1 as Ze.v_2)
            4 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "bluetoothDisclosureImage"
                Unit
            }
            5 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "lifetimeEnergyDispensedTitle"
                Unit
            }
            6 -> {
                // The cast only checks the argument's type: a wrong type throws, and otherwise the
                // value goes unused and Unit is returned.
                p1 as Ze.q_2
                Unit
            }
            7 -> StringValues.parse(p1 as String)
            // Gives the text "true" or "false".
            8 -> (p1 as Boolean).toString()
            9 -> {
                // At runtime this cast only checks that p1 is a List; each element is checked when
                // c() is called on it in map.
                val fieldElements = p1 as List<Vb.n1_2>
                val flows = fieldElements.map { it.c() }
                // With no elements there is nothing to combine, so a fixed flow is used instead.
                val flow = if (flows.isEmpty()) {
                    Ce.r_2.J(af.q_2.L(af.v_2.z0(emptyList<Any>())))
                } else {
                    Vb.f_2(af.v_2.z0(flows).toTypedArray())
                }
                ec.c_2(flow, Vb.g_2(flows))
            }
            10 -> {
                (p1 as SemanticsPropertyReceiver).set(T0.v_2.h_4, Unit)
                Unit
            }
            // A null CardDetails gives an empty list rather than null, so callers can always
            // iterate the result.
            11 -> (p1 as CardDetails?)?.entries ?: emptyList()
            12 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "uploadQueueDescription"
                Unit
            }
            13 -> FOTAGetProtocolId.fromContext(p1 as DefaultScenarioContext)
            14 -> GetEnergyUsageReportingData.fromContext(p1 as DefaultScenarioContext)
            15 -> SetReadyToReadRVNLogs.fromContext(p1 as DefaultScenarioContext)
            16 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "LocationNameText"
                Unit
            }
            17 -> {
                p1 as ItemEvent
                Unit
            }
            18 -> {
                (p1 as Stats).value = 0.0f
                Unit
            }
            19 -> GaloisUtils.fromResource(
                if ((p1 as ToggleState).isActive) 2132018682 else 2132018748)
            20 -> (p1 as BreakerGroup).breakerId
            21 -> {
                T0.z_2.a(p1 as SemanticsPropertyReceiver)
                Unit
            }
            22 -> {
                val connection = p1 as SQLiteConnection
                // The getter indices below (0 to 6) depend on this column order, so changing the
                // SELECT list means changing every index read.
                val statement = connection.prepare("SELECT `pending_feedback`.`id` AS `id`, `pending_feedback`.`session_id` AS `session_id`, `pending_feedback`.`message` AS `message`, `pending_feedback`.`sentiment` AS `sentiment`, `pending_feedback`.`file_path` AS `file_path`, `pending_feedback`.`charger_id` AS `charger_id`, `pending_feedback`.`feedback_id` AS `feedback_id` FROM pending_feedback")
                try {
                    val list = ArrayList<SessionRecord>()
                    // step() returns false once the rows run out, so an empty table gives an empty
                    // list rather than null.
                    while (statement.step()) {
                        val id = statement.getLong(0)
                        val sessionId = statement.getText(1)
                        val message = statement.getText(2)
                        // Only columns 3, 5 and 6 are checked with isNull and may become null;
                        // columns 1, 2 and 4 are read as text without a check.
                        val sentiment = if (statement.isNull(3)) null else statement.getText(3)
                        val filePath = statement.getText(4)
                        val chargerId = if (statement.isNull(5)) null else statement.getText(5)
                        val feedbackId = if (statement.isNull(6)) null else statement.getText(6)
                        list.add(SessionRecord(id, sessionId, message, sentiment, filePath, chargerId, feedbackId))
                    }
                    list
                } finally {
                    // Runs even when a read throws, so the prepared statement is closed on every
                    // path.
                    statement.close()
                }
            }
            23 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "bleChargeTapToStartColumn"
                Unit
            }
            24 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "bleChargingSessionTutorialTitleText"
                Unit
            }
            else -> {
                (p1 as SemanticsPropertyReceiver).testTag = "accessCodesNextButton"
                Unit
            }
        }
    }
}
