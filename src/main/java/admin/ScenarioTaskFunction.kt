/*
 * Runs one of several single-argument actions, picked by a fixed integer kind. The actions read
 * BLE and stop-charge conditions from a scenario context, set Compose test tags or focus rules,
 * reset a Stats minimum, return an iterator, or run one SQL statement on a connection. Each call
 * casts its argument for its kind, so a mismatched argument fails at the cast. Database branches
 * open, step and close their statement within the call, and no state is kept between calls.
 */
package admin

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.model.FeatureFlagEntity
import app.util2.Stats
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

/**
 * Shared one-argument function whose behaviour is selected by [kind].
 */
class ScenarioTaskFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> (obj as DefaultScenarioContext).fwVersion.supportsBLE
            // Returns true only when no stop charge is required and isNift is true. If
            // isStopChargeRequired is true, the result is false whatever isNift holds.
            1 -> (obj as DefaultScenarioContext).let { !it.isStopChargeRequired && it.isNift }
            2 -> (obj as DefaultScenarioContext).isStopChargeRequired
            3 -> {
                (obj as SemanticsPropertyReceiver).testTag = "locationDisclosureImage"
                Unit
            }
            4 -> {
                (obj as SemanticsPropertyReceiver).testTag = "allowPermissionsTitle"
                Unit
            }
            5 -> {
                (obj as SemanticsPropertyReceiver).testTag = "firmwareVersion"
                Unit
            }
            // 6: left out: a Kotlin standard-library internal lambda (xf.g_2).
            // 7, 8: left out: Stripe form internal lambdas (field element flows, country config).
            9 -> {
                (obj as FocusProperties).canFocus = false
                Unit
            }
            10 -> {
                (obj as SemanticsPropertyReceiver).testTag = "uploadQueueDescription"
                Unit
            }
            // 11: left out: a Stripe form internal lambda (section fields lookup).
            12 -> { obj as DefaultScenarioContext; Unit }
            13 -> {
                (obj as SemanticsPropertyReceiver).testTag = "PasswordHint"
                Unit
            }
            14 -> {
                (obj as SemanticsPropertyReceiver).testTag = "ChargerNameText"
                Unit
            }
            15 -> {
                (obj as Stats).minValue = 0.0f
                Unit
            }
            16 -> {
                (obj as SemanticsPropertyReceiver).testTag = "PasswordHint"
                Unit
            }
            17 -> {
                (obj as SemanticsPropertyReceiver).testTag = "feedbackPlaceholder"
                Unit
            }
            18 -> {
                val connection = obj as SQLiteConnection
                // Deletes only rows whose command_name equals 'status_from_server' and leaves all
                // other testing rows in place.
                val statement = connection.prepare("DELETE FROM AdminChargerTestingEntity where command_name = 'status_from_server'")
                try {
                    // step() executes the delete once, and the finally block closes the statement
                    // even if it throws.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            19 -> {
                val connection = obj as SQLiteConnection
                // Reads every feature flag. Column indexes 0 to 3 below follow this SELECT order.
                val statement = connection.prepare("SELECT `FeatureFlag`.`id` AS `id`, `FeatureFlag`.`feature_name` AS `feature_name`, `FeatureFlag`.`feature_enabled` AS `feature_enabled`, `FeatureFlag`.`feature_state_value` AS `feature_state_value` FROM FeatureFlag")
                val list = try {
                    val rows = ArrayList<FeatureFlagEntity>()
                    while (statement.step()) {
                        var enabled = false
                        val id = statement.getLong(0).toInt()
                        val featureName = statement.getText(1)
                        // feature_enabled is an integer column. Any nonzero value sets enabled,
                        // and 0 leaves it false.
                        if (statement.getLong(2).toInt() != 0) {
                            enabled = true
                        }
                        // feature_state_value may be NULL, so it is checked before getText and
                        // becomes a null String.
                        val stateValue = if (statement.isNull(3)) null else statement.getText(3)
                        // The constructor takes featureName first, then id, stateValue and
                        // enabled, which differs from the column order read above.
                        rows.add(FeatureFlagEntity(featureName, id, stateValue, enabled))
                    }
                    rows
                } finally {
                    statement.close()
                }
                list
            }
            20 -> {
                val connection = obj as SQLiteConnection
                // Clears the whole location table, with no filter.
                val statement = connection.prepare("DELETE FROM location")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Returns a new iterator over the given Iterable instead of Unit.
            21 -> (obj as Iterable<*>).iterator()
            else -> {
                (obj as SemanticsPropertyReceiver).testTag = "CircularProgressIndicator"
                // The else branch serves every kind without a case of its own, such as 6, 7, 8,
                // 11, negative values or anything above 21. Each of them sets this test tag.
                Unit
            }
        }
    }
}
