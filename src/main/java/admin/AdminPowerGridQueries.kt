/*
 * Picks one of three actions by idx, with chargerId bound as a location ID. The actions are a
 * GetEUIRDataScenario check, a single-row read of the location's power grid record, and a list of
 * the location's move-charger rows that have not been sent. The context passed to invoke must be a
 * DefaultScenarioContext for idx 0 and an SQLiteConnection otherwise. Both queries turn integer
 * flag columns into Booleans by testing for nonzero, and both close their statement in a finally
 * block.
 */
package admin

import androidx.sqlite.SQLiteConnection
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.GetEUIRDataScenario
import app.model.AdminMoveChargerToLocationEntity
import app.model.LocationEntity2

class AdminPowerGridQueries(
    @JvmField val chargerId: String,
    @JvmField val idx: Int,
) : (Any?) -> Any? {

    override fun invoke(scenarioContext: Any?): Any? {
        // Any idx other than 0 and 1, negative ones included, runs the unsent-moves query.
        return when (idx) {
            0 -> {
                GetEUIRDataScenario.hasMacAddressThird(chargerId,scenarioContext as DefaultScenarioContext)
            }
            1 -> {
                val _connection = scenarioContext as SQLiteConnection
                // Only the first row is read. With no ORDER BY, which row comes first when a
                // location has several is up to SQLite.
                val _stmt = _connection.prepare("SELECT * FROM AdminPowerGridEntity  WHERE location_id = ?")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, chargerId)
                    val _columnIndexOfLocationId = androidx.room.util.getColumnIndexOrThrow(_stmt, "location_id")
                    val _columnIndexOfVersion = androidx.room.util.getColumnIndexOrThrow(_stmt, "version")
                    val _columnIndexOfDpoType = androidx.room.util.getColumnIndexOrThrow(_stmt, "dpoType")
                    val _columnIndexOfUploaded = androidx.room.util.getColumnIndexOrThrow(_stmt, "uploaded")
                    val _columnIndexOfAddedOn = androidx.room.util.getColumnIndexOrThrow(_stmt, "addedOn")
                    // Stays null when the location has no row, so callers must handle a missing
                    // grid record.
                    val _result: LocationEntity2?
                    if (_stmt.step()) {
                        val _tmpLocationId: String
                        _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
                        val _tmpVersion: Int
                        _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
                        val _tmpDpoType: String
                        _tmpDpoType = _stmt.getText(_columnIndexOfDpoType)
                        val _tmpUploaded: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfUploaded).toInt()
                        // Any nonzero value counts as uploaded: 1 and 2 both give true, and only 0
                        // gives false.
                        _tmpUploaded = _tmp != 0
                        val _tmpAddedOn: Long
                        // addedOn keeps the full 64-bit value, unlike version, which is narrowed
                        // with toInt().
                        _tmpAddedOn = _stmt.getLong(_columnIndexOfAddedOn)
                        _result = LocationEntity2(_tmpLocationId,_tmpVersion,_tmpDpoType,_tmpUploaded,_tmpAddedOn)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _connection = scenarioContext as SQLiteConnection
                // Keeps only the location's rows whose isSent equals 0, sorted by charger_id
                // ascending. An empty list means nothing is pending.
                val _stmt = _connection.prepare("SELECT * FROM AdminMoveChargerToLocationEntity WHERE isSent == 0 AND location_id = ? order by charger_id ASC")
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, chargerId)
                    val _columnIndexOfChargerId = androidx.room.util.getColumnIndexOrThrow(_stmt, "charger_id")
                    val _columnIndexOfName = androidx.room.util.getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfMovedOn = androidx.room.util.getColumnIndexOrThrow(_stmt, "movedOn")
                    val _columnIndexOfIsSent = androidx.room.util.getColumnIndexOrThrow(_stmt, "isSent")
                    val _columnIndexOfIsNewCharger = androidx.room.util.getColumnIndexOrThrow(_stmt, "isNewCharger")
                    val _columnIndexOfLocationId = androidx.room.util.getColumnIndexOrThrow(_stmt, "location_id")
                    val _result = mutableListOf<AdminMoveChargerToLocationEntity>()
                    while (_stmt.step()) {
                        val _item: AdminMoveChargerToLocationEntity
                        val _tmpChargerId: String
                        _tmpChargerId = _stmt.getText(_columnIndexOfChargerId)
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpMovedOn: Long
                        _tmpMovedOn = _stmt.getLong(_columnIndexOfMovedOn)
                        val _tmpIsSent: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsSent).toInt()
                        // Uses the same nonzero-is-true rule as uploaded. isNewCharger below uses
                        // it too, each flag with its own temporary.
                        _tmpIsSent = _tmp != 0
                        val _tmpIsNewCharger: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfIsNewCharger).toInt()
                        _tmpIsNewCharger = _tmp_1 != 0
                        val _tmpLocationId: String
                        _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
                        // Arguments follow the entity's constructor order: charger id, name,
                        // movedOn, the two flags, then the location.
                        _item = AdminMoveChargerToLocationEntity(_tmpChargerId,_tmpName,_tmpMovedOn, _tmpIsSent, _tmpIsNewCharger, _tmpLocationId)
                        _result.add(_item)
                    }
                    // The list is produced before finally closes the statement.
                    _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
