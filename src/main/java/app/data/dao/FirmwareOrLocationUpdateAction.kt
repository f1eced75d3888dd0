/*
 * When invoked on a connection, runs one of two UPDATEs chosen by the arity value. With 0 it
 * clears location_selected for the location and user. Any other value writes the first string into
 * FirmwareArtifacts.fileName where artifactId equals the second string.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection

class FirmwareOrLocationUpdateAction(
	private val `$locationId`: String,
	private val `$userId`: String,
	private val `$arity`: Int,
) : Function1<SQLiteConnection, Unit> {
	override fun invoke(_connection: SQLiteConnection) {
		when (`$arity`) {
			0 -> {
				val _sql: String = "UPDATE AdminMultiLocationEntity SET location_selected = 0 WHERE location_id = ? AND user_id = ?"
				_connection.prepare(_sql).use { _stmt ->
					var _argIndex: Int = 1
					_stmt.bindText(_argIndex, `$locationId`)
					_argIndex = 2
					_stmt.bindText(_argIndex, `$userId`)
					_stmt.step()
				}
			}
			else -> {
				val _sql: String = "UPDATE FirmwareArtifacts SET fileName = ? WHERE artifactId = ?"
				_connection.prepare(_sql).use { _stmt ->
					var _argIndex: Int = 1
					_stmt.bindText(_argIndex, `$locationId`)
					_argIndex = 2
					_stmt.bindText(_argIndex, `$userId`)
					_stmt.step()
				}
			}
		}
	}
}
