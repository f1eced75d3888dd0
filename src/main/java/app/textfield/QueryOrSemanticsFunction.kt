/*
 * One function object whose behavior depends on kind, always using label as its string input.
 * Kinds 0 to 2 configure a semantics receiver and return Unit: 0 sets the state description to
 * label, 1 sets a test tag built from label, and 2 uses label as the test tag unchanged. Kind 3,
 * and every other value, runs a query on an SQLite connection with label bound as its only
 * parameter and returns the matching rows as a list of entities. The argument must match what the
 * kind expects, or the cast throws ClassCastException.
 */
package app.textfield

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.AdminNewChargerPhotoEntity
import app.model.MemfaultChunkEntity
import app.panel.status.removeSpaces

class QueryOrSemanticsFunction(val label: String, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        val str: String = label
        when (kind) {
            0 -> {
                val semanticsScope: SemanticsPropertyReceiver = obj as SemanticsPropertyReceiver
                val key: SemanticsPropertyKey<String> = SemanticsProperties.StateDescription
                val semantics: Unit = Unit
                semanticsScope.set(key, str)
                return semantics
            }
            1 -> {
                val tagScope: SemanticsPropertyReceiver = obj as SemanticsPropertyReceiver
                // Test tag is the label without spaces followed by "NameLabel".
                tagScope.testTag = str.removeSpaces() + "NameLabel"
                return Unit
            }
            2 -> {
                (obj as SemanticsPropertyReceiver).testTag = str
                return Unit
            }
            3 -> {
                val connection: SQLiteConnection = obj as SQLiteConnection
                // Rows come back ordered by charger_id ascending; the finally block closes the
                // statement even when binding or reading throws.
                val statement: SQLiteStatement = connection.prepare("SELECT * FROM AdminNewChargerPhotoEntity WHERE location_id = ? order by charger_id ASC")
                return try {
                    statement.bindText(1, str)
                    // Each column index is looked up once, before any row is read, and the lookup
                    // throws if the column is absent.
                    val chargerIdIndex: Int = getColumnIndexOrThrow(statement, "charger_id")
                    val photoPathIndex: Int = getColumnIndexOrThrow(statement, "photo_path")
                    val locationIdIndex: Int = getColumnIndexOrThrow(statement, "location_id")
                    val photos: ArrayList<AdminNewChargerPhotoEntity> = ArrayList()
                    // step returns false once no rows remain, so a location with no photos gives
                    // an empty list.
                    while (statement.step()) {
                        photos.add(AdminNewChargerPhotoEntity(statement.getText(chargerIdIndex), statement.getText(photoPathIndex), statement.getText(locationIdIndex)))
                    }
                    photos
                } finally {
                    statement.close()
                }
            }
            else -> {
                val chunkConnection: SQLiteConnection = obj as SQLiteConnection
                // The match uses IS rather than =, which in SQL also treats two NULLs as equal.
                val chunkStatement: SQLiteStatement = chunkConnection.prepare("SELECT * FROM MemfaultChunkEntity WHERE deviceId is ?")
                return try {
                    chunkStatement.bindText(1, str)
                    val idIndex: Int = getColumnIndexOrThrow(chunkStatement, "id")
                    val deviceIdIndex: Int = getColumnIndexOrThrow(chunkStatement, "deviceId")
                    val dataIndex: Int = getColumnIndexOrThrow(chunkStatement, "data")
                    val chunks: ArrayList<MemfaultChunkEntity> = ArrayList()
                    while (chunkStatement.step()) {
                        // The id column is read as a Long and narrowed with toInt, which keeps
                        // only the low 32 bits.
                        val id: Int = chunkStatement.getLong(idIndex).toInt()
                        val deviceId: String = chunkStatement.getText(deviceIdIndex)
                        val blob: ByteArray = chunkStatement.getBlob(dataIndex)
                        chunks.add(MemfaultChunkEntity(id, deviceId, blob))
                    }
                    chunks
                } finally {
                    // The statement is closed on every path out of the query.
                    chunkStatement.close()
                }
            }
        }
    }
}
