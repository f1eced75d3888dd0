/*
 * Serves as a tag-selected factory and action runner, typed as () -> Any?. Some branches build
 * fresh infrastructure on every call: a SQLite open helper, a Room database, a coroutine scope or
 * a preferences file. Others return holders, flows or Boolean conditions read from the target. The
 * rest launch view-model coroutines, post events, record analytics or write Compose state, then
 * return Unit. Unknown tags return the target unchanged, and a target of the wrong type fails with
 * ClassCastException.
 */
package permissions

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import analytics.events.AnalyticsEvent
import app.accesscodes.EmptyInputCoroutine
import app.accesscodes.LocationsV2ViewModel
import app.ble.home.BleHomeViewModel
import app.ble.home.HintClickedAction
import app.carddetails.CardDetailsHolder
import app.commissioning.CommissioningResultViewModel
import app.dpo.InstallConfigViewModel
import app.dpo.MapConfigViewModel
import app.dpo.RetryClickJob
import app.dpo.StartInstallationCoroutine
import app.dpo.TestNetworkViewModel
import app.fwupdate.CheckRefreshFwUpdate
import app.fwupdate.FwUpdateAvailableViewModel
import app.norviria.LocationRequestHandler
import app.scenario.ScenarioViewModel
import app.vehicleinfo.VehicleInfoViewModel
import app.analytics.AnalyticsDispatcher
import com.stripe.android.paymentsheet.M_2
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.bravirix.platform.repositories.local.XealPlatformDatabase
import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment
import ib.e_2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import platform.PlatformModule
import vf.k_2
import Za.P_2

/**
 * Computes the value selected by [tag] from [target].
 */
