/*
 * Holds another set of small one-argument functions chosen by a fixed selector, in the same
 * pattern as SwitchedFunctionA. Each branch casts the argument, then does one of these: evaluates
 * firmware and scenario flags on a DefaultScenarioContext, sets semantics test tags or the heading
 * role, returns an id, or reads the location and UserTokenForCharger tables through an
 * SQLiteConnection. Nothing is stored besides the selector.
 */
package admin

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.model.LocationEntity
import app.panel.model.NetworkInNetworkSetup
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired
import androidx.compose.ui.semantics.heading

/**
 * Unmatched selectors, including 8 and any value above 16, take the else branch and set a tag, so
 * they need a SemanticsPropertyReceiver argument.
 */
class SwitchedFunctionB(@JvmField val selector : Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                p1 as DefaultScenarioContext
                // By De Morgan this is the negation of selector 0 in SwitchedFunctionA: it is
                // false only when isRaven and supportsLiNorviRia are both true.
                p1.isRaven.not() || !p1.fwVersion.supportsLiNorviRia
            }

            1 -> {
                p1 as DefaultScenarioContext
                p1.fota.isOTA4()
            }

            2 -> {
                p1 as DefaultScenarioContext
                p1.fwVersion.supportsBLE
            }

            3 -> {
                p1 as DefaultScenarioContext
                p1.fota.shouldAttemptOta4FwUpgrade()
            }

            4 -> {
                p1 as DefaultScenarioContext
                // All three must hold; SwitchedFunctionC selector 3 is the same test without the
                // supportsEUIR check.
                p1.isStopChargeRequired.not() && p1.isNift && p1.fwVersion.supportsEUIR
            }

            5 -> {
                p1 as DefaultScenarioContext
                p1.fwVersion.supportsEUIR
            }

            6 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "locationDisclosureDescription"
            }

            7 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "logOutTitle"
            }

            // 8: left out: a Stripe form internal lambda (element value flows combined).

            9 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "ChargerIdText"
            }

            10 -> {
                p1 as NetworkInNetworkSetup
                p1.id
            }

            11 -> {
                p1 as SemanticsPropertyReceiver
                // Marks the node as a heading for accessibility services, after which the branch
                // returns Unit.
                p1.heading()
                Unit
            }

            12 -> {
                p1 as Int
                p1.toInt()
            }

            13 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "feedbackTitle"
            }

            14 -> {
                p1 as SQLiteConnection
                val statement = p1.prepare("SELECT `location`.`id` AS `id`, `location`.`locationId` AS `locationId`, `location`.`userLocationId` AS `userLocationId`, `location`.`userId` AS `userId`, `location`.`favouriteName` AS `favouriteName`, `location`.`chargingLevel` AS `chargingLevel`, `location`.`chargerType` AS `chargerType`, `location`.`chargingType` AS `chargingType`, `location`.`chargingRate` AS `chargingRate`, `location`.`locationCode` AS `locationCode` FROM location")
                try {
                    val result = ArrayList<LocationEntity>()
                    // Maps each row to a LocationEntity, and an empty table gives an empty list.
                    // Columns 2 to 6, 8 and 9 may be NULL and become null, while id, locationId
                    // and chargingType are read directly.
                    while (statement.step()) {
                        // chargingRate is read as a Double and narrowed to Float, so a stored 0.1
                        // becomes the nearest Float value.
                        result += LocationEntity(
                            id = statement.getLong(0),
                            locationId = statement.getText(1),
                            userLocationId = if (statement.isNull(2)) null else statement.getText(2),
                            userId = if (statement.isNull(3)) null else statement.getText(3),
                            favouriteName = if (statement.isNull(4)) null else statement.getText(4),
                            chargingLevel = if (statement.isNull(5)) null else statement.getText(5),
                            chargerType = if (statement.isNull(6)) null else statement.getText(6),
                            chargingType = statement.getLong(7).toInt(),
                            chargingRate = if (statement.isNull(8)) null else statement.getDouble(8)
                                .toFloat(),
                            locationCode = if (!statement.isNull(9)) statement.getText(9) else null
                        )
                    }
                    result
                } finally {
                    statement.close()
                }
            }

            15 -> {
                p1 as SQLiteConnection
                // COUNT skips rows whose charger_id is NULL and always yields one row, so an empty
                // table gives 0.
                val statement = p1.prepare("SELECT COUNT(charger_id) FROM UserTokenForCharger")
                val _result: Int
                try {
                    // The 0 fallback applies only if step finds no row.
                    _result = if (statement.step()) {
                        statement.getLong(0).toInt()
                    } else {
                        0
                    }
                } finally {
                    // Closing in finally releases the statement even when reading the count
                    // throws.
                    statement.close()
                }
                _result
            }

            16 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "bleChargeLocationText"
            }

            else -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "bleChargingSessionTutorialVideoPlayerView"
            }
        }
    }
}
