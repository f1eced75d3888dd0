/*
 * Stores and queries log entries in the logs table: it inserts one entry, reads the entries whose
 * date falls in an inclusive range, and deletes entries dated at or before a cutoff. Every method
 * suspends through performSuspending, with reads run read-only outside a transaction and writes
 * run inside one. The level Char is stored as its numeric code and turned back into a Char when
 * read.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.model.Logs

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
internal class LogDaoImpl(
    private val __db: RoomDatabase
) : LogDao() {
  /**
   * The cutoff is inclusive: with date 500, an entry dated 500 is deleted and one dated 501 is
   * kept.
   */
  override suspend fun deleteLogsBefore(date: Long) {
    return performSuspending(__db, false, true) { connection ->
      connection.prepare("DELETE FROM logs WHERE date <= ?").use { statement ->
        statement.bindLong(1, date)
        statement.step()
      }
    }
  }

  /**
   * With startDate greater than endDate, no row can match and the array comes back empty; there is
   * no ORDER BY, so row order is whatever SQLite yields.
   */
  override suspend fun getLogsBetween(startDate: Long, endDate: Long): Array<Logs> {
    return performSuspending(__db, true, false) { connection ->
      connection.prepare("SELECT * FROM logs WHERE date >= ? AND date <= ?").use { statement ->
        statement.bindLong(1, startDate)
        statement.bindLong(2, endDate)
        val columnIndex = getColumnIndexOrThrow(statement, "uid")
        val columnIndex2 = getColumnIndexOrThrow(statement, "tag")
        val columnIndex3 = getColumnIndexOrThrow(statement, "date")
        val columnIndex4 = getColumnIndexOrThrow(statement, "message")
        val columnIndex5 = getColumnIndexOrThrow(statement, "level")
        val mutableList = mutableListOf<Logs>()
        // message is the only column checked for NULL, so a NULL message reads back as null.
        while (statement.step()) {
          mutableList.add(
              Logs(
                  statement.getLong(columnIndex),
                  statement.getText(columnIndex2),
                  statement.getLong(columnIndex3),
                  if (statement.isNull(columnIndex4)) null else statement.getText(columnIndex4),
                  statement.getLong(columnIndex5).toInt().toChar()
              )
          )
        }
        // toTypedArray copies the collected rows into the Array that the LogDao contract returns.
        mutableList.toTypedArray()
      }
    }
  }

  override suspend fun insertLog(
    tag: String,
    date: Long,
    message: String,
    level: Char,
  ) {
    return performSuspending(__db, false, true) { connection ->
      connection.prepare("INSERT INTO logs (tag, date, message, level) VALUES (?, ?, ?, ?)").use { statement ->
        statement.bindText(1, tag)
        statement.bindLong(2, date)
        statement.bindText(3, message)
        // A level of 'E' is stored as 69, and getLogsBetween reads 69 back and converts it to 'E'.
        statement.bindLong(4, level.code.toLong())
        statement.step()
      }
    }
  }
}
