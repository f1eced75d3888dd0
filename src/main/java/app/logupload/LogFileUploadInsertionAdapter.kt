/*
 * Builds and binds the insert-or-replace statement Room uses to store a LogFile.
 */
package app.logupload

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class LogFileUploadInsertionAdapter : EntityInsertAdapter<LogFile>() {
    /**
     * nullif turns an id of 0 into NULL, so SQLite assigns a fresh autoincrement id; any other id
     * replaces the row with that id.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `LogFileUploadEntity` (`id`,`fileName`,`chargerId`,`userId`) VALUES (nullif(?, 0),?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: LogFile) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.fileName)
        statement.bindText(3, entity.chargerId)
        statement.bindText(4, entity.userId)
    }
}
