/*
 * Deletes the row with the given id on a supplied connection; the statement is always closed, and
 * an unknown id deletes nothing.
 */
package app.logupload

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class DeleteByIdQuery(
  private val id: Long
) : (SQLiteConnection) -> Unit {
  override fun invoke(_connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM LogFileUploadEntity WHERE id = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
