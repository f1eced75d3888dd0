package app.main

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import app.scheduling.WorkScheduler

/**
 * Result of the admin check made when the sync schedule starts: an admin also gets the admin
 * uploads (charger keys, encrypted logs, EVSE and EUIR reports, charger names and photos,
 * transaction history, power configuration). KEEP leaves an already scheduled job as it is.
 */
class SettingsCallback(
    private val workManager: WorkManager,
    private val schedulerInstance: WorkScheduler
) : (Boolean?, Exception?) -> Boolean {

    override fun invoke(isAdmin: Boolean?, error: Exception?): Boolean {
        if (isAdmin == true) {
            with(schedulerInstance) {
                listOf(
                    "ELMETEC_PERIODIC_PUB_KEY_WORK" to pubKeyWork,
                    "ELMETEC_PERIODIC_ENCRYPTED_LOGS_WORK" to encryptedLogsWork,
                    "ELMETEC_PERIODIC_EVSE_INFO_WORK" to evseInfoWork,
                    "ELMETEC_PERIODIC_EUIR_DATA_WORK" to euirDataWork,
                    "ELMETEC_PERIODIC_NEW_CHARGER_NAME_WORK" to newChargerNameWork,
                    "ELMETEC_PERIODIC_RENAMED_CHARGER_NAME_WORK" to renamedChargerNameWork,
                    "ELMETEC_PERIODIC_NEW_CHARGER_PHOTO_WORK" to newChargerPhotoWork,
                    "ELMETEC_PERIODIC_TRANSACTION_HISTORY_WORK" to transactionHistoryWork,
                    "ELMETEC_PERIODIC_POWER_CONFIG_WORK" to powerConfigWork,
                ).forEach { (name, work) ->
                    workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.KEEP, work)
                }
            }
        }
        return true
    }
}
