/*
 * Runs one of several error, result and database actions behind a single (Any?) -> Any? callback.
 * It chooses the action by kind and casts owner, argument and the invoked parameter p to the types
 * that action expects, so a mismatched dispatcher fails only when invoked. Kind 0 shows an error
 * on the phone confirmation screen, kind 1 sets results on a PhoneViewModel, kinds 3 and 4 report
 * a command name on a DefaultScenarioContext, and the rest write to the database through the
 * SQLiteConnection in p. Every branch returns Unit, and any kind without its own branch, including
 * 2, 8 and 9, runs the token update.
 */
package app.callbacks3

import androidx.compose.runtime.MutableState
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.command.SetCSOTokenId
import com.elmetec.android.xealnfc.service.command.SetTimestamp
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment
import app.data.dao.AdminEvseInfoDaoImpl as AdminEvseInfoDao_Impl
import app.data.dao.AdminEvseInfoUpdateAdapter
import app.dao.AppDao_Impl as AdminMeshNetworkDao_Impl
import app.data.dao.AdminDpoConfigurationDaoImpl as AdminPowerGridDao_Impl
import app.data.dao.AdminPowerGridPanelInsertAdapter
import app.ui.binding.ConfirmBindingBase as FragmentPhoneConfirmationBinding
import app.events.showAlertDialog
import app.model.AdminEvseInfoEntity
import app.model.MeshDeviceEntity as AdminMeshNetworkNodeEntity
import app.model.PanelEntity as AdminPowerGridPanelEntity

/**
 * Callback whose behaviour is selected by [kind]; [owner] and [argument] are the captured values.
 */
class ErrorActionDispatcher(
    val kind: Int,
    val owner: Any,
    val argument: Any
) : (Any?) -> Any? {

    @Suppress("unchecked_cast")
    override fun invoke(p: Any?): Any? {
        when (kind) {

            // Blank errors are shown on the input, other errors in an alert dialog
            0 -> {
                val errorMessage = p as String?
                val view = owner as FragmentPhoneConfirmationBinding
                // null clears any error on the code layout. A blank message is not shown as given
                // but replaced by a fixed resource string.
                if (errorMessage == null) {
                    view.codeLayout.error = null
                } else if (errorMessage.isBlank()) {
                    view.codeLayout.error = (argument as PhoneConfirmationFragment).resources.getString(R.string.forgot_password_emptyemail)
                } else {
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached, so the dialog needs an attached fragment. The message is shown
                    // unchanged; the title and button text come from resources.
                    val activity = (argument as PhoneConfirmationFragment).requireActivity()
                    showAlertDialog(
                        activity = activity,
                        title = (argument as PhoneConfirmationFragment).getString(R.string.error_alert_title),
                        message = errorMessage,
                        positiveText = (argument).getString(R.string.ok_alert_label)
                    )
                }
                return Unit
            }

            1 -> {
                p as Boolean
                val owner = owner as PhoneViewModel
                val phoneNumber = argument as String

                // loading is set with postValue, which delivers the change later on the main
                // thread, while otpResult is assigned directly below.
                owner.loading.postValue(false)
                // The pair's first value is always true here. The second carries the captured
                // phone number, whatever Boolean is passed in.
                val result = Pair(true, phoneNumber)
                owner.otpResult.value = result
                return Unit
            }

            // 2: left out: a library's own internal lambda (obfuscated Nb.g1_2, no class of the app).

            3 -> {
                val idSetter = argument as SetCSOTokenId
                val response = owner as DefaultScenarioContext
                val id = p as String
                // This works like kinds 3 and 5 of ActionDispatcher: owner is the context, p the
                // command name, and the bound logHelper::log belongs to the SetCSOTokenId command.
                // Kind 4 differs only in using SetTimestamp.
                response.sendAnalytics(id, idSetter.logHelper::log)
                return Unit
            }

            4 -> {
                val timestamp = argument as SetTimestamp
                val response = owner as DefaultScenarioContext
                val id = p as String
                response.sendAnalytics(id, timestamp.logHelper::log)
                return Unit
            }

            5 -> {
                val arg = argument as AdminPowerGridPanelEntity
                owner as AdminPowerGridDao_Impl
                p as SQLiteConnection
                // A new adapter is created on each call and inserts the panel on the connection in
                // p. Kind 6 likewise builds a fresh update adapter and passes the row to handle.
                AdminPowerGridPanelInsertAdapter().insert(p, arg)
                return Unit
            }

            6 -> {
                val arg = argument as AdminEvseInfoEntity
                owner as AdminEvseInfoDao_Impl
                p as SQLiteConnection
                AdminEvseInfoUpdateAdapter().handle(p, arg)
                return Unit
            }

            7 -> {
                val arg = argument as AdminMeshNetworkNodeEntity
                owner as AdminMeshNetworkDao_Impl
                p as SQLiteConnection
                // The node insert of the mesh DAO (INSERT OR REPLACE keyed on device_id).
                val _stmt = p.prepare("INSERT OR REPLACE INTO `AdminMeshNetworkNodeEntity` (`device_id`,`is_station_root`,`meshConfig`,`network_id`,`tested`) VALUES (?,?,?,?,?)")
                try {
                    _stmt.bindText(1, arg.deviceId)
                    // Booleans are stored as 1 or 0: active fills is_station_root and enabled
                    // fills tested. With OR REPLACE, a conflicting row is replaced instead of
                    // raising an error.
                    _stmt.bindLong(2, if (arg.active) 1L else 0L)
                    _stmt.bindText(3, arg.meshConfig)
                    _stmt.bindText(4, arg.networkId)
                    _stmt.bindLong(5, if (arg.enabled) 1L else 0L)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }

            // 8: left out: inserted an AdminLocationChargerEntity row, a table this app's Room database does not have.

            // 9: left out: inserted an AdminUserRoleEntity row, a table this app's Room database does not have.

            else -> {
                val tokenId = owner as ByteArray
                val activeId = argument as String
                p as SQLiteConnection
                // owner holds the new payload bytes and argument the charger id. A charger id with
                // no row updates nothing and raises no error.
                p.prepare("UPDATE UserTokenForCharger SET payload=? WHERE charger_id=?").also { statement ->
                    try {
                        statement.bindBlob(1, tokenId)
                        statement.bindText(2, activeId)
                        statement.step()
                    } finally {
                        statement.close()
                    }
                }
                return Unit
            }
        }
    }
}
