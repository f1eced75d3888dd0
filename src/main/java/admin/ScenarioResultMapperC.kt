/*
 * Maps an Int kind to one of several callbacks behind one Function1. The callbacks are checks on a
 * DefaultScenarioContext, Compose test-tag setters, and SQLite statements that read log-file rows,
 * device ids or a benefit count, or delete mesh networks that have no nodes. Each branch casts its
 * argument to the type it needs, so the caller must pair each kind with a matching object. Kinds
 * without a branch return null.
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired
import androidx.room.util.getColumnIndexOrThrow
import app.logupload.LogFile

/**
 * The class holds only kind and keeps no state between calls.
 */
class ScenarioResultMapperC(val kind: Int) : Function1<Any?, Any?> {

    /**
     * This constructor always selects branch 8 and ignores the networking argument.
     */
    // (a second constructor taking a Stripe networking internal, which only picked branch 8, is left out with that branch)

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            // True only in StopModeFlow testing mode, the counterpart to the StartModeFlow check
            // in the second mapper.
            0 -> (o as DefaultScenarioContext).chargerTestingMode == ChargerTestingMode.StopModeFlow
            1 -> (o as DefaultScenarioContext).fota.isOTA4()
            2 -> (o as DefaultScenarioContext).supportsMemfault()
            3 -> (o as DefaultScenarioContext).csoBoostAvailable
            // Same short-circuit predicate as in the other mappers: it is true only when no
            // stop-charge is required and an OTA4 firmware upgrade should be attempted.
            4 -> (o as DefaultScenarioContext).let { !it.isStopChargeRequired && it.fota.shouldAttemptOta4FwUpgrade() }
            5 -> {
                (o as SemanticsPropertyReceiver).testTag = "backgroundLocationDisclosureTitle"
                Unit
            }
            6 -> {
                (o as SemanticsPropertyReceiver).testTag = "notificationDisclosureCloseButton"
                Unit
            }
            7 -> {
                (o as SemanticsPropertyReceiver).testTag = "profileName"
                Unit
            }
            // 8, 9, 10: left out: obfuscated library internal lambdas (Ze.q_2; Stripe Vb.L1_2).
            11 -> { o as DefaultScenarioContext; Unit }
            12 -> { o as DefaultScenarioContext; Unit }
            13 -> { o as DefaultScenarioContext; Unit }
            14 -> {
                (o as SemanticsPropertyReceiver).testTag = "RenvoTraLabelText"
                Unit
            }
            15 -> {
                (o as SemanticsPropertyReceiver).testTag = "DateText"
                Unit
            }
            // 16, 17: left out: Stripe card-form internal lambdas (CardNumberEditText, ac.a_2 field state).
            18 -> {
                val connection = o as SQLiteConnection
                // SELECT * does not fix the column order, so each column's index is looked up by
                // name below.
                val statement = connection.prepare("SELECT * FROM LogFileUploadEntity")
                try {
                    // Each index is resolved once, before the loop, and getColumnIndexOrThrow
                    // throws when a named column is missing, so a schema mismatch fails before any
                    // row is read.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val fileNameIndex = getColumnIndexOrThrow(statement, "fileName")
                    val chargerIdIndex = getColumnIndexOrThrow(statement, "chargerId")
                    val userIdIndex = getColumnIndexOrThrow(statement, "userId")
                    val result = ArrayList<LogFile>()
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        val fileName = statement.getText(fileNameIndex)
                        val chargerId = statement.getText(chargerIdIndex)
                        val userId = statement.getText(userIdIndex)
                        // The constructor takes its arguments in the order fileName, chargerId,
                        // id, userId, which differs from the order of the index lookups.
                        result.add(LogFile(fileName, chargerId, id, userId))
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            19 -> {
                val connection = o as SQLiteConnection
                // Deletes every mesh network whose network_id does not appear in the node table,
                // so only networks with at least one node remain.
                val statement = connection.prepare("DELETE FROM AdminMeshNetworkEntity WHERE network_id NOT IN (SELECT DISTINCT network_id FROM AdminMeshNetworkNodeEntity)")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            20 -> {
                val connection = o as SQLiteConnection
                // DISTINCT returns each device id once, even when it owns many chunks.
                val statement = connection.prepare("SELECT DISTINCT deviceId FROM MemfaultChunkEntity")
                try {
                    val result = ArrayList<String>()
                    while (statement.step()) {
                        result.add(statement.getText(0))
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            21 -> {
                val connection = o as SQLiteConnection
                // COUNT(uid) counts only rows whose uid is not NULL.
                val statement = connection.prepare("SELECT COUNT(uid) FROM subscriptionbenefitentity")
                try {
                    // An aggregate without GROUP BY yields one row, so the branch normally returns
                    // that count, for example 0L for an empty table; 0L is also the fallback when
                    // no row is stepped.
                    if (statement.step()) statement.getLong(0) else 0L
                } finally {
                    statement.close()
                }
            }
            22 -> {
                (o as SemanticsPropertyReceiver).testTag = "bleChargeFixPermissions"
                Unit
            }
            // else: left out: a Stripe internal lambda (sb.f1_2 item flag).
            else -> null
        }
    }
}
