package app.callbacks3

import androidx.compose.runtime.MutableState
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.command.SetCSOTokenId
import com.elmetec.android.xealnfc.service.command.SetTimestamp
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment
import dao.AdminEvseInfoDao_Impl
import dao.AdminLocationDao_Impl
import dao.AdminMeshNetworkDao_Impl
import dao.AdminPowerGridDao_Impl
import dao.AdminUserDao_Impl
import databinding.FragmentPhoneConfirmationBinding
import dialogs.AlertDialogs
import app.model.AdminEvseInfoEntity
import entity.AdminLocationChargerEntity
import entity.AdminMeshNetworkNodeEntity
import app.model.PanelEntity as AdminPowerGridPanelEntity
import entity.AdminUserRoleEntity
import kotlinx.coroutines.flow.MutableStateFlow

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
                // A null message clears the field error. A blank message shows the empty-input
                // text on the field. Any other text is shown in an alert dialog and leaves the
                // field error as it was.
                if (errorMessage == null) {
                    view.codeInputLayout.error = null
                } else if (errorMessage.isBlank()) {
                    view.codeInputLayout.error = (argument as PhoneConfirmationFragment).resources.getString(R.string.forgot_password_emptyemail)
                } else {
                    val activity = (argument as PhoneConfirmationFragment).requireActivity()
                    AlertDialogs.showAlert(
                        context = activity,
                        title = (argument as PhoneConfirmationFragment).getString(R.string.error_alert_title),
                        message = errorMessage,
                        positiveButtonLabel = (argument).getString(R.string.ok_alert_label)
                    )
                }
                return Unit
            }

            1 -> {
                p as Boolean
                val owner = owner as PhoneViewModel
                val phoneNumber = argument as String

                // Loading is switched off before the result is published, so observers of the
                // result never see loading still set.
                owner.loading.postValue(false)
                // The pair's first value is always true here. The second carries the captured
                // phone number, whatever Boolean is passed in.
                val result = Pair(true, phoneNumber)
                owner.otpResult.value = result
                return Unit
            }

            2 -> {
                p as Boolean
                // The force-loading flag is set to the negation of the captured state at call
                // time. The Boolean passed in is ignored.
                val isLoading = !(argument as MutableState<Boolean>).value
                val isForceLoading: MutableStateFlow<Boolean> = (owner as Nb.g1_2).b
                isForceLoading.value = isLoading
                return Unit
            }

            3 -> {
                val idSetter = argument as SetCSOTokenId
                val response = owner as DefaultScenarioContext
                val id = p as String
                return SetCSOTokenId.onResponse(response, idSetter, id)
            }

            4 -> {
                val timestamp = argument as SetTimestamp
                val response = owner as DefaultScenarioContext
                val id = p as String
                return SetTimestamp.onResponse(response, timestamp, id)
            }

            5 -> {
                val arg = argument as AdminPowerGridPanelEntity
                owner as AdminPowerGridDao_Impl
                p as SQLiteConnection
                owner.panelInsertAdapter.insert(p, arg)
                return Unit
            }

            6 -> {
                val arg = argument as AdminEvseInfoEntity
                owner as AdminEvseInfoDao_Impl
                p as SQLiteConnection
                // The entity is applied through the update adapter, so it changes an existing row
                // rather than adding a new one.
                owner.evseInfoUpdateAdapter.handle(p, arg)
                return Unit
            }

            7 -> {
                val arg = argument as AdminMeshNetworkNodeEntity
                owner as AdminMeshNetworkDao_Impl
                p as SQLiteConnection
                owner.meshNodeInsertAdapter.insert(p, arg)
                return Unit
            }

            8 -> {
                val arg = argument as AdminLocationChargerEntity
                owner as AdminLocationDao_Impl
                p as SQLiteConnection
                owner.locationChargerInsertAdapter.insert(p, arg)
                return Unit
            }

            9 -> {
                val arg = argument as AdminUserRoleEntity
                owner as AdminUserDao_Impl
                p as SQLiteConnection
                owner.userRoleInsertAdapter.insert(p, arg)
                return Unit
            }

            else -> {
                val tokenId = owner as ByteArray
                val activeId = argument as String
                p as SQLiteConnection
                // Only an existing row for the charger is changed. If no row has that charger_id,
                // the update affects nothing and no error is raised.
                p.prepare("UPDATE UserTokenForCharger SET payload=? WHERE charger_id=?").also { statement ->
                    try {
                        // The token bytes are bound as a blob, so they are stored unchanged rather
                        // than converted to text.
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
