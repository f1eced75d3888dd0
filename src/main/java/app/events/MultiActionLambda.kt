/*
 * Routes one Function1 call to one of several unrelated bodies chosen by kind. target and argument
 * are fixed when the object is built, and value is the call argument. Each branch casts these
 * three to the types it expects, so a kind paired with the wrong objects throws
 * ClassCastException. Some branches forward to scenario analytics, some update a form hint, some
 * run SQLite statements, one hands a value to a SingleEventLiveData observer, one builds a serial
 * descriptor, and one runs a callback. Every kind outside 0 to 9 falls to the last branch. Kinds 3
 * and 4 return whatever sendAnalytics returns, kind 9 returns a list, and the rest return Unit.
 */
package app.events

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import app.model.PendingFirmwareArtifactsEntity
import app.ui.binding.FormBinding
import androidx.room.util.getColumnIndexOrThrow as J_2p
import com.elmetec.android.xealnfc.service.command.CheckChargingState
import com.elmetec.android.xealnfc.service.command.GetLedgerHistoryRecords
import com.elmetec.android.xealnfc.service.command.SetCSOTokenId
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class MultiActionLambda(
    val kind: Int,
    val target: Any,
    val argument: Any?
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            3 -> {
                val scenario = target as DefaultScenarioContext
                val request = argument as CheckChargingState
                // Kinds 3 and 4 share this body and differ only in the request type that supplies
                // logHelper. The value must be a String.
                scenario.sendAnalytics(
                    value as String,
                    request.logHelper::log,
                )
            }

            4 -> {
                val scenario = target as DefaultScenarioContext
                val request = argument as GetLedgerHistoryRecords
                scenario.sendAnalytics(
                    value as String,
                    request.logHelper::log,
                )
            }

            5 -> {
                val tlv = target as com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
                val returnData = argument as kotlin.ByteArray
                val scenario = value as DefaultScenarioContext
                // The success block of SetCSOTokenId: the response is kept, and the request payload
                // too when testing a charger.
                scenario.successResponses.add(tlv)
                if (scenario.isChargerTesting) {
                    scenario.chargerTestingPayload = returnData.asUByteArray()
                }
                Unit
            }

            6 -> {
                val b = target as FormBinding
                val fragment = argument as com.elmetec.android.xealnfc.ui.createAccount.email.CreateAccountEmailFragment
                val firstName = value as String
                // Only the exact empty string clears the hint. Any other text, even a single
                // space, sets the hint to the string resource.
                if (firstName.isEmpty())
                    b.firstInputLayout.hint = ""
                else
                    b.firstInputLayout.hint = fragment.getString(2132017551)
                Unit
            }

            7 -> {
                val stationId = target as String
                val locationId = argument as String
                val connection = value as androidx.sqlite.SQLiteConnection
                // Both charger_id and location_id must match, so the same charger id under another
                // location is left unchanged. stationId binds to placeholder 1 and locationId to
                // placeholder 2.
                val _stmt = connection.prepare("UPDATE AdminChargerEntity SET initiated=1 WHERE charger_id=? AND location_id = ?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, stationId)
                    _argIndex++
                    _stmt.bindText(_argIndex, locationId)
                    // step runs the update. The finally block closes the statement even when
                    // binding or stepping throws.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }

            8 -> {
                val items = argument as kotlin.collections.List<Any>
                val connection = value as androidx.sqlite.SQLiteConnection
                target as app.data.dao.FeatureFlagDao_Impl
                // The DAO's insert adapter: INSERT OR REPLACE overwrites a flag with the same id.
                val _stmt = connection.prepare("INSERT OR REPLACE INTO `FeatureFlag` (`id`,`feature_name`,`feature_enabled`,`feature_state_value`) VALUES (?,?,?,?)")
                try {
                    for (entity in items as List<app.model.FeatureFlagEntity>) {
                        _stmt.bindLong(1, entity.id.toLong())
                        _stmt.bindText(2, entity.featureName)
                        // SQLite has no boolean type, so the flag is stored as 1 or 0.
                        _stmt.bindLong(3, if (entity.featureEnabled) 1L else 0L)
                        val _state = entity.featureState
                        // A null featureState is written as SQL NULL, not as text.
                        if (_state == null) _stmt.bindNull(4) else _stmt.bindText(4, _state)
                        _stmt.step()
                        // reset returns the prepared statement to its ready state so the next
                        // entity can be bound and stepped on the same statement. An empty list
                        // inserts nothing, and the statement is still closed.
                        _stmt.reset()
                    }
                } finally {
                    _stmt.close()
                }
                Unit
            }

            9 -> {
                val artifactIds = argument as kotlin.collections.ArrayList<String>
                val connection = value as androidx.sqlite.SQLiteConnection
                val sql = target as String
                // The caller's SQL must have one placeholder per artifact id, in list order. For
                // example, ids [a, b] bind to indices 1 and 2.
                val _stmt = connection.prepare(sql)
                try {
                    var _argIndex = 1
                    for (_item in artifactIds) {
                        _stmt.bindText(_argIndex, _item)
                        _argIndex++
                    }
                    // Column positions are looked up by name once, before any row is read. A
                    // missing column throws instead of reading from the wrong position.
                    val _cursorIndexOfChargerId = J_2p(_stmt, "chargerId")
                    val _cursorIndexOfArtifactId = J_2p(_stmt, "artifactId")
                    val _cursorIndexOfManifest = J_2p(_stmt, "manifest")
                    val _cursorIndexOfAddedOn = J_2p(_stmt, "addedOn")
                    val _result = kotlin.collections.ArrayList<PendingFirmwareArtifactsEntity>()
                    // Each step that returns true yields one row. chargerId and artifactId are
                    // read as non-null text, while manifest and addedOn become null when their
                    // column holds SQL NULL.
                    while (_stmt.step()) {
                        val _item: PendingFirmwareArtifactsEntity
                        val _tmpChargerId: String
                        _tmpChargerId = _stmt.getText(_cursorIndexOfChargerId)
                        val _tmpArtifactId: String
                        _tmpArtifactId = _stmt.getText(_cursorIndexOfArtifactId)
                        val _tmpManifest: String?
                        if (_stmt.isNull(_cursorIndexOfManifest)) {
                            _tmpManifest = null
                        } else {
                            _tmpManifest = _stmt.getText(_cursorIndexOfManifest)
                        }
                        val _tmpAddedOn: kotlin.Long?
                        if (_stmt.isNull(_cursorIndexOfAddedOn)) {
                            _tmpAddedOn = null
                        } else {
                            _tmpAddedOn = _stmt.getLong(_cursorIndexOfAddedOn)
                        }
                        _item = PendingFirmwareArtifactsEntity(_tmpChargerId, _tmpArtifactId, _tmpManifest, _tmpAddedOn)
                        _result.add(_item)
                    }
                    // The list is returned from inside the try block, so the statement is closed
                    // after the list is built. A query that matches no rows returns an empty list.
                    _result
                } finally {
                    _stmt.close()
                }
            }

            0 -> {
                val observer = argument as Observer<Any?>
                val target = target as app.events.SingleEventLiveData<Any?>
                // compareAndSet lets only the first call after a value was set deliver it. Later
                // calls find the flag false and skip the observer.
                if (target.pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
                Unit
            }

            1 -> {
                val builder = value as ClassSerialDescriptorBuilder
                val outcomeSerializer = target as KSerializer<*>
                val outcomeWrapperSerializer = argument as KSerializer<*>
                // Element order fixes the indices: "first" takes target's descriptor at index 0,
                // and "second" takes argument's descriptor at index 1.
                builder.element(
                    "first",
                    outcomeSerializer.descriptor,
                )
                builder.element(
                    "second",
                    outcomeWrapperSerializer.descriptor,
                )
                Unit
            }

            2 -> {
                val statusFlow = target as Function1<Any?, Unit>
                val loadingState = argument as MutableState<Boolean>
                statusFlow(value)
                // The loading flag is cleared only after the callback returns. If the callback
                // throws, the flag stays true.
                loadingState.value = false
                Unit
            }

            else -> {
                val items = argument as kotlin.Any
                val connection = value as androidx.sqlite.SQLiteConnection
                val target = target as app.data.dao.UserDaoImpl
                // Every kind not handled above ends here and passes the UserPhone to the DAO's
                // phone update adapter with the given connection.
                target.phoneUpdateAdapter.handle(
                    connection,
                    items as app.model.UserPhone,
                )
                Unit
            }
        }
    }
}
