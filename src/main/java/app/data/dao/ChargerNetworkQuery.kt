/*
 * Runs one of two SQL statements on a SQLite connection, chosen by the id passed at construction.
 * Id 0 runs an UPDATE that writes the first constructor string into dpo_config on rows whose
 * device_id equals the second, and returns Unit. Any other id runs a SELECT on
 * AdminMeshNetworkEntity that matches the same two strings against network_name and location_id,
 * and returns the first row as NetworkLocationEntity or null. Each branch prepares its own
 * statement and closes it in finally.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.NetworkLocationEntity

class ChargerNetworkQuery(
    val `$chargerId`: String,
    val `$newLocationId`: String,
    val `$id`: Int
) : Function1<SQLiteConnection, Any?> {
    /**
     * Only 0 selects the update, so every other value, negatives included, falls through to the
     * select branch.
     */
    override fun invoke(__connection: SQLiteConnection): Any? = when(this.`$id`) {
      0 -> {
        val _sql: String = "UPDATE AdminPowerGridChargerEntity SET dpo_config = ? WHERE device_id = ?"
        val _stmt: SQLiteStatement = __connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // Placeholder 1 is dpo_config, so `$chargerId` is the value written and `$newLocationId`
          // picks the rows by device_id.
          _stmt.bindText(_argIndex, `$chargerId`)
          _argIndex = 2
          _stmt.bindText(_argIndex, `$newLocationId`)
          // A single step executes the update; no changed-row count is read, so matching zero rows
          // returns Unit just the same.
          _stmt.step()
        } finally {
          _stmt.close()
        }
        Unit
      }
      else -> {
        val _sql: String = "SELECT * FROM AdminMeshNetworkEntity  WHERE network_name = ? AND location_id = ?"
        val _stmt: SQLiteStatement = __connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, `$chargerId`)
          _argIndex = 2
          _stmt.bindText(_argIndex, `$newLocationId`)
          // Column positions are resolved by name before stepping, and the lookup throws if a name
          // is not in the result set.
          val _columnIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
          val _columnIndexOfNetworkName: Int = getColumnIndexOrThrow(_stmt, "network_name")
          val _columnIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
          val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
          val _result: NetworkLocationEntity?
          if (_stmt.step()) {
            val _tmpNetworkId: String
            _tmpNetworkId = _stmt.getText(_columnIndexOfNetworkId)
            val _tmpNetworkName: String
            _tmpNetworkName = _stmt.getText(_columnIndexOfNetworkName)
            val _tmpChannel: Int
            // channel is read as a Long and narrowed to Int, so values outside the Int range wrap.
            _tmpChannel = _stmt.getLong(_columnIndexOfChannel).toInt()
            val _tmpLocationId: String
            _tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
            // The constructor takes id, channel, name, location, which differs from the order in
            // which the columns were read.
            _result = NetworkLocationEntity(_tmpNetworkId,_tmpChannel,_tmpNetworkName,_tmpLocationId)
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
}
