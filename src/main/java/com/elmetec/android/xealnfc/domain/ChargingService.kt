/*
 * Keeps a foreground service alive during a charging session and reacts to results emitted by
 * ScenarioExecutor. onStartCommand launches one collector on the result flow and promotes the
 * service to the foreground with a notification on the session-end channel. A successful
 * stop-charge scenario runs onScenarioSucceeded, which records the session result, works out a
 * rate multiplier, shows the end dialog and sends the charging end; the service stops itself from
 * that send's callback. A failed stop-charge scenario stops the service unless the failure is of
 * one of two ignored kinds. onDestroy cancels the collector's scope, and onTaskRemoved stops the
 * service on Android Q and later when a location permission is missing.
 */
package com.elmetec.android.xealnfc.domain

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationCompat
import android.app.ForegroundServiceStartNotAllowedException
import app.model.ChargingSessionResultEntity
import app.model.CurrentChargingInfoEntity
import app.scheduling.WorkScheduler
import app.unplug.ChargingSessionEndNotificationHelper
import app.unplug.SendChargingEndUseCase
import domain.chargingstate.GetCurrentChargingInfoUseCase
import domain.chargingstate.SetChargingSessionResultUseCase
import domain.chargingstate.SetChargingStateInCurrentChargingInfo as SetChargingStateUseCase
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.util.ScenarioUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import usecase.charging.GetChargerSpeedOptionSelectedUseCase
import usecase.charging.GetChargerSpeedOptionsUseCase

@AndroidEntryPoint
class ChargingService : Service() {

    @Inject
    lateinit var getCurrentChargingInfoUseCase: GetCurrentChargingInfoUseCase

    @Inject
    lateinit var scenarioExecutor: ScenarioExecutor

    @Inject
    lateinit var setChargingSessionResultUseCase: SetChargingSessionResultUseCase

    @Inject
    lateinit var sendChargingEndUseCase: SendChargingEndUseCase

    @Inject
    lateinit var setChargingStateInCurrentChargingInfo: SetChargingStateUseCase

    @Inject
    lateinit var chargingSessionEndNotificationHelper: ChargingSessionEndNotificationHelper

    @Inject
    lateinit var chargingNotificationHelper: GetChargerSpeedOptionsUseCase

    @Inject
    lateinit var scenarioResultHelper: GetChargerSpeedOptionSelectedUseCase

    @Inject
    lateinit var workRequest: WorkScheduler

    @Inject
    lateinit var dispatchers: app.config.AppCoroutineDispatchers

    /**
     * Lazy because dispatchers is injected, so the scope must first be touched after injection.
     * The SupervisorJob keeps one failed child from cancelling the scope; onDestroy cancels it.
     */
    private val serviceScope by lazy { CoroutineScope(SupervisorJob() + dispatchers.main) }

    /**
     * Lazy because it reads the injected helper's channel id; initChannel runs before this builder
     * is first built in onStartCommand.
     */
    private val notificationBuilder by lazy { NotificationCompat.Builder(this, chargingSessionEndNotificationHelper.channelId) }

    private var sessionTag: String? = null

    /**
     * Held so that a repeated start command can see whether the collector is still active.
     */
    private var resultCollectorJob: Job? = null

