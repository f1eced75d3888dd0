/*
 * Provides a single-argument function whose branch is chosen by [arity], with the constructor
 * string reused as a tag fragment, a bind value or an indent. Branches 0 and 1 set Compose test
 * tags. Branch 2 deletes breaker rows for a panel. Branch 3 returns the EVSE info rows for a
 * location as a list. Branch 4 returns the single interval-setup row for a charger, or null. Any
 * other arity treats the argument as a String and returns it indented. Each SQL branch prepares,
 * binds, steps and closes its own statement, so calls share no state beyond the two constructor
 * values.
 */
package permissions

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.model.AdminEvseInfoEntity
import app.model.EnergyUsageIntervalSetupEntity

// Several single-argument callbacks grouped in one class; [arity] selects the one that runs.
class PanelQueryFunction(val `$sql`: String, val arity: Int) :
        Function1<Any?, Any?> {
    /**
     * The argument is cast per branch: a SemanticsPropertyReceiver, an SQLiteConnection or a
     * String, so a mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.arity) {
            0 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "allowPermissions" + `$sql` + "Checked"
            }
            // Only space characters are removed, not tabs. For example, "Fine Location" becomes
            // the tag "FineLocationLabel".
            1 -> {
                (p1 as SemanticsPropertyReceiver).testTag = `$sql`.replace(" ", "") + "Label"
            }
            2 -> {
                val _connection = p1 as SQLiteConnection
                _connection.prepare("DELETE FROM AdminPowerGridBreakerEntity WHERE panel_id = ?").let {
                    try {
                        it.bindText(1, `$sql`)
                        // A single step() runs the delete, and matching zero rows is not an error.
                        it.step()
                    } finally {
                        it.close()
                    }
                }
            }
            3 -> {
                val _connection = p1 as SQLiteConnection
                // Results are ordered by charger_id ascending. Returning here skips the trailing
                // `return Unit`.
                return _connection.prepare("SELECT * FROM AdminEvseInfoEntity WHERE location_id = ? order by charger_id ASC").let {
                    try {
                        it.bindText(1, `$sql`)
                        // All indices are resolved before stepping, and any missing column throws
                        // before a row is read.
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(it, "id")
                        val _columnIndexOfChargerId: Int = getColumnIndexOrThrow(it, "charger_id")
                        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(it, "status")
                        val _columnIndexOfConnected: Int = getColumnIndexOrThrow(it, "connected")
                        val _columnIndexOfEvseResponds: Int = getColumnIndexOrThrow(it, "evseResponds")
                        val _columnIndexOfCurrentTime: Int = getColumnIndexOrThrow(it, "currentTime")
                        val _columnIndexOfName: Int = getColumnIndexOrThrow(it, "name")
                        val _columnIndexOfFmwVer: Int = getColumnIndexOrThrow(it, "fmwVer")
                        val _columnIndexOfFmwDate: Int = getColumnIndexOrThrow(it, "fmwDate")
                        val _columnIndexOfHwVer: Int = getColumnIndexOrThrow(it, "hwVer")
                        val _columnIndexOfMcuMac: Int = getColumnIndexOrThrow(it, "mcuMac")
                        val _columnIndexOfLastCharge: Int = getColumnIndexOrThrow(it, "lastCharge")
                        val _columnIndexOfEvseInfo: Int = getColumnIndexOrThrow(it, "evseInfo")
                        val _columnIndexOfPerformedAt: Int = getColumnIndexOrThrow(it, "performedAt")
                        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(it, "location_id")
                        val _columnIndexOfUploaded: Int = getColumnIndexOrThrow(it, "uploaded")
                        val _columnIndexOfExternalFirmware: Int = getColumnIndexOrThrow(it, "externalFirmware")
                        val _result: MutableList<AdminEvseInfoEntity> = ArrayList<AdminEvseInfoEntity>()
                        // Each step() yields one row, and a location with no rows produces an
                        // empty list.
                        while (it.step()) {
                            val _item: AdminEvseInfoEntity
                            val _tmpId: Int
                            _tmpId = it.getLong(_columnIndexOfId).toInt()
                            val _tmpChargerId: String
                            _tmpChargerId = it.getText(_columnIndexOfChargerId)
                            val _tmpStatus: String
                            _tmpStatus = it.getText(_columnIndexOfStatus)
                            val _tmpConnected: String
                            // connected and evseResponds are stored and read as text, not as
                            // booleans.
                            _tmpConnected = it.getText(_columnIndexOfConnected)
                            val _tmpEvseResponds: String
                            _tmpEvseResponds = it.getText(_columnIndexOfEvseResponds)
                            val _tmpCurrentTime: Long
                            _tmpCurrentTime = it.getLong(_columnIndexOfCurrentTime)
                            val _tmpName: String
                            _tmpName = it.getText(_columnIndexOfName)
                            val _tmpFmwVer: String
                            _tmpFmwVer = it.getText(_columnIndexOfFmwVer)
                            val _tmpFmwDate: Long
                            _tmpFmwDate = it.getLong(_columnIndexOfFmwDate)
                            val _tmpHwVer: String
                            _tmpHwVer = it.getText(_columnIndexOfHwVer)
                            val _tmpMcuMac: String
                            _tmpMcuMac = it.getText(_columnIndexOfMcuMac)
                            val _tmpLastCharge: Long
                            _tmpLastCharge = it.getLong(_columnIndexOfLastCharge)
                            val _tmpEvseInfo: String
                            _tmpEvseInfo = it.getText(_columnIndexOfEvseInfo)
                            val _tmpPerformedAt: Long
                            _tmpPerformedAt = it.getLong(_columnIndexOfPerformedAt)
                            val _tmpLocationId: String
                            _tmpLocationId = it.getText(_columnIndexOfLocationId)
                            val _tmpUploaded: Boolean
                            val _tmp: Int
                            _tmp = it.getLong(_columnIndexOfUploaded).toInt()
                            // The uploaded column holds an integer, and any nonzero value maps to
                            // true. For example, 1 or 2 gives true and 0 gives false.
                            _tmpUploaded = _tmp != 0
                            val _tmpExternalFirmware: String
                            _tmpExternalFirmware = it.getText(_columnIndexOfExternalFirmware)
                            _item =
                                AdminEvseInfoEntity(_tmpId,_tmpChargerId,_tmpStatus,_tmpConnected,_tmpEvseResponds,_tmpCurrentTime,_tmpName,_tmpFmwVer,_tmpFmwDate,_tmpHwVer,_tmpMcuMac,_tmpLastCharge,_tmpEvseInfo,_tmpPerformedAt,_tmpLocationId,_tmpUploaded,_tmpExternalFirmware)
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        it.close()
                    }
                }
            }
            4 -> {
                val _connection = p1 as SQLiteConnection
                // The query has no LIMIT, but only the first row it yields is read, and any
                // further matches are ignored.
                return _connection.prepare("SELECT * FROM EnergyUsageIntervalSetupEntity WHERE charger_id = ?").let {
                    try {
                        it.bindText(1, `$sql`)
                        val _columnIndexOfPk: Int = getColumnIndexOrThrow(it, "pk")
                        val _columnIndexOfChargerId: Int = getColumnIndexOrThrow(it, "charger_id")
                        val _columnIndexOfMissingLogs: Int = getColumnIndexOrThrow(it, "missing_logs")
                        val _columnIndexOfLogsIntervalInSeconds: Int = getColumnIndexOrThrow(it, "logs_interval_in_seconds")
                        // _result stays null when the charger has no row.
                        val _result: EnergyUsageIntervalSetupEntity?
                        if (it.step()) {
                            val _tmpPk: Int
                            _tmpPk = it.getLong(_columnIndexOfPk).toInt()
                            val _tmpChargerId: String
                            _tmpChargerId = it.getText(_columnIndexOfChargerId)
                            // isNull is checked first, so a SQL NULL becomes a Kotlin null instead
                            // of a blob read. The same applies to the next column.
                            val _tmpMissingLogs: ByteArray?
                            if (it.isNull(_columnIndexOfMissingLogs)) {
                                _tmpMissingLogs = null
                            } else {
                                _tmpMissingLogs = it.getBlob(_columnIndexOfMissingLogs)
                            }
                            val _tmpLogsIntervalInSeconds: ByteArray?
                            if (it.isNull(_columnIndexOfLogsIntervalInSeconds)) {
                                _tmpLogsIntervalInSeconds = null
                            } else {
                                _tmpLogsIntervalInSeconds = it.getBlob(_columnIndexOfLogsIntervalInSeconds)
                            }
                            // The constructor takes pk as its last argument, unlike the column
                            // order, so reordering these arguments would misassign values.
                            _result =
                                EnergyUsageIntervalSetupEntity(_tmpChargerId,_tmpMissingLogs,_tmpLogsIntervalInSeconds,_tmpPk)
                        } else {
                            _result = null
                        }
                        // The finally block still closes the statement after this value is
                        // produced.
                        _result
                    } finally {
                        it.close()
                    }
                }
            }
            else -> {
                // Prefixes a line with the indent; a blank line becomes the longer of itself and the indent.
                val str = p1 as String
                return if (str.isBlank()) {
                    // With `$sql` "  " (two spaces), an empty string returns "  ", a four-space
                    // string is returned unchanged, and "x" becomes "  x".
                    if (str.length < `$sql`.length) `$sql` else str
                }
                else `$sql` + str
            }
        }
        // Reached only by branches 0, 1 and 2, because every other branch returns earlier.
        return Unit
    }
}
