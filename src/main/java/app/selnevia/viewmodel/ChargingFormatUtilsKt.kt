/*
 * Helpers that turn charging-session data into display text: four-decimal numbers, a date or date
 * range, elapsed time, a time range and a completion message. Each is a pure function of its
 * arguments and the default locale, and returns either a plain string or a UiText that names a
 * string resource with its format arguments. formatSessionTimeRange builds on formatElapsedTime
 * and a private time-of-day formatter.
 */
package app.selnevia.viewmodel

import app.model.TransactionEntity
import com.elmetec.android.xealnfc.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import ui.base.UiText

/**
 * An unpluggedAt of 0 is taken to mean "not set", so the charging end time is used instead.
 */
fun TransactionEntity.getSessionTimestamp(): Long {
    return if (session.unpluggedAt == 0L) session.chargingEndedAt else session.unpluggedAt
}

fun formatDecimalFourPlaces(
    value: Double?
): String {
    val v = value ?: 0.0
    // Going through toString keeps the decimal digits the double prints as; FLOOR truncates toward
    // negative infinity, so 1.23456 gives "1.2345", 2.0 gives "2.0000" and null gives "0.0000".
    return BigDecimal(v.toString())
        .setScale(4, RoundingMode.FLOOR)
        .toString()
}

fun formatDateRange(
    startTime: Long,
    endTime: Long,
    unpluggedAt: Long
): UiText {

    // As with getSessionTimestamp, a nonzero unplug time wins over the recorded end time.
    val finalEnd = if (unpluggedAt != 0L) unpluggedAt else endTime

    val startDate = SimpleDateFormat(
        "MMM d",
        Locale.getDefault()
    ).format(Date(startTime))

    val endDate = SimpleDateFormat(
        "MMM d",
        Locale.getDefault()
    ).format(Date(finalEnd))

    // Only month and day are compared; when they match, one full date taken from the start is
    // shown, otherwise the short start date and the end date with its year fill the date_range
    // resource.
    return if (startDate == endDate) {
        val fullDate = SimpleDateFormat(
            "MMM d, yyyy",
            Locale.getDefault()
        ).format(Date(startTime))

        UiText.TextValue(fullDate)
    } else {
        val end = SimpleDateFormat(
            "MMM d, yyyy",
            Locale.getDefault()
        ).format(Date(finalEnd))

        UiText.ResourceText(
            R.string.date_range,
            startDate,
            end
        )
    }
}

fun formatElapsedTime(endTime: Long, startTime: Long): String {

    // For example, 90,001 ms is 1.50002 minutes and rounds up to "2m", while 3,720,000 ms is
    // exactly 62 minutes and gives "1h 2m".
    val durationMillis = endTime - startTime

    // Round up partial minutes
    val totalMinutes = ceil(durationMillis / 1000.0 / 60).toLong()

    val hours = TimeUnit.MINUTES.toHours(totalMinutes)

    val minutes = totalMinutes - TimeUnit.HOURS.toMinutes(hours)

    return if (hours == 0L) {
        "${minutes}m"
    } else {
        "${hours}h ${minutes}m"
    }
}

/** Time of day of a timestamp, as shown in the session time range. */
private fun toDisplayTime(timestamp: Long): String =
    SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(timestamp))

/**
 * Note that the end time comes first in the arguments; the from_to resource gets the start time,
 * end time and elapsed text, in that order.
 */
fun formatSessionTimeRange(
    endTime: Long,
    startTime: Long
): UiText.ResourceText {

    val start = toDisplayTime(startTime)
    val end = toDisplayTime(endTime)

    return UiText.ResourceText(
        R.string.from_to,
        start,
        end,
        formatElapsedTime(
            endTime = endTime,
            startTime = startTime
        )
    )
}

fun buildLocalizedMessage(
    errorFlag: String?,
    kwhUsed: Double?,
    totalSpend: Double?
): UiText.ResourceText {

    // A nonnull totalSpend picks the variants that include the total, and a nonnull errorFlag
    // picks the limit-reached wording; a null kwhUsed is shown as 0.0.
    return when {
        totalSpend != null -> {
            if (errorFlag != null) {
                UiText.ResourceText(
                    R.string.charging_limit_reached_with_partial_charge_and_total,
                    errorFlag,
                    kwhUsed ?: 0.0,
                    totalSpend
                )
            } else {
                UiText.ResourceText(
                    R.string.charging_complete_with_partial_charge_and_total,
                    kwhUsed ?: 0.0,
                    totalSpend
                )
            }
        }

        errorFlag != null -> {
            UiText.ResourceText(
                R.string.charging_limit_reached_with_partial_charge,
                errorFlag,
                kwhUsed ?: 0.0
            )
        }

        else -> {
            UiText.ResourceText(
                R.string.charging_complete_with_partial_charge,
                kwhUsed ?: 0.0
            )
        }
    }
}
