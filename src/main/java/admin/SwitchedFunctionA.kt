/*
 * Packs many small, unrelated one-argument functions into one class. The selector given at
 * construction picks which branch of invoke runs, so each instance acts as one fixed function.
 * Each branch casts the argument to the type it expects, then does one of these: tests flags on a
 * DefaultScenarioContext, builds a fade transition, sets a semantics test tag, reads a field, or
 * runs SQL on an SQLiteConnection. The selector is the only state and never changes.
 */
package admin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.model.FeatureFlagEntity
import app.panel.model.BreakerGroup
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

/**
 * The selector is not checked, and any value without its own branch falls to the else branch. An
 * argument of the wrong type makes the branch's cast throw.
 */
class SwitchedFunctionA(@JvmField val selector : Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                p1 as DefaultScenarioContext
                // True only when both hold; selector 0 in SwitchedFunctionB returns the exact
                // negation.
                p1.isRaven && p1.fwVersion.supportsLiNorviRia
            }

            1 -> {
                p1 as DefaultScenarioContext
                p1.fota.isOTA5()
            }

            2 -> {
                p1 as DefaultScenarioContext
                p1.fwVersion.supportsBLE
            }

            3 -> {
                p1 as DefaultScenarioContext
                // Selectors 3 and 4 are complements, so for the same context exactly one of them
                // returns true.
                p1.isStopChargeRequired.not()
            }

            4 -> {
                p1 as DefaultScenarioContext
                p1.isStopChargeRequired
            }

            5 -> {
                p1 as AnimatedContentTransitionScope<*>
                // The argument is only cast, never used; the new content fades in while the old
                // fades out, both over 3000 ms.
                fadeIn(tween(3000)) togetherWith fadeOut(tween(3000))
            }

            6 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "locationDisclosureTitle"
            }

            7 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "allowPermissionsSubTitle"
            }

            8 -> {
                p1 as String
                // Does not trim, so " " gives false and only "" gives true.
                p1.isEmpty()
            }

            9 -> {
                Unit
            }

            // 10: left out: a kotlinx.serialization JsonObject.toString entry lambda; 11, 12: left out: Stripe form internal lambdas (element flows, response data).

            13 -> {
                p1 as DefaultScenarioContext
                Unit
            }

            14 -> {
                p1 as DefaultScenarioContext
                Unit
            }

            15 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "RepeatPasswordHint"
            }

            16 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "MaxRatingText"
            }

            17 -> {
                p1 as BreakerGroup
                p1.breakerId
            }

            18 -> {
                p1 as SQLiteConnection
                val statement = p1.prepare("SELECT `FeatureFlag`.`id` AS `id`, `FeatureFlag`.`feature_name` AS `feature_name`, `FeatureFlag`.`feature_enabled` AS `feature_enabled`, `FeatureFlag`.`feature_state_value` AS `feature_state_value` FROM FeatureFlag")
                try {
                    val result = ArrayList<FeatureFlagEntity>()
                    // step returns true while a row is available, so every row of the table is
                    // mapped into the list; an empty table yields an empty list.
                    while (statement.step()) {
                        // Any nonzero stored feature_enabled, such as 2, maps to true and only 0
                        // maps to false; a NULL feature_state_value becomes null.
                        result += FeatureFlagEntity(
                            id = statement.getLong(0).toInt(),
                            featureName = statement.getText(1),
                            featureEnabled = statement.getLong(2).toInt() != 0,
                            featureState = if (statement.isNull(3)) null else statement.getText(
                                3
                            )
                        )
                    }
                    result
                } finally {
                    // Closing in finally releases the statement even when a read throws.
                    statement.close()
                }
            }

            19 -> {
                p1 as SQLiteConnection
                val statement = p1.prepare("DELETE FROM PendingFirmwareArtifacts")
                try {
                    // A DELETE produces no rows, so one step runs it to completion and its return
                    // value is ignored.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            20 -> {
                p1 as Int
                0
            }

            else -> {
                // Catches every unmatched selector, such as 21 or -1, and reports whether the
                // argument is null.
                p1 == null
            }
        }
    }
}
