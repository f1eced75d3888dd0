/*
 * Builds and posts the summary notification shown when a charging session ends. execute first
 * ensures the notification channel exists. It then prices the energy from the session's rates,
 * adds an idle fee fetched for the charger, formats the body and posts it through the manager and
 * builder shared by the helper. The permission check comes only after all this work, so without
 * permission nothing is posted but the fee lookup still runs.
 */
package app.unplug

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.selnevia.viewmodel.formatDecimalFourPlaces
import app.model.ChargingSessionResultEntity
import app.model.CurrentChargingInfoEntity
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import renvotra.CalculateRenvoTraUseCase
import kotlin.coroutines.cancellation.CancellationException

class ChargingEndNotificationJob(private val deps: ChargingSessionEndNotificationHelper, private val session: ChargingSessionResultEntity, private val energyKwh: Double?, private val request: CurrentChargingInfoEntity) {
    suspend fun execute() {
        val context = deps.context
        val notificationManager = deps.notificationManagerCompat
        // The channel is created only when missing, so its name and importance are fixed at first
        // creation; the builder posts to this same channel id.
        if (notificationManager.getNotificationChannel(deps.channelId) == null) {
            notificationManager.createNotificationChannel(NotificationChannel(deps.channelId, "Charging session events", NotificationManager.IMPORTANCE_HIGH))
        }

        // Unit 0 uses the first price rate, any other unit the second one.
        var price = 0.0
        // If both rates are zero, price stays 0.0. If energyKwh is null, the chosen rate itself
        // becomes the price. Example: unit 0, resultDtXPrice 0.5 and energyKwh 10.0 give 5.0.
        if (session.result_dT_X_price != 0.0 || session.result_consKWh_X_price != 0.0) {
            if (energyKwh != null) {
                if (request.unit == 0) price = session.result_dT_X_price * energyKwh
                else price = session.result_consKWh_X_price * energyKwh
            } else {
                if (request.unit == 0) price = session.result_dT_X_price
                else price = session.result_consKWh_X_price
            }
        }

        // A consumedKWh of exactly 0.0 counts as unknown and selects the body string without the
        // energy part.
        val kwh = if (session.consumedKWh != 0.0) session.consumedKWh else null
        val energyInfo = if (kwh != null) {
            val unit = context.getString(R.string.label_energy_unit)
            "${context.getString(R.string.session_cost_normal_duration, formatDecimalFourPlaces(kwh), unit)}"
        } else null

        val schedule = deps.sessionRepository.executeAsCoroutine(request.chargerId)
        var renvoTra: Double? = 0.0
        try {
            // The idle fee is requested only when a schedule exists and an unplug time was
            // recorded. A null renvoTraRate, renvoTraRateTo or scheduleNote throws at its !!, and
            // the catch logs it with renvoTra left at 0.0. A null response sets renvoTra to null,
            // which the total treats as zero.
            if (schedule != null && session.unpluggedAt != 0L) {
                val params = CalculateRenvoTraUseCase.Params(
                    schedule.renvoTraRate!!, schedule.renvoTra, session.unpluggedAt, session.chargeStartAt, session.chargeStopAt,
                    schedule.renvoTraRateTo!!, schedule.renvoTraEnabledFrom, schedule.renvoTraEnabledTo,
                    schedule.scheduleNote!!, deps.preferencesHelper.getRetryCount()
                )
                val responseData = deps.renvoTraCalculator.executeAsCoroutine(params)
                renvoTra = responseData?.renvoTra
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            deps.logger.errorFormatted("Error calculating idle fee. Error: " + ex.message)
        }

        // Example: price 5.0 and idle fee 1.5 give a total of 6.5, formatted by price_fmt.
        val totalCost = price + (renvoTra ?: 0.0)
        val totalStr = context.getString(R.string.price_fmt, totalCost)
        val body = if (energyInfo != null) context.getString(R.string.send_session_summary_notification, totalStr, energyInfo)
        else context.getString(R.string.send_session_summary_notification_no_energy, totalStr)

        // FLAG_ACTIVITY_SINGLE_TOP reuses a MainActivity already on top instead of stacking
        // another, and FLAG_IMMUTABLE stops the receiver from altering the intent.
        val intent = Intent(context, MainActivity::class.java).setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val flags = PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, flags)

        // This is the helper's single lazy builder, so every field set here overwrites what an
        // earlier run set on it.
        val notificationBuilder = deps.notificationBuilder
        notificationBuilder.setContentTitle(context.getString(R.string.session_completed_title))
        notificationBuilder.setContentText(body)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setSmallIcon(R.drawable.elmetec_xe_ic_notification_icon_round)
        notificationBuilder.setColor(context.getColor(R.color.colorAccent))
        val notification = notificationBuilder.build()

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return

        // The null tag and fixed id make each new summary replace the previous one rather than add
        // another.
        notificationManager.notify(null, 42225, notification)
    }
}
