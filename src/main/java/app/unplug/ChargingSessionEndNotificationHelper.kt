/*
 * Holds the dependencies that ChargingEndNotificationJob reads. The manager and builder are
 * created lazily, once per helper, and then shared, so every job given this helper reuses the same
 * builder.
 */
package app.unplug

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.config.AppCoroutineDispatchers
import app.di3.BaseApplication
import app.featureflags.AppPreferences
import renvotra.CalculateRenvoTraUseCase
import logging.LogHelper
import usecase.charging.ChargerUseCase

class ChargingSessionEndNotificationHelper(val context: BaseApplication, val renvoTraCalculator: CalculateRenvoTraUseCase, val sessionRepository: ChargerUseCase, val appCoroutineDispatchers: AppCoroutineDispatchers, val logger: LogHelper, val preferencesHelper: AppPreferences, val channelId: String) {
    val notificationManagerCompat by lazy { NotificationManagerCompat.from(context) }
    val notificationBuilder by lazy { NotificationCompat.Builder(context, channelId) }
}
