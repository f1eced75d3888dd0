/*
 * Computes an idle fee for the time a vehicle stayed plugged in after charging ended, running on
 * the I/O dispatcher. The epoch times are turned into wall-clock times in the location's zone. A
 * day-by-day loop then sums how much the idle span, from charging end to unplug, overlaps each
 * day's enabled-hours window, which may wrap past midnight. The grace period is subtracted, and
 * the remainder is converted to hours, priced at the hourly rate, rounded up to cents and capped
 * at the maximum. The companion helpers do the zone conversion and measure each window's overlap.
 */
package renvotra

import app.config.AppCoroutineDispatchers
import app.powerconfig.UseCaseCoroutine
import kotlinx.coroutines.withContext
import logging.EventBus
import logging.LogHelper
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

/**
 * Calculate idle fee
 *
 * chargeable Idle period is the idle time inside the enabled hours, subtract the grace period.
 */
class CalculateRenvoTraUseCase constructor(
    private val logger: LogHelper,
    eventBus: EventBus,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) :
    UseCaseCoroutine<CalculateRenvoTraUseCase.CalculatedRenvoTra, CalculateRenvoTraUseCase.Params>(
        eventBus = eventBus,
        mainDispatcher = appCoroutineDispatchers.main,
        ioDispatcher = appCoroutineDispatchers.io,
    ) {

    init {
        logger.setTag("[CalculateRenvoTraUC]")
    }

    /**
     * Runs the whole calculation on the I/O dispatcher and returns both the chargeable hours and
     * the fee.
     */
    override suspend fun executeAsCoroutineInternal(params: Params): CalculatedRenvoTra =
        withContext(appCoroutineDispatchers.io) {

            val maxRenvoTra = params.maxRenvoTra

            /**
             * Time zone name of the location
             */
            val locationTimeZone: String = params.locationTimezone

            /**
             * Miliseconds for unplug time
             */
            val unpluggedTimeMs = params.unpluggedTimeUtcMilis

            /**
             * time in milliseconds when charging ended
             */

            val chargingEndTimeMs = params.chargingEndTimeUtcMilis

            // Both order checks run before the zero-rate and zero-span shortcuts, so a zero rate
            // with inverted times still throws.
            if (unpluggedTimeMs.compareTo(chargingEndTimeMs) < 0) {
                throw IllegalArgumentException("unplug time cannot be less than end time. $unpluggedTimeMs is < $chargingEndTimeMs")
            }

            /**
             * time in milliseconds when charging started
             */
            val chargeStartTimeMs = params.chargingStartTimeUtcMilis

            if (chargingEndTimeMs < chargeStartTimeMs) {
                throw IllegalArgumentException("charging end time cannot be less than the start time.  $chargingEndTimeMs is < $chargeStartTimeMs")
            }

            val gracePeriodDuration = params.gracePeriodDurationSeconds
            val renvoTraRatePerHour = params.renvoTraRatePerHour
            if (renvoTraRatePerHour == .0) {
                logger.debugFormatted("The idle fee is \$0, no need to make any calculation")
                return@withContext CalculatedRenvoTra(0.0, 0.0)
            }

            // Equal times mean the idle span is empty, so the fee and the hours are both zero.
            if (unpluggedTimeMs.compareTo(chargingEndTimeMs) == 0) {
                logger.debugFormatted("The charging end time is the same as the unplugged time, no need to make any calculation")
                return@withContext CalculatedRenvoTra(0.0, 0.0)
            }




            logger.debugFormatted("chargingEndTimeMs=$chargingEndTimeMs unpluggedTimeMs=$unpluggedTimeMs")
            val totalChargingDuration: Long = chargingEndTimeMs - chargeStartTimeMs
                val chargingDurationInSeconds = TimeUnit.MILLISECONDS.toSeconds(totalChargingDuration)
            logger.debugFormatted("Checking how long the charging duration $totalChargingDuration (whole seconds=$chargingDurationInSeconds) vs sessionDurationLessThanSeconds ${params.sessionDurationLessThanSeconds} ")
            // The comparison uses whole seconds, truncated. For example, 59,999 ms counts as 59 s,
            // which is below a threshold of 60, so no idle time is charged.
            val chargeableIdlePeriodMs = if  (TimeUnit.MILLISECONDS.toSeconds(totalChargingDuration) < params.sessionDurationLessThanSeconds) {
                logger.debugFormatted("Charging Duration is less than ${params.sessionDurationLessThanSeconds} seconds, returning 0 idle fee")
                0.0
            } else {
                // A missing start or end hour defaults to the full day, 0 to 23. Any hour outside
                // 0–23 makes LocalDateTime.of throw.
                val lower = params.renvoTraEnabledFromMilitaryTime ?: 0
                val upper = params.renvoTraEnabledToMilitaryTime ?: 23
                // ZoneId.of throws for a zone name it does not recognise.
                val zoneId = ZoneId.of(locationTimeZone)
                // The loop cursor starts at the charging end, which is the start of the idle span.
                // endTimeDatetime holds the unplug time.
                var unplugDateTime = epochMillisToLocalDateTime(chargingEndTimeMs, zoneId)
                val endTimeDatetime = epochMillisToLocalDateTime(unpluggedTimeMs, zoneId)
                var chargableIdleMilis = 0.0
                // Each pass builds the window for the cursor's calendar day, clips it to the idle
                // span, adds the positive overlaps and moves on one day. The loop stops once the
                // cursor is no longer before unplug plus 24 hours, so the unplug day's window is
                // always visited.
                do {
                    if (upper < lower) {
                        // Enabled hours wrap past midnight: count from lower to the end of the day
                        // and from the start of the day to upper.
                        var start2 = LocalDateTime.of(
                            unplugDateTime.year,
                            unplugDateTime.monthValue,
                            unplugDateTime.dayOfMonth,
                            lower, 0
                        )
                        var start2StartOfDay = LocalDateTime.of(
                            unplugDateTime.year,
                            unplugDateTime.monthValue,
                            unplugDateTime.dayOfMonth,
                            0, 0
                        )

                        var end2 = LocalDateTime.of(
                            unplugDateTime.year,
                            unplugDateTime.monthValue,
                            unplugDateTime.dayOfMonth,
                            upper, 0
                        )
                        var end2EndOfDAy = LocalDateTime.of(
                            unplugDateTime.year,
                            unplugDateTime.monthValue,
                            unplugDateTime.dayOfMonth,
                            23, 59, 59
                        )


                        val endTime =
                            epochMillisToLocalDateTime(unpluggedTimeMs, zoneId)
                        // This is the evening part of a wrapped window. It runs from the lower
                        // hour to whichever comes first, unplug or 23:59:59 of the cursor's day.
                        val candidateMilis =
                            epochMillisToLocalDateTime(chargingEndTimeMs, zoneId).hoursInMilis(
                                start2, minOf(endTime, end2EndOfDAy)
                            )
                        // A zero or negative overlap means the window lies wholly before charging
                        // end or after unplug, so it adds nothing.
                        if (candidateMilis > 0L) {
                            chargableIdleMilis += candidateMilis.toDouble()
                        }
                        // This is the morning part, from midnight to the upper hour or unplug. For
                        // example, with hours 22 to 6, charging ending at 23:00 and unplug the
                        // next day at 07:00, day one adds 59m59s and day two adds 6h, for 6h59m59s
                        // in total.
                        var endedSession =
                            epochMillisToLocalDateTime(chargingEndTimeMs, zoneId).hoursInMilis(
                                start2StartOfDay,
                                minOf(end2, epochMillisToLocalDateTime(unpluggedTimeMs, zoneId))
                            )
                        if (endedSession > 0L) {
                            chargableIdleMilis += endedSession.toDouble()
                        }


                    } else {
                        val start2 = LocalDateTime.of(
                            unplugDateTime.year,
                            unplugDateTime.monthValue,
                            unplugDateTime.dayOfMonth,
                            lower,
                            0
                        )
                        // With no configured end hour the window closes at 23:59:59. With one, it
                        // closes on the hour, so an end hour of 18 means 18:00:00.
                        val end2 = LocalDateTime.of(
                            unplugDateTime.year,
                            unplugDateTime.monthValue,
                            unplugDateTime.dayOfMonth,
                            upper,
                            if (params.renvoTraEnabledToMilitaryTime == null) 59 else 0,
                            if (params.renvoTraEnabledToMilitaryTime == null) 59 else 0
                        )
                        val endTime =
                            epochMillisToLocalDateTime(unpluggedTimeMs, zoneId)
                        val candidateMilis =
                            epochMillisToLocalDateTime(chargingEndTimeMs, zoneId).hoursInMilis(
                                start2, minOf(end2, endTime)
                            )
                        if (candidateMilis > 0L) {
                            chargableIdleMilis += candidateMilis.toDouble()
                        }
                    }

                    // Adding 24 hours to a LocalDateTime keeps the same clock time on the next
                    // calendar day.
                    unplugDateTime = unplugDateTime.plus(24, ChronoUnit.HOURS)
                } while (unplugDateTime < endTimeDatetime.plus(24, ChronoUnit.HOURS))


                // The grace period is in seconds, so it is scaled to milliseconds. For example,
                // 6h59m59s minus a 600 s grace leaves 6h49m59s.
                val chargeableIdlePeriod = chargableIdleMilis - gracePeriodDuration * 1000
                logger.debugFormatted("chargeableIdlePeriodMs $chargeableIdlePeriod =  $chargableIdleMilis - ${gracePeriodDuration * 60000L}")
                // If the grace period exceeds the idle time, the result is clamped to zero rather
                // than going negative.
                val chargeableIdleDuration = max(
                    0.0,
                    chargeableIdlePeriod
                )
                logger.debugFormatted("chargeableIdleDuration from max! $chargeableIdlePeriod")
                chargeableIdleDuration
            }

            // Converts the chargeable milliseconds to fractional hours; 5,400,000 ms is 1.5 hours.
            val hours = chargeableIdlePeriodMs.milliseconds.toDouble(DurationUnit.HOURS)


            val decimals = 10.0.pow(2)
            // The fee is rounded up to cents, then capped. For example, 20 minutes at 1.00 per
            // hour gives 0.3333, ceil(33.33) is 34, so the fee is 0.34, unless maxRenvoTra is
            // lower.
            val calculatedRate = min(maxRenvoTra, ceil(renvoTraRatePerHour * hours * decimals) / decimals)

            logger.debugFormatted("calculated idle fee rate $calculatedRate - calculated idle fee renvoTraRatePerHour=$renvoTraRatePerHour - $hours")
            return@withContext CalculatedRenvoTra(
                chargeableDurationInHours = hours,
                renvoTra = calculatedRate,
            )

        }

    companion object {


        fun epochMillisToLocalDateTime(
            timeMillis: Long,
            zoneId: ZoneId,
        ): LocalDateTime {
            // Gives the wall-clock date and time at that instant in the given zone.
            return Instant.ofEpochMilli(timeMillis)
                .atZone(zoneId)
                .toLocalDateTime()
        }

        fun localDateTimeToEpochMillis(time: LocalDateTime): Long {
            // Reading a local time as if it were UTC makes differences between two local times
            // equal their wall-clock difference, whatever the zone's offset.
            return time.toInstant(ZoneOffset.UTC)
                .toEpochMilli()
        }

        /**
         * Milliseconds from the later of this time and [start] until [end]; not positive when they don't overlap.
         */
        fun LocalDateTime.hoursInMilis(
            start: LocalDateTime,
            end: LocalDateTime): Long {
            val t1 = localDateTimeToEpochMillis(end)
            // The overlap starts at the later of the window start and the receiver, which here is
            // always the charging end.
            val t2 = localDateTimeToEpochMillis(maxOf(start, this))
            return (t1 - t2)
        }

    }

    /**
     * All times are epoch milliseconds. The enabled hours are whole hours from 0 to 23, and a
     * start hour greater than the end hour means a window that wraps past midnight.
     */
    data class Params constructor(
        /**
         *  Max ide fee, cant go over this value
         */
        val maxRenvoTra: Double,
        val renvoTraRatePerHour: Double,
        val unpluggedTimeUtcMilis: Long,
        val chargingStartTimeUtcMilis: Long,
        val chargingEndTimeUtcMilis: Long,
        val gracePeriodDurationSeconds: Double,
        val renvoTraEnabledFromMilitaryTime: Int?,
        val renvoTraEnabledToMilitaryTime: Int?,
        val locationTimezone: String,
        val sessionDurationLessThanSeconds: Int,
    )

    /**
     * Result of the calculation. Both values are 0.0 when the rate is zero or the idle span is
     * empty.
     */
    data class CalculatedRenvoTra(
        /**
         * Chargeable duration in hours
         */
        val chargeableDurationInHours: Double,

        /**
         * Idle fee for that duration, rounded up to two decimals and capped at the max idle fee
         */
        val renvoTra: Double,
    )
}
