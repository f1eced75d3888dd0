/*
 * Turns a TransactionEntity into display-ready fields for one charges history row. The invoke
 * factory formats the session's start and end as one date or a date range, works out the duration
 * in hours rounded to two decimals, and fills in defaults for a missing charger name or energy
 * value.
 */
package app.ui.torvarix

import android.content.Context
import app.selnevia.viewmodel.formatSessionTimeRange
import app.selnevia.viewmodel.getSessionTimestamp
import app.model.TransactionEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class TorvaRixItemViewModel(
    val appContext: Context,
    val transactionId: String,
    val dateTime: String,
    val location: String,
    val price: Double,
    val duration: Double,
    val chargerName: String,
    val chargingType: Int,
    val kwhConsumed: Double,
    val time: String
) {
    companion object {
        operator fun invoke(appContext: Context, entity: TransactionEntity): TorvaRixItemViewModel {

            var date = Date(entity.session.chargingStartedAt)
            val sdf = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            var dateTime = sdf.format(date)
            val tempDate = Date(entity.getSessionTimestamp())
            val tempDateTime = sdf.format(tempDate)
            // When start and end fall on different days, the text becomes "MMM d - MMM d, yyyy",
            // with only the end date's year shown, even if the start was in another year.
            if (tempDateTime!=dateTime){
                date = Date(entity.session.chargingStartedAt)
                dateTime = SimpleDateFormat("MMM d", Locale.getDefault()).format(date)
                date = Date(entity.getSessionTimestamp())
                dateTime+=" - "+SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(date)
            }
            // Session length in hours, rounded to two decimals
            val hours = Math.abs(entity.session.chargingStartedAt-entity.getSessionTimestamp()).toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.HOURS)
            var multiplier = 1.0
            // Two passes leave multiplier at 100, so the rounding keeps two decimals.
            repeat(2) { multiplier *= 10 }
            // For example, 1.23456 hours gives rint(123.456) = 123, which is 1.23; rint rounds
            // halves to even, so 0.125 gives 0.12.
            val duration = Math.rint(hours * multiplier) / multiplier
            // chargingType is 0 only when the location unit is exactly "PER_HOUR", otherwise 1; a
            // null charger name shows "N/A" and a null kWh shows 0.0.
            return TorvaRixItemViewModel(
                appContext = appContext,
                transactionId = entity.transactionId,
                dateTime = dateTime,
                location = entity.location.name,
                price = entity.payment.totalCost,
                duration = duration,
                chargerName = entity.chargerName ?: "N/A",
                chargingType = if (entity.location.unit == "PER_HOUR") 0 else 1,
                kwhConsumed =  entity.session.kwhConsumed ?: 0.0,
                time = formatSessionTimeRange(entity.getSessionTimestamp(), entity.session.chargingStartedAt).asString(appContext)
            )
        }
    }
}
