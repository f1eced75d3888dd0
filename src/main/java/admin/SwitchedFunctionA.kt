package admin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import app.ble.home.UNUSED_ZERO
import app.callbacks2.AppUtils
import app.lambdas.ResponseHolder
import app.model.FeatureFlagEntity
import app.panel.model.BreakerGroup
import app.ui.dropdown.FlowArrayWrapper
import app.ui.dropdown.FlowListWrapper
import app.ui.dropdown.ListItemSource
import com.elmetec.android.xealnfc.service.command.FOTAReset
import com.elmetec.android.xealnfc.service.command.OTA5
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerInfoScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.PrepareAdminAsyncConnection
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario
import escape.StringEscaper
import flows.PairResult
import json.ValueHolder

/**
 * One lambda object standing in for many unrelated one-argument functions; selector picks the
 * body. Each branch casts p1 to the type it expects, so a call with a mismatched selector and
 * argument throws ClassCastException.
 */
class SwitchedFunctionA(@JvmField val selector : Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Selectors 0 to 20 each have a fixed body; any other value falls to the null check at the
        // end. Renumbering a branch changes behaviour for every call site built with that number.
        return when (selector) {
            0 -> {
                p1 as DefaultScenarioContext
                ChargerInfoScenario.isNorviRiaEnabled(p1)
            }

            1 -> {
                p1 as DefaultScenarioContext
                FOTAUploadFirmwareScenario.isOta5Ready(p1)
            }

            2 -> {
                p1 as DefaultScenarioContext
                PrepareAdminAsyncConnection.isBleSupported(p1)
            }

            3 -> {
                p1 as DefaultScenarioContext
                TryStartBleQuickChargeScenario.isBleQuickChargeAvailable(p1)
            }

            4 -> {
                p1 as DefaultScenarioContext
                TryStartChargeScenario.isStopChargeRequired(p1)
            }

            5 -> {
                p1 as AnimatedContentTransitionScope<*>
                // Crossfade where the incoming content fades in while the outgoing fades out, both
                // over 3000 ms, so the two overlap for the full three seconds.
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
                // A null argument fails this cast, so the check only ever sees a real string; an
                // empty string yields true.
                p1 as String
                p1.isEmpty()
            }

            9 -> {
                Unit
            }

            10 -> {
                p1 as Map.Entry<*, *>
                // Key must be a String and value a ValueHolder, or the cast throws. The result is
                // the quoted key, a colon and the value's string form, e.g. key a gives
                // "a":<value>.
                val key = p1.key as String
                val value = p1.value as ValueHolder
                buildString {
                    StringEscaper.appendQuoted(key, this)
                    append(':')
                    append(value)
                }
            }

            11 -> {
                val elements = p1 as List<ListItemSource>
                val elementFlows = elements.map { element ->
                    element.valueFlow()
                }
                // Combines the value flows of all elements
                val combinedFlow = if (elementFlows.none()) {
                    AppUtils.toFlow(af.q_2.L(emptyList<List<Nothing>>().toList()))
                } else {
                    FlowArrayWrapper(elementFlows.toList().toTypedArray())
                }

                // First holds the combined flow, second wraps the individual element flows in
                // their original order.
                PairResult(
                    combinedFlow,
                    FlowListWrapper(elementFlows)
                )
            }

            12 -> {
                (p1 as ResponseHolder?)
                    ?.data ?: AppUtils.toFlow(emptyMap<String, Any>())
            }

            13 -> {
                p1 as DefaultScenarioContext
                FOTAReset.reset(p1)
            }

            14 -> {
                p1 as DefaultScenarioContext
                OTA5.successCallback(p1)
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
                // Columns are read by position below, so the order in this SELECT must match the
                // indexes 0 to 3.
                val statement = p1.prepare("SELECT `FeatureFlag`.`id` AS `id`, `FeatureFlag`.`feature_name` AS `feature_name`, `FeatureFlag`.`feature_enabled` AS `feature_enabled`, `FeatureFlag`.`feature_state_value` AS `feature_state_value` FROM FeatureFlag")
                try {
                    val result = ArrayList<FeatureFlagEntity>()
                    while (statement.step()) {
                        result += FeatureFlagEntity(
                            id = statement.getLong(0).toInt(),
                            featureName = statement.getText(1),
                            featureEnabled = statement.getLong(2).toInt() != 0,
                            featureStateValue = if (statement.isNull(3)) null else statement.getText(
                                3
                            )
                        )
                    }
                    result
                } finally {
                    // The statement is closed even when a read or the entity constructor throws.
                    statement.close()
                }
            }

            19 -> {
                p1 as SQLiteConnection
                val statement = p1.prepare("DELETE FROM PendingFirmwareArtifacts")
                try {
                    // A single step is enough to run the DELETE; it returns no rows.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            20 -> {
                // The argument must be an Int or this throws; the result is always 0 whatever its
                // value.
                p1 as Int
                UNUSED_ZERO
                0
            }

            else -> {
                // Fallback for unknown selectors: true only when the argument is null.
                p1 == null
            }
        }
    }
}
