/*
 * Runs one of several small actions behind a single (Any?) -> Any? callback. The kind fixed at
 * construction chooses the action, which reads its inputs from owner, argument and the invoked
 * parameter p. Each branch casts those three values to the types it expects, so a dispatcher built
 * with values of other types fails at its cast only when invoked. UI branches write a binding's
 * text or a Compose state, scenario branches report a command name or record a response on a
 * DefaultScenarioContext, and database branches take p as an open SQLiteConnection. Any kind
 * without its own branch, including 1, 2 and 11, runs the last branch.
 */
package app.callbacks3

import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.command.GetEnergyUsageReportingDataDataLastRecord
import com.elmetec.android.xealnfc.service.command.GetServiceInfo
import com.elmetec.android.xealnfc.service.command.SetSchedule
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import com.elmetec.android.xealnfc.ui.forgotPassword.ForgotPasswordFragment
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment
import app.data.dao.AdminChargerDaoImpl as AdminChargerDao_Impl
import app.data.dao.AdminDpoConfigurationDaoImpl as AdminPowerGridDao_Impl
import app.data.dao.ChargingDao_Impl as ChargingSessionDao_Impl
import app.ui.binding.BaseInputBinding as FragmentForgotPasswordBinding
import app.ui.binding.ConfirmBindingBase as FragmentPhoneConfirmationBinding
import app.model.AdminChargerEntity
import app.dpo.networkNamePattern as networkNameRegex
import app.model.BreakerDataModel as AdminPowerGridBreakerWithRelations
import app.model.ChargingSessionResultEntity as ChargingSessionEntity

/**
 * Callback whose behaviour is selected by [kind]; [owner] and [argument] are the captured values.
 */
