/*
 * Runs the prune-by-id delete as a callable on a supplied SQLite connection, binding the reference
 * id and the fixed gap.
 */
package app.logupload

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class DeleteOlderThanQuery(
  private val id: Long
) : (SQLiteConnection) -> Unit {
  override fun invoke(_connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM LogFileUploadEntity WHERE id IN (   SELECT id FROM LogFileUploadEntity    WHERE (? - id) > ?)")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _argIndex = 2
      // The second placeholder takes the fixed gap, so a row is removed when the reference id
      // minus its id exceeds the gap; finally closes the statement even if step throws.
      _stmt.bindLong(_argIndex, (172800000).toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
