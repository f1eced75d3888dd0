/*
 * Bundles several unrelated one-argument operations into a single Function1, picked by the type
 * code, and sql plays a different role in each. For 0 it is a format string applied to an Int. For
 * 1 to 3 it is the text bound to the one parameter of a fixed query run on a SQLiteConnection, and
 * for any other code it becomes a semantics content description. The caller must pass the argument
 * type the chosen code expects, or the cast throws ClassCastException. Every prepared statement is
 * closed in a finally block, so it is released even when reading fails.
 */
package app.util2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.AdminMultiLocationEntity
import app.model.FirmwareArtifacts

class DatabaseQuery(val sql: String, val type: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Example: type 0 with sql "%d" and argument 7 returns "7", which is how
        // VersionUtils.joinFormatted formats each part.
        return when(type){
            0-> String.format(sql, p1 as Int)

            1 -> {
                // Reads every location row of the user whose id is in sql, sorted by name
                // ascending; no match gives an empty list.
                val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(
                    "SELECT * FROM AdminMultiLocationEntity WHERE user_id = ? ORDER BY location_name ASC"
                )
                try {
                    _stmt.bindText(1, sql)
                    // Column positions are resolved by name once before stepping, and a missing
                    // column throws rather than reading the wrong field.
                    val _cursorIndexOfUserId = getColumnIndexOrThrow(
                        _stmt,
                        "user_id"
                    )
                    val _cursorIndexOfLocationId = getColumnIndexOrThrow(
                        _stmt,
                        "location_id"
                    )
                    val _cursorIndexOfLocationName = getColumnIndexOrThrow(
                        _stmt,
                        "location_name"
                    )
                    val _cursorIndexOfLocationAddress = getColumnIndexOrThrow(
                        _stmt,
                        "location_address"
                    )
                    val _cursorIndexOfLocationSelected = getColumnIndexOrThrow(
                        _stmt,
                        "location_selected"
                    )
                    val _cursorIndexOfHasAccessToManufacturerLocation =
                        getColumnIndexOrThrow(
                            _stmt,
                            "has_access_to_manufacturer_location"
                        )
                    val _result = ArrayList<AdminMultiLocationEntity>()
                    // step() moves to the next row and returns false after the last one, which
                    // ends the loop.
                    while (_stmt.step()) {
                        val _item: AdminMultiLocationEntity
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(_cursorIndexOfUserId)
                        val _tmpLocationId: String
                        _tmpLocationId = _stmt.getText(_cursorIndexOfLocationId)
                        val _tmpLocationName: String
                        _tmpLocationName = _stmt.getText(_cursorIndexOfLocationName)
                        val _tmpLocationAddress: String
                        _tmpLocationAddress = _stmt.getText(_cursorIndexOfLocationAddress)
                        val _tmpLocationSelected: Boolean
                        val _tmp: Int
                        // Booleans are stored as integers and any nonzero value reads as true, so
                        // 1 or 2 gives true and 0 gives false.
                        _tmp = _stmt.getLong(_cursorIndexOfLocationSelected).toInt()
                        _tmpLocationSelected = _tmp != 0
                        val _tmpHasAccessToManufacturerLocation: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_cursorIndexOfHasAccessToManufacturerLocation).toInt()
                        _tmpHasAccessToManufacturerLocation = _tmp_1 != 0
                        _item =
                            AdminMultiLocationEntity(
                                _tmpUserId,
                                _tmpLocationId,
                                _tmpLocationName,
                                _tmpLocationAddress,
                                _tmpLocationSelected,
                                _tmpHasAccessToManufacturerLocation
                            )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            2 -> {
                // Loads one firmware artifact by the id in sql; only the first matching row is
                // read.
                val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(
                    "SELECT * FROM FirmwareArtifacts WHERE artifactId = ?"
                )
                try {
                    _stmt.bindText(1, sql)
                    val _cursorIndexOfArtifactId = getColumnIndexOrThrow(_stmt, "artifactId")
                    val _cursorIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                    val _cursorIndexOfVersionId = getColumnIndexOrThrow(_stmt, "versionId")
                    val _cursorIndexOfOtaProtocol = getColumnIndexOrThrow(_stmt, "otaProtocol")
                    val _cursorIndexOfFileName = getColumnIndexOrThrow(_stmt, "fileName")
                    // An empty result throws instead of returning null, because the caller expects
                    // a non-null artifact.
                    if (!_stmt.step()) {
                        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.elmetec.android.xealnfc.repositories.database.entity.FirmwareArtifacts>.")
                    }
                    val _tmpArtifactId: String
                    _tmpArtifactId = _stmt.getText(_cursorIndexOfArtifactId)
                    val _tmpVersion: String
                    _tmpVersion = _stmt.getText(_cursorIndexOfVersion)
                    val _tmpVersionId: String
                    _tmpVersionId = _stmt.getText(_cursorIndexOfVersionId)
                    val _tmpOtaProtocol: Int
                    _tmpOtaProtocol = _stmt.getLong(_cursorIndexOfOtaProtocol).toInt()
                    val _tmpFileName: String?
                    _tmpFileName = if (_stmt.isNull(_cursorIndexOfFileName)) null else _stmt.getText(_cursorIndexOfFileName)
                    // Constructor order differs from column order: otaProtocol is passed first.
                    FirmwareArtifacts(
                        _tmpOtaProtocol,
                        _tmpArtifactId,
                        _tmpVersion,
                        _tmpVersionId,
                        _tmpFileName
                    )
                } finally {
                    _stmt.close()
                }
            }

            3 -> {
                // Deletes every schedule row of the user id in sql; one step() executes the
                // statement and its return value is ignored.
                val _stmt: SQLiteStatement = (p1 as SQLiteConnection).prepare(
                    "DELETE FROM UserScheduleForCharger WHERE user_id = ?"
                )
                try {
                    _stmt.bindText(1, sql)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                // Unit is the branch value, so invoke returns Unit for deletes.
                Unit
            }

            else -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = sql
                Unit
            }
         }
    }
}
