/*
 * Room open delegate for a single-table schema at version 1. It creates and drops
 * LogFileUploadEntity and records the identity hash in room_master_table. It also hooks the
 * invalidation tracker on open. On validation it compares the live table with the expected columns
 * and reports any mismatch.
 */
package app.logupload

import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.bravirix.platform.repositories.local.XealPlatformDatabase_Impl

class LogFileUploadDatabaseCallback(
  private val database: XealPlatformDatabase_Impl,
) : RoomOpenDelegate(1, "9cdad958035023b1429dd72f8b9b63b2", "838b6699efdd5a2d72681cea791c4de9") {
  public override fun createAllTables(connection: SQLiteConnection) {
    // Column names, types, NOT NULL flags and the primary key must agree with onValidateSchema, or
    // validation of a freshly created table would fail.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `LogFileUploadEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `chargerId` TEXT NOT NULL, `userId` TEXT NOT NULL)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE keeps room_master_table at a single row with id 42, however often this
    // runs.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9cdad958035023b1429dd72f8b9b63b2')")
  }

  public override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `LogFileUploadEntity`")
  }

  public override fun onCreate(connection: SQLiteConnection): Unit {
  }

  public override fun onOpen(connection: SQLiteConnection) {
    // Lets the database track table changes on this connection; nothing else runs on open.
    database.initInvalidationTracker(connection)
  }

  public override fun onPreMigrate(connection: SQLiteConnection): Unit {
  }

  public override fun onPostMigrate(connection: SQLiteConnection): Unit = dropFtsSyncTriggers(connection)

  public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
    val _columnsLogFileUploadEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // Column arguments are name, type, not-null, primary key position, default and origin; id is
    // key position 1, and the other columns use 0 as non-key.
    _columnsLogFileUploadEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1,
        null, TableInfo.CREATED_FROM_ENTITY))
    _columnsLogFileUploadEntity.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0,
        null, TableInfo.CREATED_FROM_ENTITY))
    _columnsLogFileUploadEntity.put("chargerId", TableInfo.Column("chargerId", "TEXT", true, 0,
        null, TableInfo.CREATED_FROM_ENTITY))
    _columnsLogFileUploadEntity.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysLogFileUploadEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesLogFileUploadEntity: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoLogFileUploadEntity: TableInfo = TableInfo("LogFileUploadEntity", _columnsLogFileUploadEntity, _foreignKeysLogFileUploadEntity, _indicesLogFileUploadEntity)
    // Reads the table's real layout from the connection, to compare with the expected TableInfo
    // built above.
    val _existingLogFileUploadEntity: TableInfo = read(connection, "LogFileUploadEntity")
    // A mismatch returns an invalid result whose message prints the expected layout and then the
    // found one; a match returns valid with no message.
    if (!_infoLogFileUploadEntity.equals(_existingLogFileUploadEntity)) {
      return ValidationResult(false, """
            |LogFileUploadEntity(com.bravirix.platform.repositories.local.LogFileUploadEntity).
            | Expected:
            |""".trimMargin() + _infoLogFileUploadEntity + """
            |
            | Found:
            |""".trimMargin() + _existingLogFileUploadEntity)
    }
    return ValidationResult(true, null)
  }
}