    companion object {
        private val NON_DIGIT_REGEX = Regex("[^0-9]")

        /**
         * The steps run in order: state update, ledger work, storing the result, looking up the
         * multiplier, dialog, and finally sending the end, which stops the service.
         */
        suspend fun onScenarioSucceeded(
            service: ChargingService,
            result: ScenarioResult.Success
        ) {
            service.setChargingStateInCurrentChargingInfo.executeAsCoroutine(false, true)

            val scenarioContext = result.context
            service.workRequest.enqueueLedgersWork()
            val sessionResult = ChargingSessionResultEntity(
                isReadySessionResult = true, // a finished session: the home opens the recent-session popup for it
                chargeStartAt = scenarioContext.chargerSessionInfo.chargeStartAt,
                chargeStopAt = scenarioContext.chargerSessionInfo.chargeStopAt,
                result_dT_X_price = scenarioContext.chargerSessionInfo.result_dT_X_price,
                result_consKWh_X_price = scenarioContext.chargerSessionInfo.result_consKWh_X_price,
                resultParkingRate = scenarioContext.chargerSessionInfo.resultParkingRate,
                resultLateFee = scenarioContext.chargerSessionInfo.resultLateFee,
                consumedKWh = scenarioContext.chargerSessionInfo.consumedKWh
            )
            service.setChargingSessionResultUseCase.executeAsCoroutine(sessionResult, true)
            // With no stored charging info, a default entity is used, so the option lookups below
            // receive its default chargerId.
            val currentChargingInfo =
                service.getCurrentChargingInfoUseCase.executeAsCoroutine(
                    Unit,
                    true
                ) ?: CurrentChargingInfoEntity()
            // A null options result becomes an empty list, so the find below yields null instead
            // of failing.
            val availableOptions =
                withContext(service.dispatchers.io) {
                    service.chargingNotificationHelper.executeAsCoroutine(currentChargingInfo.chargerId, true)
                } ?: listOf()
            val userSelectedOption =
                withContext(service.dispatchers.io) {
                    service.scenarioResultHelper.executeAsCoroutine(currentChargingInfo.chargerId, true)
                }
            // For example, a selected option id 2 with options [id 1 ×1.0, id 2 ×1.5] gives 1.5.
            // The result is null when nothing is selected or no option id matches.
            val rateMultiplier =
                userSelectedOption?.let { option ->
                    availableOptions.find { it.optionId == option.selectedOptionId }?.optionRateMultiplier
                }
            service.chargingSessionEndNotificationHelper.showDialog(
                sessionResult,
                rateMultiplier,
                currentChargingInfo
            )
            // The service stops only inside this callback, so if the use case never invokes it,
            // the service stays in the foreground.
            service.sendChargingEndUseCase.execute(
                "Tap",
                GlobalScope,
                false,
                { _, _ ->
                    service.stopForeground(true)
                    service.stopSelf()
                    true
                }
            )
        }
    }

    override fun onCreate() {
        (dagger.hilt.android.internal.managers.ServiceComponentManager(this).generatedComponent() as app.di3.ChargingServiceInjector).injectChargingService(this)
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Cancelling the scope ends the result collector, so no further results are handled after
        // destruction.
        serviceScope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Only one collector runs on the flow; a repeated start command does not launch another.
        if (resultCollectorJob?.isActive != true) resultCollectorJob = serviceScope.launch(dispatchers.main) {
            scenarioExecutor.result.collect { result ->
                when (result) {
                    is ScenarioResult.Success -> {
                        // Successes of scenarios that are not stop-charge scenarios are ignored.
                        if (ScenarioUtils.isAnyStopChargeScenario(result.context)) onScenarioSucceeded(
                            this@ChargingService,
                            result
                        )
                    }

                    is ScenarioResult.Fail -> {
                        // For a stop-charge failure, an "AVAILABILITY_RESP_NO" message or a
                        // disconnect error leaves the service running; any other failure stops it.
                        if (ScenarioUtils.isAnyStopChargeScenario(result.context)) {
                            when {
                                result.message == "AVAILABILITY_RESP_NO" -> return@collect
                                ScenarioUtils.isDisconnectErrorMessage(result.reason) -> return@collect
                                else -> {
                                    stopForeground(true)
                                    stopSelf()
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // The channel must exist before the foreground notification is built and posted.
        chargingSessionEndNotificationHelper.initChannel()
        try {
            // startForeground runs on every start command, including repeats that do not relaunch
            // the collector.
            startForeground(
                42224,
                notificationBuilder.build()
            )
        } catch (e: Exception) {
            // Only ForegroundServiceStartNotAllowedException on Android S and later is logged; any
            // other exception is caught and dropped without a log.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException
            ) {
                Logger.logError(Throwable("Unable to start Charging Service (nfc flow w. fw version >= 0.10.0)"))
            }
        }

        // The return value is the base Service's default, which sets how the system restarts the
        // service after it is killed.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Below Android Q no permission check is made, so the service keeps running after the task
        // is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The service keeps running only while every location permission is granted.
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                stopForeground(true)
                stopSelf()
            }
        }
    }


}
