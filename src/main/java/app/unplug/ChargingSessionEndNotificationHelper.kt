/*
 * Holds the dependencies that ChargingEndNotificationJob reads. The manager and builder are
 * created lazily, once per helper, and then shared, so every job given this helper reuses the same
 * builder.
 */
package app.unplug

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import app.model.ChargingSessionResultEntity
import app.model.CurrentChargingInfoEntity
import androidx.core.app.NotificationManagerCompat
import app.config.AppCoroutineDispatchers
import app.di3.BaseApplication
import app.featureflags.AppPreferences
import renvotra.CalculateRenvoTraUseCase
import logging.LogHelper
import usecase.charging.GetUserScheduleForChargerEntityUseCase as ChargerUseCase

class ChargingSessionEndNotificationHelper(val context: BaseApplication, val renvoTraCalculator: CalculateRenvoTraUseCase, val sessionRepository: ChargerUseCase, val appCoroutineDispatchers: AppCoroutineDispatchers, val logger: LogHelper, val preferencesHelper: AppPreferences, val channelId: String) {
    val notificationManagerCompat by lazy { NotificationManagerCompat.from(context) }
    val notificationBuilder by lazy { NotificationCompat.Builder(context, channelId) }

    /** Creates the session-events channel if it is missing (ChargingService calls it before going foreground). */
    fun initChannel() {
        if (notificationManagerCompat.getNotificationChannel(channelId) == null) {
            notificationManagerCompat.createNotificationChannel(NotificationChannel(channelId, "Charging session events", NotificationManager.IMPORTANCE_HIGH))
        }
    }

    /** Posts the end-of-session summary: the session result priced with the selected option's rate multiplier. */
    suspend fun showDialog(session: ChargingSessionResultEntity, rateMultiplier: Double?, chargingInfo: CurrentChargingInfoEntity) {
        ChargingEndNotificationJob(this, session, rateMultiplier, chargingInfo).execute()
    }
}
