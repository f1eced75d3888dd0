/*
 * Selects one of five actions by idx and applies it to the context object passed to invoke, with
 * chargerId as the only argument. The actions are a GetEUIRDataScenario check, a test tag, a
 * content description, a SELECT of AdminChargerEntity rows for a location, and a DELETE from
 * Location. The context is cast to the type each branch needs, so it must match idx. Both SQL
 * branches bind chargerId as parameter 1 and close their statement in finally.
 */
package admin

import androidx.sqlite.SQLiteConnection
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.contentDescription
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.GetEUIRDataScenario
import app.model.AdminChargerEntity

class AdminChargerQueries(
    @JvmField val chargerId: String,
    @JvmField val idx: Int,
) : (Any?) -> Any? {

    override fun invoke(scenarioContext: Any?): Any? {
        // idx 3 reaches the SELECT. Every idx above 3, and any negative idx, runs the DELETE in
        // the else branch.
        return when (idx) {
            0 -> {
                GetEUIRDataScenario.hasMacAddressFirst(chargerId,scenarioContext as DefaultScenarioContext)
            }
            1 -> {
                (scenarioContext as SemanticsPropertyReceiver).testTag = chargerId
            }
            2 -> {
                (scenarioContext as SemanticsPropertyReceiver).contentDescription = chargerId
            }
            3 -> {
                val _connection = scenarioContext as SQLiteConnection
                // Here chargerId is compared against location_id. Rows are sorted by charger_id
                // ascending, so the list order is the same for the same data.
                val _stmt = _connection.prepare("SELECT * FROM AdminChargerEntity WHERE location_id = ? order by charger_id ASC")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, chargerId)
                    val _columnIndexOfId = androidx.room.util.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfLocationId = androidx.room.util.getColumnIndexOrThrow(_stmt, "location_id")
                    val _columnIndexOfChargerId = androidx.room.util.getColumnIndexOrThrow(_stmt, "charger_id")
                    val _columnIndexOfName = androidx.room.util.getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfInitiated = androidx.room.util.getColumnIndexOrThrow(_stmt, "initiated")
                    val _columnIndexOfPublicKey = androidx.room.util.getColumnIndexOrThrow(_stmt, "publicKey")
                    val _result = mutableListOf<AdminChargerEntity>()
                    while (_stmt.step()) {
                        val _item: AdminChargerEntity
                        val _tmpId: Int
                        // id and initiated are 64-bit integers in SQLite and are narrowed with
                        // toInt().
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpLocationId: String
                        _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
                        val _tmpChargerId: String
                        _tmpChargerId = _stmt.getText(_columnIndexOfChargerId)
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpInitiated: Int
                        _tmpInitiated = _stmt.getLong(_columnIndexOfInitiated).toInt()
                        // publicKey may be NULL in the table. isNull is checked first, and a NULL
                        // gives the entity a null key; otherwise the entity gets the blob bytes.
                        val _tmpPublicKey: ByteArray?
                        if (_stmt.isNull(_columnIndexOfPublicKey)) {
                            _tmpPublicKey = null
                        } else {
                            _tmpPublicKey = _stmt.getBlob(_columnIndexOfPublicKey)
                        }
                        _item = AdminChargerEntity(_tmpId,_tmpLocationId,_tmpChargerId,_tmpName, _tmpInitiated, _tmpPublicKey)
                        _result.add(_item)
                    }
                    // A location with no chargers gives an empty list.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _connection = scenarioContext as SQLiteConnection
                // Deletes every Location row whose locationId equals chargerId. The result of
                // step() is ignored, and the branch yields Unit.
                val _stmt = _connection.prepare("DELETE FROM Location WHERE locationId = ?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, chargerId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
        }
    }
}
