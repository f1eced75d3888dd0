/*
 * Routes one untyped argument to one of eighteen branches, picked by the caseIndex fixed at
 * construction. Each branch casts p1 to the type it expects, so a wrong argument throws
 * ClassCastException. Some branches forward a DefaultScenarioContext to scenario results or the
 * XealOTA4 factory. Others set Compose semantics test tags or a Stats value and return Unit. Two
 * branches read the single row with id 1 from a SQLiteConnection table.
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.model.UserEntity
import app.util2.Stats
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.elmetec.android.xealnfc.service.command.XealOTA4
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.MasterKeyScenario
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario
import com.elmetec.android.xealnfc.service.tlv.hexCharOfUByte

// Single-argument callback whose behaviour is selected by caseIndex.
class UserQueryRouter(@JvmField val caseIndex: Int) :
    Function1<Any?, Any?> {
    /**
     * No state is kept between calls; every branch with a side effect returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> MasterKeyScenario.isStopChargeNotRequiredAlt2(p1 as DefaultScenarioContext)
            1 -> SecondaryDataExchangeScenario.dataExchangeResult(p1 as DefaultScenarioContext)
            2 -> TryStartChargeScenario.startChargeResult(p1 as DefaultScenarioContext)
            3 -> hexCharOfUByte(p1 as Ze.v_2)
            4 -> {
                (p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver).testTag = "bluetoothDisclosureCloseButton"
                Unit
            }
            5 -> {
                (p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver).testTag = "uploadQueueButton"
                Unit
            }
            6 -> {
                (p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver).testTag = "lifetimeEnergyDispensed"
                Unit
            }
            7 -> {
                (p1 as SemanticsPropertyReceiver).set(T0.v_2.h_4, Unit)
                Unit
            }
            8 -> XealOTA4.fromContext(p1 as DefaultScenarioContext)
            9 -> {
                // Only checks the type; the value is not used.
                p1 as PrimaryButton.a_2
                Unit
            }
            10 -> {
                (p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver).testTag = "LocationAddressText"
                Unit
            }
            11 -> {
                p1 as com.stripe.android.view.b_2.a_2
                Unit
            }
            12 -> {
                (p1 as Stats).value = 1.0f
                Unit
            }
            13 -> {
                val connection = p1 as SQLiteConnection
                // Reads only the row with id 1 and gives null when that row is missing or its
                // charger_id is NULL.
                val statement = connection.prepare("SELECT charger_id FROM current_charging_info_entity WHERE id = 1")
                try {
                    // With && the isNull check only runs after step() has found a row, so an empty
                    // result never reads column 0.
                    if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
                } finally {
                    statement.close()
                }
            }
            14 -> {
                val connection = p1 as SQLiteConnection
                // Column indices 0 to 8 below follow this SELECT order, and the WHERE clause
                // limits the result to at most one row.
                val statement = connection.prepare("SELECT `user`.`id` AS `id`, `user`.`userId` AS `userId`, `user`.`email` AS `email`, `user`.`firstName` AS `firstName`, `user`.`lastName` AS `lastName`, `user`.`phone` AS `phone`, `user`.`phoneIsVerified` AS `phoneIsVerified`, `user`.`userType` AS `userType`, `user`.`hasPassword` AS `hasPassword` FROM user WHERE id = 1")
                try {
                    // Only the first row is read; with no user row the branch returns null instead
                    // of throwing.
                    if (statement.step()) {
                        // toInt() keeps only the low 32 bits of the stored integer.
                        val id = statement.getLong(0).toInt()
                        val userId = statement.getText(1)
                        val email = statement.getText(2)
                        val firstName = statement.getText(3)
                        val lastName = statement.getText(4)
                        val phone = statement.getText(5)
                        // Booleans are stored as integers: 0 gives false and any other value, for
                        // example 1, gives true.
                        val phoneIsVerified = statement.getLong(6).toInt() != 0
                        val userType = statement.getLong(7).toInt()
                        val hasPassword = statement.getLong(8).toInt() != 0
                        UserEntity(id, userId, email, firstName, lastName, phone, phoneIsVerified, userType, hasPassword)
                    } else {
                        null
                    }
                } finally {
                    // The statement is closed on every path, including when a read throws.
                    statement.close()
                }
            }
            15 -> {
                (p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver).testTag = "bleChargeTouchTheScreenText"
                Unit
            }
            16 -> {
                (p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver).testTag = "bleChargingSessionTutorialDescriptionText"
                Unit
            }
            else -> {
                // Every index outside 0 to 16 lands here, where the argument is only cast and Unit
                // is returned.
                p1 as of.p_2
                Unit
            }
        }
    }
}
