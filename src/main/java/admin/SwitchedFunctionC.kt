/*
 * Provides a third set of selector-chosen one-argument functions alongside SwitchedFunctionA and
 * SwitchedFunctionB. Most branches cast the argument, then test DefaultScenarioContext flags or
 * set semantics test tags. Two branches read from or clear tables through an SQLiteConnection, and
 * one draws on a DrawScope. The when expression picks exactly one branch per call, and the
 * selector, fixed at construction, is the only state.
 */
package admin

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.model.CurrentChargingInfoEntity
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired
import app.ui.theme.AppColors

/**
 * Selectors with no branch of their own, such as 7, 11 or anything above 17, reach the else
 * branch, which casts to SemanticsPropertyReceiver and sets a tag.
 */
class SwitchedFunctionC(@JvmField val selector : Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                // The first clause matches SwitchedFunctionB selector 0, and the result is true
                // only when that clause holds and supportsEvseInfo is also true. For example,
                // isRaven false with supportsEvseInfo false gives false.
                p1 as DefaultScenarioContext
                (!p1.isRaven || !p1.fwVersion.supportsLiNorviRia) && p1.fwVersion.supportsEvseInfo
            }

            1 -> {
                p1 as DefaultScenarioContext
                p1.fota.isOTA4()
            }

            2 -> {
                p1 as DefaultScenarioContext
                p1.fota.shouldAttemptOta4FwUpgrade()
            }

            3 -> {
                p1 as DefaultScenarioContext
                // Weaker than SwitchedFunctionB selector 4, which also requires supportsEUIR.
                p1.isStopChargeRequired.not() && p1.isNift
            }

            4 -> {
                p1 as DefaultScenarioContext
                p1.fwVersion.supportsBLE
            }

            5 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "locationDisclosureAction"
            }

            6 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "logOutDescription"
            }

            // 7: left out: a Stripe card-brand internal lambda (CVC hint resource by brand).

            8 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "CommissionChargersImage"
            }

            9 -> {
                p1 as DefaultScenarioContext
                // Returns Unit; only the cast can fail.
                Unit
            }

            10 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "ChargingCostLabelText"
            }

            // 11: left out: a Stripe form-field internal lambda (valid entry text).

            12 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "NetworkSetupSubTitle"
            }

            13 -> {
                p1 as SQLiteConnection
                // The WHERE clause restricts the read to the row with id 1.
                val statement = p1.prepare("SELECT `current_charging_info_entity`.`id` AS `id`, `current_charging_info_entity`.`is_charging` AS `is_charging`, `current_charging_info_entity`.`charger_id` AS `charger_id`, `current_charging_info_entity`.`start_time` AS `start_time`, `current_charging_info_entity`.`unit` AS `unit`, `current_charging_info_entity`.`price` AS `price`, `current_charging_info_entity`.`mac_address` AS `mac_address`, `current_charging_info_entity`.`supports_ble` AS `supports_ble`, `current_charging_info_entity`.`supports_euir` AS `supports_euir`, `current_charging_info_entity`.`supports_stop_via_ble` AS `supports_stop_via_ble`, `current_charging_info_entity`.`currently_consumed_kwh` AS `currently_consumed_kwh`, `current_charging_info_entity`.`current_dt_x_price` AS `current_dt_x_price`, `current_charging_info_entity`.`current_cons_kwh_x_price` AS `current_cons_kwh_x_price` FROM current_charging_info_entity WHERE id = 1")
                // Stays null when step finds no row, so the caller gets null rather than an
                // exception when that row is absent.
                var _result: CurrentChargingInfoEntity? = null
                try {
                    // One step reads only the first matching row, and any further matches are
                    // never read.
                    if (statement.step()) {
                        val _tmpId: Int
                        _tmpId = statement.getLong(0).toInt()
                        val _tmpIsCharging: Boolean
                        // Booleans are stored as integers: any nonzero value such as 1 gives true
                        // and 0 gives false. The same rule applies to the three supports columns.
                        _tmpIsCharging = statement.getLong(1).toInt() != 0
                        val _tmpChargerId: String
                        _tmpChargerId = statement.getText(2)
                        val _tmpStartTime: Long
                        _tmpStartTime = statement.getLong(3)
                        val _tmpUnit: Int
                        _tmpUnit = statement.getLong(4).toInt()
                        val _tmpPrice: Double
                        _tmpPrice = statement.getDouble(5)
                        val _tmpMacAddress: String
                        _tmpMacAddress = statement.getText(6)
                        val _tmpSupportsBle: Boolean
                        _tmpSupportsBle = statement.getLong(7).toInt() != 0
                        val _tmpSupportsEuir: Boolean
                        _tmpSupportsEuir = statement.getLong(8).toInt() != 0
                        val _tmpSupportsStopViaBle: Boolean
                        _tmpSupportsStopViaBle = statement.getLong(9).toInt() != 0
                        // Columns 10 to 12 are checked with isNull first, so a NULL stays null
                        // instead of being read as a number.
                        val _tmpCurrentlyConsumedKwh: Double?
                        if (statement.isNull(10)) {
                            _tmpCurrentlyConsumedKwh = null
                        } else {
                            _tmpCurrentlyConsumedKwh = statement.getDouble(10)
                        }
                        val _tmpCurrentDtXPrice: Double?
                        if (statement.isNull(11)) {
                            _tmpCurrentDtXPrice = null
                        } else {
                            _tmpCurrentDtXPrice = statement.getDouble(11)
                        }
                        val _tmpCurrentConsKwhXPrice: Double?
                        if (statement.isNull(12)) {
                            _tmpCurrentConsKwhXPrice = null
                        } else {
                            _tmpCurrentConsKwhXPrice = statement.getDouble(12)
                        }
                        // All thirteen values are read before the entity is built, in column-index
                        // order matching the SELECT list.
                        _result = CurrentChargingInfoEntity(
                            id = _tmpId,
                            isCharging = _tmpIsCharging,
                            chargerId = _tmpChargerId,
                            startTime = _tmpStartTime,
                            unit = _tmpUnit,
                            price = _tmpPrice,
                            macAddress = _tmpMacAddress,
                            supportsBLE = _tmpSupportsBle,
                            supportsEUIR = _tmpSupportsEuir,
                            supportsStopViaBLE = _tmpSupportsStopViaBle,
                            currentlyConsumedKWh = _tmpCurrentlyConsumedKwh,
                            currentDTXPrice = _tmpCurrentDtXPrice,
                            currentConsKWhXPrice = _tmpCurrentConsKwhXPrice
                        )
                    }
                } finally {
                    // Closing in finally releases the statement even if a read throws, and _result
                    // is returned only after it is closed.
                    statement.close()
                }
                _result
            }

            14 -> {
                p1 as SQLiteConnection
                val statement = p1.prepare("DELETE FROM FeatureFlag")
                try {
                    // One step runs the DELETE, removing every FeatureFlag row; the step result is
                    // not used.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            15 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "bleChargeSessionStartedImage"
            }

            16 -> {
                p1 as DrawScope
                val path = Path()
                // Circle centered in the canvas, touching its shorter side
                path.addOval(Rect(p1.center, p1.size.minDimension / 2))
                // ClipOp.Difference limits drawing to the area outside the oval, so the full-size
                // rectangle paints the background color everywhere except a circular hole. For
                // example, a 300 by 200 canvas gives minDimension 200 and a radius of 100 centred
                // at (150, 100), so the hole spans the full height and runs from x 50 to 250.
                p1.clipPath(path, ClipOp.Difference) {
                    drawRect(
                        brush = SolidColor(AppColors.background)
                    )
                }
            }

            17 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "CircularProgressIndicator"
            }

            else -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "accessCodesLocationName"
            }
        }
    }
}
