/*
 * Builds WorkManager requests for many background workers once, when the scheduler is constructed,
 * and offers enqueue methods that register them under fixed unique names. Every request requires a
 * connected network and retries with linear backoff; periodic requests repeat every
 * periodicInterval() minutes, and one-time requests wait an initial delay first. Most enqueue
 * methods pair a periodic request registered with KEEP, so an existing schedule is not restarted,
 * with a one-time request under a separate name registered with REPLACE, so each call yields one
 * fresh run soon after. The companion supplies the shared constraints, interval and names.
 */
package app.scheduling

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl

import app.di3.BaseApplication
import usecases.CheckIsAdminUserUseCase

import com.elmetec.android.xealnfc.repositories.network.worker.GetLocationAddressesWorker
import com.elmetec.android.xealnfc.repositories.network.worker.GetPowerConfigWorker
import com.elmetec.android.xealnfc.repositories.network.worker.HardwareUserSchedulersWorker
import com.elmetec.android.xealnfc.repositories.network.worker.HardwareUserTokenWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendEUIRDataWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendEncryptedLogsWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendEvseInfoWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendInAppFeedbackWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendLedgerInfoWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendMemfaultDataWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendNewChargerNameWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendNewChargerPhotoWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendPendingFeedbackWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendPubKeyWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SendRenamedChargerNameWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SyncFirmwareFilesWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SyncFirmwaresWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SyncMyProfileWorker
import com.elmetec.android.xealnfc.repositories.network.worker.SyncTransactionHistoryWorker
import com.elmetec.android.xealnfc.repositories.network.worker.UpdateFeatureFlagWorker
import com.elmetec.android.xealnfc.repositories.network.worker.UpdateVehicleInfoWorker
import com.elmetec.android.xealnfc.repositories.network.worker.XealCoreSyncWorker

import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Schedules the workers
 */
