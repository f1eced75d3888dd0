/*
 * Gathers six bodies behind one Function1 chosen by caseIndex. They are a payment-intent
 * confirmation report, a text-field handler, two command response processors, a DAO adapter call,
 * and a branch that registers background work according to a Boolean. target and arg are fixed at
 * construction while p1 arrives on each call. Each branch therefore reads p1 as a different type:
 * a Result, a String, the DefaultScenarioContext, a connection or a Boolean. The side-effect
 * branches return Unit, and the response branches return whatever their helper returns.
 */
package payment.di

import app.data.dao.AdminEvseInfoDaoImpl
import app.model.AdminEvseInfoEntity
import app.scheduling.WorkScheduler
import app.ui.dropdown.TextSelectionState
import androidx.sqlite.SQLiteConnection
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.elmetec.android.xealnfc.service.command.FOTAGetNewVersionNumber
import com.elmetec.android.xealnfc.service.command.GetEnergyUsageReportingData
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse

/**
 * Function1 shared by several call sites; [caseIndex] selects the body,
 * [target] and [arg] are the captured values.
 */
@Suppress("UNCHECKED_CAST")
class PaymentAndWorkLambda(
    val caseIndex: Int,
    val target: Any?,
    val arg: Any?,
) : Function1<Any?, Any?> {
    /**
     * Any caseIndex outside 0 through 4 runs the work-scheduling fallback.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // case 0 was the Stripe SDK's own PaymentIntent-confirm analytics lambda (library copy), left out
        // Reports the currently selected entry's name before passing on the new text.
        1 -> {
            val text = p1 as String
            val state = target as TextSelectionState
            // selected() is read before onTextChanged, so the callback gets the name from before
            // the new text is applied. With no selection the callback is skipped, but the text
            // still updates.
            val selected = state.selected()
            if (selected != null) {
                (arg as (String) -> Any?).invoke(selected.name)
            }
            state.onTextChanged(text)
            Unit
        }
        // Here target is the byte array and arg the command, the reverse of branch 3's order.
        2 -> FOTAGetNewVersionNumber.processResponse(
            target as ByteArray,
            arg as FOTAGetNewVersionNumber,
            p1 as DefaultScenarioContext,
        )
        3 -> GetEnergyUsageReportingData.processResponse(
            target as TLVWithResponse,
            arg as ByteArray,
            p1 as DefaultScenarioContext,
        )
        4 -> {
            val entity = arg as AdminEvseInfoEntity
            (target as AdminEvseInfoDaoImpl).entityAdapter.insert(p1 as SQLiteConnection, entity)
            Unit
        }
        // Enqueues one of two sets of background work depending on the flag.
        else -> {
            // The cast is to a non-null Boolean, so a null p1 throws here.
            val enabled = p1 as Boolean
            val workManager = target as WorkManager
            val scheduler = arg as WorkScheduler
            if (enabled) {
                // Every periodic entry in this branch uses this KEEP, and the one-time
                // power-config entry uses ExistingWorkPolicy.KEEP.
                val policy = ExistingPeriodicWorkPolicy.KEEP
                workManager.enqueueUniquePeriodicWork("ELMETEC_PERIODIC_CHARGER_NEW_NAME_WORK", policy, scheduler.chargerNewNameWork)
                workManager.enqueueUniquePeriodicWork("ELMETEC_PERIODIC_CHARGER_RENAMED_NAME_WORK", policy, scheduler.chargerRenamedNameWork)
                workManager.enqueueUniquePeriodicWork("ELMETEC_PERIODIC_CHARGER_NEW_PHOTO_WORK", policy, scheduler.chargerNewPhotoWork)
                // scheduleChargerWork runs after the three name and photo registrations and before
                // the power-config entries.
                scheduler.scheduleChargerWork()
                workManager.enqueueUniquePeriodicWork("ELMETEC_PERIODIC_GET_POWER_CONFIG", policy, scheduler.powerConfigWork)
                // The one-time request goes through WorkManager.getInstance(scheduler.context) rather than the
                // instance captured in target.
                WorkManager.getInstance(scheduler.context)
                    .beginUniqueWork("ELMETEC_ONE_TIME_GET_POWER_CONFIG", ExistingWorkPolicy.KEEP, scheduler.oneTimePowerConfigWork)
                    .enqueue()
            } else {
                val policy = ExistingPeriodicWorkPolicy.KEEP
                // This branch registers the location entry first, then runs three scheduler
                // helpers before its transaction-history entries.
                workManager.enqueueUniquePeriodicWork("ELMETEC_PERIODIC_LOCATION_ADDRESS_WORKER", policy, scheduler.locationAddressWork)
                scheduler.scheduleUserWork()
                scheduler.scheduleSyncWork()
                scheduler.scheduleReportWork()
                val context = scheduler.context
                WorkManager.getInstance(context)
                    .beginUniqueWork("ELMETEC_ONE_TIME_TRANSACTION_HISTORY_WORK", ExistingWorkPolicy.KEEP, scheduler.oneTimeTransactionHistoryWork)
                    .enqueue()
                workManager.enqueueUniquePeriodicWork("ELMETEC_PERIODIC_TRANSACTION_HISTORY_WORK", policy, scheduler.transactionHistoryWork)
                // Profile sync is the only entry here that uses REPLACE; every other registration
                // in both branches uses KEEP.
                WorkManager.getInstance(context)
                    .beginUniqueWork("ELMETEC_ONE_TIME_SYNC_MY_PROFILE", ExistingWorkPolicy.REPLACE, scheduler.syncMyProfileWork)
                    .enqueue()
            }
            Unit
        }
    }
}
