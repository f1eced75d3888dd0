/*
 * Turns one Int chosen at construction into one of several unrelated callbacks behind a single
 * Function1. The callbacks are checks on a DefaultScenarioContext, Compose semantics setters (a
 * heading or a test tag), a fade ContentTransform, an upload-queue filter, a WebView page load and
 * SQLite reads that build entity objects. The caller fixes the behaviour with kind and must then
 * pass an argument whose runtime type matches that branch, or the cast throws ClassCastException.
 * The only state is the immutable kind, so one instance can be reused.
 */
package admin

import android.webkit.WebView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired
import app.model.AdminChargerPubKeyEntity
import app.model.ChargingSessionResultEntity
import app.model.UserVehicleEntity
import app.profile.QueueItemType
import app.profile.UploadQueueItem

/**
 * kind is not validated, so any value without its own branch, such as 8 or 25, falls to the else
 * branch and returns null.
 */
class ScenarioResultMapper(val kind: Int) : Function1<Any?, Any?> {

    /**
     * The result type depends on kind: Boolean for 0–3 and 7, Unit for the semantics setters,
     * ContentTransform for 6, and a list, an entity or null for the database branches.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            // True when the scenario does not require stopping the charge.
            0 -> !(o as DefaultScenarioContext).isStopChargeRequired
            1 -> (o as DefaultScenarioContext).fota.isOTA4()
            // The && short-circuits, so shouldAttemptOta4FwUpgrade is only evaluated when no
            // stop-charge is required; the result is true only when both conditions hold.
            2 -> (o as DefaultScenarioContext).let { !it.isStopChargeRequired && it.fota.shouldAttemptOta4FwUpgrade() }
            3 -> (o as DefaultScenarioContext).fwVersion.supportsCSOAndStopViaBLE
            4 -> {
                (o as SemanticsPropertyReceiver).heading()
                Unit
            }
            5 -> {
                (o as SemanticsPropertyReceiver).testTag = "notificationDisclosureTitle"
                Unit
            }
            6 -> {
                // The cast only checks the argument's type, because the transform below does not
                // use the scope, and a wrong type throws here.
                o as AnimatedContentTransitionScope<*>
                // The fade-in and fade-out both use a 300 ms tween and run together, so swapping
                // content crossfades over 300 ms.
                ContentTransform(fadeIn(tween(300)), fadeOut(tween(300)))
            }
            // True only for QUICK_REPORT items, so the callback works as a filter that keeps quick
            // reports.
            7 -> (o as UploadQueueItem).type == QueueItemType.QUICK_REPORT
            // 8: left out: an obfuscated library internal lambda (Ze.q_2; library not identified).
            9 -> {
                (o as SemanticsPropertyReceiver).testTag = "vehicleInfoTitle"
                Unit
            }
            // 10, 11: left out: Stripe country-picker / form-field internal lambdas.
            12 -> (o as WebView).loadUrl("https://appassets.androidplatform.net/assets/faq_v2.0.8/index.html")
            // 13-16: left out: Stripe card-form and Link internal lambdas (the library runs its own).
            17 -> {
                (o as SemanticsPropertyReceiver).testTag = "feedbackDescription"
                Unit
            }
            18 -> {
                val connection = o as SQLiteConnection
                // ORDER BY charger_id ASC gives a stable, sorted list, for example "A1" before
                // "B7".
                val statement = connection.prepare("SELECT `AdminChargerPubKeyEntity`.`charger_id` AS `charger_id`, `AdminChargerPubKeyEntity`.`publicKey` AS `publicKey` FROM AdminChargerPubKeyEntity order by charger_id ASC")
                try {
                    val result = ArrayList<AdminChargerPubKeyEntity>()
                    // step returns false once the rows run out, so an empty table yields an empty
                    // list rather than null.
                    while (statement.step()) {
                        val chargerId = statement.getText(0)
                        // publicKey is nullable in the table, so isNull is checked first and null
                        // is stored instead of reading a blob.
                        val publicKey = if (statement.isNull(1)) null else statement.getBlob(1)
                        result.add(AdminChargerPubKeyEntity(chargerId, publicKey))
                    }
                    result
                } finally {
                    // The finally block releases the prepared statement even when a read or a
                    // constructor throws.
                    statement.close()
                }
            }
            19 -> {
                val connection = o as SQLiteConnection
                // Only the row with id = 1 is queried, so the table is read as holding a single
                // result record.
                val statement = connection.prepare("SELECT `charging_session_result`.`id` AS `id`, `charging_session_result`.`is_ready_session_result` AS `is_ready_session_result`, `charging_session_result`.`charge_start_at` AS `charge_start_at`, `charging_session_result`.`charge_stop_at` AS `charge_stop_at`, `charging_session_result`.`result_dt_x_price` AS `result_dt_x_price`, `charging_session_result`.`result_cons_kwh_x_price` AS `result_cons_kwh_x_price`, `charging_session_result`.`result_parking_rate` AS `result_parking_rate`, `charging_session_result`.`result_late_fee` AS `result_late_fee`, `charging_session_result`.`consumed_kwh` AS `consumed_kwh`, `charging_session_result`.`unplugged_at` AS `unplugged_at` FROM charging_session_result WHERE id = 1")
                try {
                    // With no row for id 1, the branch returns null instead of throwing.
                    if (statement.step()) {
                        // The id is read as a Long and narrowed with toInt, so a value outside the
                        // Int range would wrap.
                        val id = statement.getLong(0).toInt()
                        // The flag is stored as an integer: 0 maps to false and any other value,
                        // for example 1, maps to true.
                        val isReadySessionResult = statement.getLong(1).toInt() != 0
                        val chargeStartAt = statement.getLong(2)
                        val chargeStopAt = statement.getLong(3)
                        val resultDtXPrice = statement.getDouble(4)
                        val resultConsKwhXPrice = statement.getDouble(5)
                        val resultParkingRate = statement.getDouble(6)
                        val resultLateFee = statement.getDouble(7)
                        val consumedKwh = statement.getDouble(8)
                        val unpluggedAt = statement.getLong(9)
                        ChargingSessionResultEntity(
                            id,
                            isReadySessionResult,
                            chargeStartAt,
                            chargeStopAt,
                            resultDtXPrice,
                            resultConsKwhXPrice,
                            resultParkingRate,
                            resultLateFee,
                            consumedKwh,
                            unpluggedAt
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            20 -> {
                val connection = o as SQLiteConnection
                // The query follows the same single-row pattern as the charging-result read, keyed
                // on id = 1, and returns null when that vehicle row is absent.
                val statement = connection.prepare("SELECT `uservehicleentity`.`id` AS `id`, `uservehicleentity`.`make` AS `make`, `uservehicleentity`.`model` AS `model` FROM uservehicleentity WHERE id = 1")
                try {
                    if (statement.step()) {
                        val id = statement.getLong(0).toInt()
                        val make = statement.getText(1)
                        val model = statement.getText(2)
                        UserVehicleEntity(id, make, model)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            // else: left out: a Stripe internal lambda (ib.e_2 flow mapping).
            else -> null
        }
    }
}