class SwitchedSupplier(
    val target: Any,
    val tag: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val receiver = target
        when (tag) {
            0 -> {
                val viewModel = receiver as PermissionsViewModel
                // The dialog is hidden in the same call, without waiting for the launched
                // coroutine to finish.
                viewModel.viewModelScope.launch(block = DismissCoroutine(viewModel, null))
                viewModel.setDialogVisible(false)
            }
            1 -> return (receiver as CardDetailsHolder).selectionFlow
            2 -> {
                val viewModel = receiver as FwUpdateAvailableViewModel
                viewModel.viewModelScope.launch(block = CheckRefreshFwUpdate(viewModel, null))
            }
            3 -> (receiver as VehicleInfoViewModel).nextEvent.postValue(null)
            // Same first-element rule as SwitchedRunnable tag 4: an empty list throws
            // IndexOutOfBoundsException.
            4 -> return ((receiver as List<*>)[0] as k_2).f()
            5 -> {
                val openHelper = receiver as FrameworkSQLiteOpenHelper
                // The no-backup path is used only when a name exists and the flag is set. A null
                // name skips it, and SQLiteOpenHelper treats a null name as an in-memory database.
                val helper: SQLiteOpenHelper = if (openHelper.name != null && openHelper.useNoBackupDirectory) {
                    val context = openHelper.context
                    val noBackupFilesDir = context.noBackupFilesDir
                    val name = openHelper.name
                    // Example: the name app.db becomes the absolute path of app.db inside
                    // noBackupFilesDir, a directory the platform leaves out of automatic backup.
                    val absolutePath = File(noBackupFilesDir, name).absolutePath
                    // Each helper built here gets its own new DBRefHolder.
                    val refHolder = FrameworkSQLiteOpenHelper.DBRefHolder()
                    val callback = openHelper.callback
                    val allowDataLossOnRecovery = openHelper.allowDataLossOnRecovery
                    val helperContext = openHelper.context
                    FrameworkSQLiteOpenHelper.OpenHelper(helperContext, absolutePath, refHolder, callback, allowDataLossOnRecovery)
                } else {
                    val refHolder = FrameworkSQLiteOpenHelper.DBRefHolder()
                    val name = openHelper.name
                    val allowDataLossOnRecovery = openHelper.allowDataLossOnRecovery
                    val context = openHelper.context
                    val callback = openHelper.callback
                    FrameworkSQLiteOpenHelper.OpenHelper(context, name, refHolder, callback, allowDataLossOnRecovery)
                }
                // The write-ahead logging setting is applied after construction, so both branches
                // carry it over the same way.
                helper.setWriteAheadLoggingEnabled(openHelper.writeAheadLoggingEnabled)
                return helper
            }
            6 -> return (receiver as CommissioningResultViewModel).details
            7 -> (receiver as ScenarioViewModel).loading.setValue(true)
            8 -> {
                // Private mode limits the file to the calling app, and the same name reuses the
                // same file on every call.
                return (receiver as Context).getSharedPreferences("FraudDetectionDataStore", Context.MODE_PRIVATE)
            }
            // The wrapped function runs only for its effect. Its result is dropped and Unit is
            // returned.
            9 -> (receiver as () -> Any?).invoke()
            10 -> {
                val job = SupervisorJob()
                val dispatchers = (receiver as UnplugService).dispatchers
                // SupervisorJob lets one child coroutine fail without cancelling the scope or its
                // siblings. Every call builds a new scope on the io dispatcher.
                return CoroutineScope(job + dispatchers.io)
            }
            11 -> return (receiver as PaymentOptionsActivity).e
            12 -> {
                val sheetState = receiver as M_2
                // True only when a.D is not Horizontal and the value from z.e.b is not an e_2.d_2.
                // The second check runs only if the first holds.
                return sheetState.a.D != P_2.Horizontal && sheetState.z.e.b.invoke() !is e_2.d_2
            }
            13 -> (receiver as MutableState<Boolean>).value = false
            14 -> return (receiver as PlatformModule).context
                .let { Room.databaseBuilder(it, XealPlatformDatabase::class.java, "XealPlatform").build() }
            15 -> {
                (receiver as DeleteAccountFragment).getViewModel()
                // Only the go-back analytics event is recorded. The view model is fetched but left
                // unchanged.
                AnalyticsDispatcher.onResult(AnalyticsEvent.DeleteAccountScreenEvent.ConfirmDeleteGoBackTouchEvent)
            }
            16 -> {
                val viewModel = receiver as InstallConfigViewModel
                val device = viewModel.state.value.device
                // Without a device, the branch launches nothing.
                if (device != null) {
                    viewModel.viewModelScope.launch(block = StartInstallationCoroutine(viewModel, device, null))
                }
            }
            17 -> {
                val viewModel = receiver as MapConfigViewModel
                val preferencesHelper = viewModel.preferencesHelper
                val sharedPreferences = preferencesHelper.sharedPreferences
                // Writes Map synchronously, under the same key that SwitchedAction tag 11 sets to
                // Install, and then posts the close event.
                sharedPreferences.edit().apply {
                    putString(preferencesHelper.homeModeKey, "Map")
                    commit()
                }
                viewModel.closeEvent.postValue(null)
            }
            18 -> {
                val viewModel = receiver as TestNetworkViewModel
                viewModel.viewModelScope.launch(block = RetryClickJob(viewModel, null))
            }
            19 -> {
                val viewModel = receiver as BleHomeViewModel
                viewModel.viewModelScope.launch(block = HintClickedAction(viewModel, null))
            }
            20 -> {
                val viewModel = receiver as LocationsV2ViewModel
                // Digits are joined with no separator. For example, [0, 4, 2] gives "042", which
                // is non-empty and parses to 42, while the handler still receives "042" for both
                // of its string arguments.
                val code = viewModel.enteredDigits.joinToString("")
                if (!code.isNullOrEmpty()) {
                    viewModel.showLoading()
                    // parseInt throws NumberFormatException for a code outside Int range, such as
                    // eleven nines, and for any non-digit character.
                    val integer = Integer.parseInt(code)
                    val scope = viewModel.viewModelScope
                    val handler = LocationRequestHandler(viewModel, code, code)
                    viewModel.addLocationUseCase.execute(integer, scope, onResult = handler)
                } else {
                    // An empty entry launches the empty-input coroutine and shows no loading.
                    viewModel.viewModelScope.launch(block = EmptyInputCoroutine(viewModel, null))
                }
            }
            else -> return receiver
        }
        return Unit
    }
}