class ActionDispatcher(
    val kind: Int,
    val owner: Any,
    val argument: Any
) : (Any?) -> Any? {

    /**
     * Because of erasure, the generic casts below (MutableState<TextFieldValue>,
     * MutableState<String> and List<AdminChargerEntity>) are checked only against the raw type. A
     * state or list holding other element types passes the cast and fails later, where an element
     * is used.
     */
    @Suppress("unchecked_cast")
    override fun invoke(p: Any?): Any? {
        when (kind) {

            0 -> {
                val view: TextView = (owner as FragmentPhoneConfirmationBinding).subtitleText
                // p must be a non-null String and is the only format argument, so the resource's
                // format string takes one value; the filled text replaces the subtitle.
                view.text = (argument as PhoneConfirmationFragment).getString(R.string.phone_confirmation_message_format).format(*arrayOf(p as String))
                return Unit
            }

            // 1: left out: a library's own internal lambda (Stripe: setup-intent confirm analytics).

            // 2: left out: a library's own internal lambda (Stripe: text field focus change).

            3 -> {
                val tlvWithResponse = argument as GetEnergyUsageReportingDataDataLastRecord
                val response = owner as DefaultScenarioContext
                val commandName = p as String
                // owner is the scenario context and p the command name. The bound reference hands
                // sendAnalytics this command's own logHelper.log, and kind 5 does the same for
                // SetSchedule.
                response.sendAnalytics(commandName, tlvWithResponse.logHelper::log)
                return Unit
            }

            4 -> {
                val tlvWithResponse = argument as TLVWithResponse
                // Unlike kind 3, p is the context and owner the ServiceInfo to store. The service
                // info is set before the command is appended to successResponses.
                val response = p as DefaultScenarioContext
                response.serviceInfo = owner as ServiceInfo
                response.successResponses.add(tlvWithResponse)
                return Unit
            }

            5 -> {
                val tlvWithResponse = argument as SetSchedule
                val response = owner as DefaultScenarioContext
                val inputArgs = p as String
                response.sendAnalytics(inputArgs, tlvWithResponse.logHelper::log)
                return Unit
            }

            // Accepts a valid network name as typed, otherwise prefixes the cleaned text and moves the cursor to its end
            6 -> {
                p as TextFieldValue
                val regex = networkNameRegex
                val annotatedText = p.annotatedString
                // matches needs the whole text to fit the pattern, while replace below removes
                // every matching substring, so the two calls apply the same pattern differently.
                val isValid = regex.matches(annotatedText.text)
                val fieldState = argument as MutableState<TextFieldValue>
                val connected = owner as MutableState<String>
                val paramName = annotatedText.text
                if (isValid) {
                    connected.value = paramName
                    fieldState.value = p
                } else {
                    // Example: if removing the pattern's matches from the typed text leaves Home,
                    // connected becomes Network Home, 12 characters long, and the collapsed range
                    // (12, 12) puts the cursor after the last one. The selection and composition
                    // carried in p are dropped, because a fresh TextFieldValue replaces it.
                    connected.value = "Network ${regex.replace(paramName, "")}"
                    val nameLen = connected.value.length
                    fieldState.value = TextFieldValue(connected.value, TextRange(nameLen, nameLen))
                }
                return Unit
            }

            7 -> {
                // p is a string resource id, not text; getString throws
                // Resources.NotFoundException when no string has that id.
                val message = (owner as ForgotPasswordFragment).getString(p as Int)
                val fragment = argument as FragmentForgotPasswordBinding
                when {
                    // The screen's binding has no separate error line: the message is shown as the
                    // input's error, and a blank message clears it.
                    message.isNotBlank() -> fragment.autoFillInput.error = message
                    else -> fragment.autoFillInput.error = null
                }
                return Unit
            }

            8 -> {
                val stationId = owner as String
                val networkEntityRelation = argument as AdminPowerGridDao_Impl
                val connection = p as SQLiteConnection
                // The nested subqueries go from the network id to its node device ids, then to the
                // breaker ids of those devices' chargers, then to the breaker rows. Because the
                // outer filter is an IN list, a breaker shared by several chargers comes back once
                // per breaker row. The String in owner is bound as network_id.
                val statement = connection.prepare("\n        SELECT * FROM AdminPowerGridBreakerEntity WHERE breaker_id IN (\n        SELECT breaker_id FROM AdminPowerGridChargerEntity\n        WHERE device_id IN (SELECT device_id FROM AdminMeshNetworkNodeEntity WHERE network_id = ?))\n        ")
                try {
                    statement.bindText(1, stationId)
                    // Only breaker_id is read from the SELECT * result, and getColumnIndexOrThrow
                    // fails if that column is absent. All ids are collected before breakerData
                    // runs its own reads on the same connection.
                    val _columnIndexOfBreakerId = getColumnIndexOrThrow(statement, "breaker_id")
                    val _breakerIds = ArrayList<String>()
                    while (statement.step()) {
                        _breakerIds.add(statement.getText(_columnIndexOfBreakerId))
                    }
                    // Each breaker is read with its chargers and its panel by the DAO; a breaker
                    // whose panel row is missing aborts the whole query with an exception.
                    val _result: MutableList<AdminPowerGridBreakerWithRelations> = ArrayList<AdminPowerGridBreakerWithRelations>()
                    for (_breakerId in _breakerIds) {
                        _result.add(networkEntityRelation.breakerData(connection, _breakerId))
                    }
                    // With no matching breakers the loop never runs and an empty list is returned.
                    // The finally block closes the statement both on return and on any exception
                    // from breakerData.
                    return _result
                } finally {
                    statement.close()
                }
            }

            9 -> {
                val gun = owner as String
                val location = argument as String
                val connection = p as SQLiteConnection
                // A single step runs the DELETE. A row must match both ids, and a pair that
                // matches no row deletes nothing without raising an error.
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
                // nullif(?, 0) turns an entityId of 0 into NULL, so 0 stands for an entity without
                // an id. With OR REPLACE, a row that conflicts with an existing one replaces it
                // instead of failing. An empty list prepares and closes the statement without
                // writing anything.
                val _stmt = p.prepare("INSERT OR REPLACE INTO `AdminChargerEntity` (`id`,`location_id`,`charger_id`,`name`,`initiated`,`publicKey`) VALUES (nullif(?, 0),?,?,?,?,?)")
                try {
                    for (entity in arg) {
                        _stmt.bindLong(1, entity.entityId.toLong())
                        _stmt.bindText(2, entity.locationId)
                        _stmt.bindText(3, entity.chargerId)
                        _stmt.bindText(4, entity.name)
                        _stmt.bindLong(5, entity.isInitiated.toLong())
                        val _key = entity.publicKey
                        if (_key == null) _stmt.bindNull(6) else _stmt.bindBlob(6, _key)
                        _stmt.step()
                        // reset lets the same compiled statement run again for the next entity.
                        // All six parameters, including the nullable key, are bound again on each
                        // pass, so no value carries over from the previous entity.
                        _stmt.reset()
                    }
                } finally {
                    _stmt.close()
                }
                return Unit
            }

            // 11: left out: inserted AdminEvseStatusEntity rows, a table this app's Room database does not have.

            else -> {
                val arg = argument as ChargingSessionEntity
                owner as ChargingSessionDao_Impl
                p as SQLiteConnection
                // Writes the session result through the DAO's sessionResultInsertAdapter on the
                // connection passed as p.
                owner.sessionResultInsertAdapter.insert(p, arg)
                return Unit
            }
        }
    }
}
