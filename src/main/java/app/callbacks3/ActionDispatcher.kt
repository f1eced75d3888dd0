package app.callbacks3

import Vb.J1_2
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.command.GetEnergyUsageReportingDataDataLastRecord
import com.elmetec.android.xealnfc.service.command.GetServiceInfo
import com.elmetec.android.xealnfc.service.command.SetSchedule
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import com.elmetec.android.xealnfc.ui.forgotPassword.ForgotPasswordFragment
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment
import dao.AdminChargerDao_Impl
import dao.AdminEvseStatusDao_Impl
import dao.AdminPowerGridDao_Impl
import dao.ChargingSessionDao_Impl
import databinding.FragmentForgotPasswordBinding
import databinding.FragmentPhoneConfirmationBinding
import entity.AdminChargerEntity
import entity.AdminEvseStatusEntity
import entity.AdminPowerGridBreakerEntity
import entity.AdminPowerGridBreakerWithRelations
import entity.AdminPowerGridChargerEntity
import app.model.PanelEntity as AdminPowerGridPanelEntity
import entity.ChargingSessionEntity
import meshnetwork.networkNameRegex

/**
 * Callback whose behaviour is selected by [kind]; [owner] and [argument] are the captured values.
 */
class ActionDispatcher(
    val kind: Int,
    val owner: Any,
    val argument: Any
) : (Any?) -> Any? {

    @Suppress("unchecked_cast")
    override fun invoke(p: Any?): Any? {
        when (kind) {

            0 -> {
                val view: TextView = (owner as FragmentPhoneConfirmationBinding).phoneMessageText
                // The string resource is used as a format pattern, and the phone number received
                // is its only argument.
                view.text = (argument as PhoneConfirmationFragment).getString(R.string.phone_confirmation_message_format).format(*arrayOf(p as String))
                return Unit
            }

            1 -> {
                val result = p as Result<*>
                owner as com.stripe.android.networking.a_2
                val factory: PaymentAnalyticsRequestFactory = owner.i
                // The payment method type is null when the params carry no nested value. The
                // analytics event is still sent without it.
                val paymentMethodType = argument.let { params -> (params as Ia.j_2).c?.a }
                with(owner) {
                    val request = factory.c(
                        PaymentAnalyticsEvent.SetupIntentConfirm,
                        paymentMethodType = paymentMethodType,
                        errorMessage = F(result)
                    )
                    g.a(request)
                }
                return Unit
            }

            // Notifies the controller only when the focus actually changed
            2 -> {
                p as FocusState
                val currentState = owner as MutableState<Boolean>
                // The callback is invoked only on a real focus transition. The stored value is
                // still overwritten every time, so the next comparison sees the latest state.
                if (currentState.value != p.isFocused) {
                    val targetState = p.isFocused
                    (argument as J1_2).i(targetState)
                }
                currentState.value = p.isFocused
                return Unit
            }

            3 -> {
                val tlvWithResponse = argument as GetEnergyUsageReportingDataDataLastRecord
                val response = owner as DefaultScenarioContext
                val commandName = p as String
                return GetEnergyUsageReportingDataDataLastRecord.onResponse(response, tlvWithResponse, commandName)
            }

            4 -> {
                val tlvWithResponse = argument as TLVWithResponse
                val response = p as DefaultScenarioContext
                return GetServiceInfo.execute(owner as ServiceInfo, tlvWithResponse, response)
            }

            5 -> {
                val tlvWithResponse = argument as SetSchedule
                val response = owner as DefaultScenarioContext
                val inputArgs = p as String
                return SetSchedule.onResponse(response, tlvWithResponse, inputArgs)
            }

            // Accepts a valid network name as typed, otherwise prefixes the cleaned text and moves the cursor to its end
            6 -> {
                p as TextFieldValue
                val regex = networkNameRegex
                val annotatedText = p.annotatedString
                val isValid = regex.matches(annotatedText.text)
                val fieldState = argument as MutableState<TextFieldValue>
                val connected = owner as MutableState<String>
                val paramName = annotatedText.text
                if (isValid) {
                    connected.value = paramName
                    fieldState.value = p
                } else {
                    // Invalid input is replaced rather than rejected. Everything the regex matches
                    // is stripped and "Network " is prepended, so typing "a!b" with a regex
                    // matching "!" yields "Network ab".
                    connected.value = "Network ${regex.replace(paramName, "")}"
                    val nameLen = connected.value.length
                    // The cursor is collapsed to the end of the rebuilt text, because the original
                    // selection offsets no longer fit the new string.
                    fieldState.value = TextFieldValue(connected.value, TextRange(nameLen, nameLen))
                }
                return Unit
            }

            7 -> {
                val message = (owner as ForgotPasswordFragment).getString(p as Int)
                val fragment = argument as FragmentForgotPasswordBinding
                when {
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE. A blank message hides the
                    // error line entirely, so it takes no layout space.
                    message.isNotBlank() -> fragment.errorText.visibility = 0
                    else -> fragment.errorText.visibility = 8
                }
                fragment.errorText.text = message
                return Unit
            }

            8 -> {
                val stationId = owner as String
                val networkEntityRelation = argument as AdminPowerGridDao_Impl
                val connection = p as SQLiteConnection
                // The query returns every breaker that has at least one charger on a node of the
                // network bound to the single parameter. If the parameter count changes, the bind
                // index below must change with it.
                val statement = connection.prepare("\n        SELECT * FROM AdminPowerGridBreakerEntity WHERE breaker_id IN (\n        SELECT breaker_id FROM AdminPowerGridChargerEntity\n        WHERE device_id IN (SELECT device_id FROM AdminMeshNetworkNodeEntity WHERE network_id = ?))\n        ")
                try {
                    statement.bindText(1, stationId)
                    val _columnIndexOfBreakerId = getColumnIndexOrThrow(statement, "breaker_id")
                    val _columnIndexOfPanelId = getColumnIndexOrThrow(statement, "panel_id")
                    val _columnIndexOfBreakerName = getColumnIndexOrThrow(statement, "breaker_name")
                    val _columnIndexOfTotalAmperage = getColumnIndexOrThrow(statement, "total_amperage")
                    val _collectionChargersEntity = ArrayMap<String, MutableList<AdminPowerGridChargerEntity>>()
                    val _collectionPanelEntity = ArrayMap<String, AdminPowerGridPanelEntity?>()
                    // The first pass only collects the distinct breaker and panel keys. Every
                    // breaker key gets an empty list before the relation fetch, so the later
                    // getValue cannot throw for a breaker that has no chargers.
                    while (statement.step()) {
                        val curKey = statement.getText(_columnIndexOfBreakerId)
                        if (!_collectionChargersEntity.containsKey(curKey)) {
                            _collectionChargersEntity.put(curKey, ArrayList<AdminPowerGridChargerEntity>())
                        }
                        val curKey_1 = statement.getText(_columnIndexOfPanelId)
                        // Panels are keyed with a null placeholder. The fetch below replaces each
                        // placeholder with the loaded panel, and a key left null makes the second
                        // pass fail.
                        _collectionPanelEntity.put(curKey_1, null)
                    }
                    // Resetting rewinds the same prepared statement, so both passes read identical
                    // rows without re-running the query text.
                    statement.reset()
                    // Both relation maps must be filled before the second pass reads them. Moving
                    // these calls after the loop would leave only empty lists and null panels.
                    networkEntityRelation.fetchChargersRelationship(connection, _collectionChargersEntity)
                    networkEntityRelation.fetchPanelRelationship(connection, _collectionPanelEntity)
                    val _result: MutableList<AdminPowerGridBreakerWithRelations> = ArrayList<AdminPowerGridBreakerWithRelations>()
                    while (statement.step()) {
                        val _item: AdminPowerGridBreakerWithRelations
                        val _tmpBreakerEntity: AdminPowerGridBreakerEntity
                        val _tmpBreakerId: String
                        _tmpBreakerId = statement.getText(_columnIndexOfBreakerId)
                        val _tmpPanelId: String
                        _tmpPanelId = statement.getText(_columnIndexOfPanelId)
                        val _tmpBreakerName: String
                        _tmpBreakerName = statement.getText(_columnIndexOfBreakerName)
                        val _tmpTotalAmperage: Int
                        // The column is read as a long and truncated to Int. A value above
                        // Int.MAX_VALUE wraps around instead of failing.
                        _tmpTotalAmperage = statement.getLong(_columnIndexOfTotalAmperage).toInt()
                        _tmpBreakerEntity = AdminPowerGridBreakerEntity(_tmpBreakerId, _tmpPanelId, _tmpBreakerName, _tmpTotalAmperage)
                        val _tmpChargersEntityCollection: List<AdminPowerGridChargerEntity>
                        val _tmpKey: String
                        _tmpKey = statement.getText(_columnIndexOfBreakerId)
                        val _tmp: List<AdminPowerGridChargerEntity>
                        _tmp = _collectionChargersEntity.getValue(_tmpKey)
                        _tmpChargersEntityCollection = _tmp
                        val _tmpPanelEntity: AdminPowerGridPanelEntity?
                        val _tmpKey_1: String
                        _tmpKey_1 = statement.getText(_columnIndexOfPanelId)
                        _tmpPanelEntity = _collectionPanelEntity.get(_tmpKey_1)
                        // A breaker whose panel_id has no matching panel row aborts the whole
                        // query with an exception rather than being skipped.
                        if (_tmpPanelEntity == null) {
                            error("Relationship item 'panelEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'panel_id' and entityColumn named 'panel_id'.")
                        }
                        _item = AdminPowerGridBreakerWithRelations(_tmpBreakerEntity, _tmpChargersEntityCollection, _tmpPanelEntity)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    statement.close()
                }
            }

            9 -> {
                val gun = owner as String
                val location = argument as String
                val connection = p as SQLiteConnection
                // The row is matched on both charger_id and location_id, so the same charger under
                // another location is kept. The statement is closed even if step throws.
                connection.prepare("DELETE FROM AdminEvseInfoEntity WHERE charger_id = ? AND location_id = ?").also {
                    try {
                        it.bindText(1, gun)
                        it.bindText(2, location)
                        it.step()
                    } finally {
                        it.close()
                    }
                }
                return Unit
            }

            10 -> {
                val arg = argument as List<AdminChargerEntity>
                owner as AdminChargerDao_Impl
                p as SQLiteConnection
                owner.chargerInsertAdapter.insert(p, arg)
                return Unit
            }

            11 -> {
                val arg = argument as ArrayList<AdminEvseStatusEntity>
                owner as AdminEvseStatusDao_Impl
                p as SQLiteConnection
                owner.evseStatusInsertAdapter.insert(p, arg)
                return Unit
            }

            else -> {
                val arg = argument as ChargingSessionEntity
                owner as ChargingSessionDao_Impl
                p as SQLiteConnection
                owner.sessionInsertAdapter.insert(p, arg)
                return Unit
            }
        }
    }
}