class WorkScheduler(
    val context: BaseApplication,
    val settings: CheckIsAdminUserUseCase
) {
    /**
     * Template for the periodic requests below: periodicInterval() returns Long.max(105, 5) = 105,
     * so the work repeats every 105 minutes. A run that asks to retry is delayed linearly from the
     * 30-second default backoff (30 s, 60 s, 90 s and so on), and no run starts without a network
     * connection.
     */
    val hardwareUserTokenWork = PeriodicWorkRequest.Builder(
        HardwareUserTokenWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same 105-minute, network-bound, linear-backoff setup, for HardwareUserSchedulersWorker.
     */
    val hardwareUserSchedulersWork = PeriodicWorkRequest.Builder(
        HardwareUserSchedulersWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for SendLedgerInfoWorker; oneTimeLedgersWork is its one-time
     * counterpart.
     */
    val ledgerInfoWork = PeriodicWorkRequest.Builder(
        SendLedgerInfoWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for SendPubKeyWorker.
     */
    val pubKeyWork = PeriodicWorkRequest.Builder(
        SendPubKeyWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Periodic half of enqueueEncryptedLogsWork.
     */
    val encryptedLogsWork = PeriodicWorkRequest.Builder(
        SendEncryptedLogsWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Periodic half of enqueueEvseInfoWork.
     */
    val evseInfoWork = PeriodicWorkRequest.Builder(
        SendEvseInfoWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Periodic half of enqueueEuirDataWork.
     */
    val euirDataWork = PeriodicWorkRequest.Builder(
        SendEUIRDataWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Periodic half of enqueueSendNewChargerNameWorks.
     */
    val newChargerNameWork = PeriodicWorkRequest.Builder(
        SendNewChargerNameWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for SendRenamedChargerNameWorker.
     */
    val renamedChargerNameWork = PeriodicWorkRequest.Builder(
        SendRenamedChargerNameWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Periodic half of enqueueSendNewChargerPhotoWorks.
     */
    val newChargerPhotoWork = PeriodicWorkRequest.Builder(
        SendNewChargerPhotoWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for SyncFirmwaresWorker; oneTimeFirmwaresWork is its 10-second one-time
     * counterpart.
     */
    val firmwaresWork = PeriodicWorkRequest.Builder(
        SyncFirmwaresWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for SendPendingFeedbackWorker.
     */
    val pendingFeedbackWork = PeriodicWorkRequest.Builder(
        SendPendingFeedbackWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for SyncTransactionHistoryWorker.
     */
    val transactionHistoryWork = PeriodicWorkRequest.Builder(
        SyncTransactionHistoryWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for UpdateFeatureFlagWorker.
     */
    val featureFlagWork = PeriodicWorkRequest.Builder(
        UpdateFeatureFlagWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for SendInAppFeedbackWorker.
     */
    val inAppFeedbackWork = PeriodicWorkRequest.Builder(
        SendInAppFeedbackWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for GetLocationAddressesWorker.
     */
    val locationAddressesWork = PeriodicWorkRequest.Builder(
        GetLocationAddressesWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for GetPowerConfigWorker.
     */
    val powerConfigWork = PeriodicWorkRequest.Builder(
        GetPowerConfigWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * Same periodic setup for SendMemfaultDataWorker; enqueueMemfaultDataWork schedules only the
     * one-time form.
     */
    val memfaultDataWork = PeriodicWorkRequest.Builder(
        SendMemfaultDataWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    private val oneTimeHardwareUserTokenWork = OneTimeWorkRequest.Builder(HardwareUserTokenWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()

    private val oneTimeHardwareUserSchedulersWork = OneTimeWorkRequest.Builder(HardwareUserSchedulersWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()

    /**
     * Template for the public one-time requests: the same network constraint and linear backoff as
     * the periodic ones, but a single run held back 60 seconds after it is enqueued.
     * enqueueLedgersWork schedules this one.
     */
    val oneTimeLedgersWork = OneTimeWorkRequest.Builder(SendLedgerInfoWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()

    /**
     * One-time counterpart of pubKeyWork, delayed 60 seconds.
     */
    val oneTimePubKeyWork = OneTimeWorkRequest.Builder(SendPubKeyWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()

    /**
     * One-time half of enqueueEncryptedLogsWork.
     */
    val oneTimeEncryptedLogsWork = OneTimeWorkRequest.Builder(SendEncryptedLogsWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * Delayed only 10 seconds, against 60 for most one-time requests; enqueueFirmwareFilesWork
     * registers it with KEEP.
     */
    val oneTimeFirmwareFilesWork = OneTimeWorkRequest.Builder(SyncFirmwareFilesWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(10, TimeUnit.SECONDS)
        .build()
    /**
     * Also delayed 10 seconds; the one-time counterpart of firmwaresWork.
     */
    val oneTimeFirmwaresWork = OneTimeWorkRequest.Builder(SyncFirmwaresWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(10, TimeUnit.SECONDS)
        .build()
    /**
     * One-time half of enqueueSendNewChargerNameWorks.
     */
    val oneTimeNewChargerNameWork = OneTimeWorkRequest.Builder(SendNewChargerNameWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * One-time counterpart of renamedChargerNameWork, delayed 60 seconds.
     */
    val oneTimeRenamedChargerNameWork = OneTimeWorkRequest.Builder(SendRenamedChargerNameWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * One-time half of enqueueSendNewChargerPhotoWorks.
     */
    val oneTimeNewChargerPhotoWork = OneTimeWorkRequest.Builder(SendNewChargerPhotoWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * One-time half of enqueueEvseInfoWork.
     */
    val oneTimeEvseInfoWork = OneTimeWorkRequest.Builder(SendEvseInfoWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * One-time half of enqueueEuirDataWork.
     */
    val oneTimeEuirDataWork = OneTimeWorkRequest.Builder(SendEUIRDataWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * One-time, 60-second-delayed request for SendPendingFeedbackWorker.
     */
    val oneTimePendingFeedbackWork = OneTimeWorkRequest.Builder(SendPendingFeedbackWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * One-time, 60-second-delayed request for SyncTransactionHistoryWorker.
     */
    val oneTimeTransactionHistoryWork = OneTimeWorkRequest.Builder(SyncTransactionHistoryWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * One-time, 60-second-delayed request for GetLocationAddressesWorker.
     */
    val oneTimeLocationAddressesWork = OneTimeWorkRequest.Builder(GetLocationAddressesWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * One-time, 60-second-delayed request for GetPowerConfigWorker.
     */
    val oneTimePowerConfigWork = OneTimeWorkRequest.Builder(GetPowerConfigWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * The one-time request that enqueueMemfaultDataWork schedules.
     */
    val oneTimeMemfaultDataWork = OneTimeWorkRequest.Builder(SendMemfaultDataWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * One-time request for SyncMyProfileWorker; no periodic request for this worker is built in
     * this class.
     */
    val oneTimeMyProfileWork = OneTimeWorkRequest.Builder(SyncMyProfileWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()
    /**
     * One-time request for UpdateVehicleInfoWorker, which also has no periodic request in this
     * class.
     */
    val oneTimeVehicleInfoWork = OneTimeWorkRequest.Builder(UpdateVehicleInfoWorker::class.java)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setInitialDelay(60, TimeUnit.SECONDS)
        .build()

    /**
     * Built after the one-time requests but configured like the other periodic ones: every 105
     * minutes, network required, linear backoff.
     */
    val xealCoreSyncWork = PeriodicWorkRequest.Builder(
        XealCoreSyncWorker::class.java,
        periodicInterval(),
        TimeUnit.MINUTES
    )
        .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        .setConstraints(POWER_SAVER_CONSTRAINTS)
        .build()

    /**
     * The two registrations use separate unique names, so neither call affects the other.
     */
    fun enqueueEncryptedLogsWork() {
        // KEEP: if periodic work under this name is already enqueued or running, the new request
        // is discarded, so repeated calls never restart the 105-minute schedule.
        WorkManagerImpl.getInstance(context).enqueueUniquePeriodicWork(
            PERIODIC_ENCRYPTED_LOGS_WORK_TAG,
            ExistingPeriodicWorkPolicy.KEEP,
            encryptedLogsWork
        )

        // REPLACE cancels any pending or running one-time run under this name and enqueues this
        // one. Called at t = 0 s and again at t = 40 s, the first run is cancelled and the single
        // run happens at about t = 100 s.
        WorkManagerImpl.getInstance(context).beginUniqueWork(
            ONE_TIME_ENCRYPTED_LOGS_WORK_TAG,
            ExistingWorkPolicy.REPLACE,
            oneTimeEncryptedLogsWork
        ).enqueue()
    }

    /**
     * Same pairing of KEEP periodic and REPLACE one-time for the EUIR data requests.
     */
    fun enqueueEuirDataWork() {
        // KEEP leaves an existing schedule in place.
        WorkManagerImpl.getInstance(context).enqueueUniquePeriodicWork(
            PERIODIC_EUIR_DATA_WORK_TAG,
            ExistingPeriodicWorkPolicy.KEEP,
            euirDataWork
        )

        // Each call restarts the one-time run's 60-second wait.
        WorkManagerImpl.getInstance(context).beginUniqueWork(
            ONE_TIME_EUIR_DATA_WORK_TAG,
            ExistingWorkPolicy.REPLACE,
            oneTimeEuirDataWork
        ).enqueue()
    }

    /**
     * Same pairing for the evseInfoWork requests.
     */
    fun enqueueEvseInfoWork() {
        WorkManagerImpl.getInstance(context).enqueueUniquePeriodicWork(
            PERIODIC_EVSE_INFO_WORK_TAG,
            ExistingPeriodicWorkPolicy.KEEP,
            evseInfoWork
        )
        // The one-time run is filed under ONE_TIME_QUICK_INFO_WORK_TAG, so cancelling or observing
        // it needs that name.
        WorkManagerImpl.getInstance(context).beginUniqueWork(
            ONE_TIME_QUICK_INFO_WORK_TAG,
            ExistingWorkPolicy.REPLACE,
            oneTimeEvseInfoWork
        ).enqueue()
    }

    /** Same keep-periodic, replace-one-time pattern, for the names of newly set-up chargers. */
    fun enqueueSendNewChargerNameWorks() {
        // These names are inline literals rather than companion constants, so any code that
        // cancels or observes this work must repeat the exact strings.
        WorkManagerImpl.getInstance(context).enqueueUniquePeriodicWork(
            "ELMETEC_PERIODIC_NEW_CHARGER_NAME_WORK",
            ExistingPeriodicWorkPolicy.KEEP,
            newChargerNameWork
        )
        // REPLACE: each call cancels the pending one-time run and restarts its 60-second delay.
        WorkManagerImpl.getInstance(context).beginUniqueWork(
            "ELMETEC_ONE_TIME_NEW_CHARGER_NAME_WORK",
            ExistingWorkPolicy.REPLACE,
            oneTimeNewChargerNameWork
        ).enqueue()
    }

    /** Same pattern, for the photos of newly set-up chargers. */
    fun enqueueSendNewChargerPhotoWorks() {
        // Inline names again; they must stay distinct from the charger-name ones above, or the two
        // pairs would replace each other's runs.
        WorkManagerImpl.getInstance(context).enqueueUniquePeriodicWork(
            "ELMETEC_PERIODIC_NEW_CHARGER_PHOTO_WORK",
            ExistingPeriodicWorkPolicy.KEEP,
            newChargerPhotoWork
        )
        // Same REPLACE behaviour as the charger-name one-time run.
        WorkManagerImpl.getInstance(context).beginUniqueWork(
            "ELMETEC_ONE_TIME_NEW_CHARGER_PHOTO_WORK",
            ExistingWorkPolicy.REPLACE,
            oneTimeNewChargerPhotoWork
        ).enqueue()
    }

    /**
     * Schedules only a one-time ledger run; the periodic ledgerInfoWork is not registered here.
     */
    fun enqueueLedgersWork() {
        // enqueueUniqueWork with a one-element list behaves like beginUniqueWork(...).enqueue();
        // under REPLACE, repeated calls keep pushing the single run to 60 seconds after the latest
        // call.
        WorkManagerImpl.getInstance(context).enqueueUniqueWork(
            ONE_TIME_LEDGERS_WORK_TAG,
            ExistingWorkPolicy.REPLACE,
            Collections.singletonList(oneTimeLedgersWork)
        )
    }

    /**
     * This method keeps an existing run instead of replacing it. Calls at t = 0 s and t = 5 s
     * produce one run at about t = 10 s, and further calls are ignored until that run finishes.
     */
    fun enqueueFirmwareFilesWork(){
        // KEEP drops the new request while one under this name is pending or running.
        WorkManagerImpl.getInstance(context).beginUniqueWork(
            ONE_TIME_UPDATE_FIRMWARES_FILES_WORK_TAG,
            ExistingWorkPolicy.KEEP,
            oneTimeFirmwareFilesWork
        ).enqueue()
    }

    /**
     * Registers only a one-time run, with no periodic partner.
     */
    fun enqueueMemfaultDataWork() {
        // REPLACE restarts the 60-second wait on every call.
        WorkManagerImpl.getInstance(context).beginUniqueWork(
            ONE_TIME_SEND_MEMFAULT_DATA_WORK,
            ExistingWorkPolicy.REPLACE,
            oneTimeMemfaultDataWork
        ).enqueue()
    }

    /**
     * Read by every request built above; the companion is initialised when the class loads, before
     * any instance property uses these values.
     */
    companion object {
        /**
         * These are unique work names, not WorkRequest tags. Periodic and one-time names differ so
         * that the KEEP and REPLACE policies act on separate entries.
         */
        private const val PERIODIC_ENCRYPTED_LOGS_WORK_TAG = "ELMETEC_PERIODIC_ENCRYPTED_LOGS_WORK"
        private const val ONE_TIME_ENCRYPTED_LOGS_WORK_TAG = "ELMETEC_ONE_TIME_ENCRYPTED_LOGS_WORK"
        private const val PERIODIC_EUIR_DATA_WORK_TAG = "ELMETEC_PERIODIC_EUIR_DATA_WORK"
        private const val ONE_TIME_EUIR_DATA_WORK_TAG = "ELMETEC_ONE_TIME_EUIR_DATA_WORK"
        private const val PERIODIC_EVSE_INFO_WORK_TAG = "ELMETEC_PERIODIC_EVSE_INFO_WORK"
        /**
         * Name of the one-time evseInfo run, used by enqueueEvseInfoWork.
         */
        private const val ONE_TIME_QUICK_INFO_WORK_TAG = "ELMETEC_ONE_TIME_QUICK_INFO_WORK"
        private const val ONE_TIME_LEDGERS_WORK_TAG = "ELMETEC_ONE_TIME_LEDGERS_WORK"
        private const val ONE_TIME_UPDATE_FIRMWARES_FILES_WORK_TAG = "ELMETEC_ONE_TIME_UPDATE_FIRMWARES_FILES_WORK"
        /**
         * Used only by enqueueMemfaultDataWork.
         */
        private const val ONE_TIME_SEND_MEMFAULT_DATA_WORK = "ELMETEC_ONE_TIME_SEND_MEMFAULT_DATA"

        /**
         * The only condition is a connected network of any type; no battery, charging or idle
         * requirement is set.
         */
        private val POWER_SAVER_CONSTRAINTS = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        /**
         * Repeat interval of the periodic works, in minutes
         */
        fun periodicInterval() = java.lang.Long.max(105L, 5L)
    }
}
