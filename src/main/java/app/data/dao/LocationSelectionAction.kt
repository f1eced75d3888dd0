/*
 * When invoked on a connection, runs one of two statements chosen by the arity value and returns
 * the outcome as Any?. With 0 it sets location_selected to 1 for the location and user and returns
 * Unit. Any other value reads UserSelectedChargerSpeedOptionEntity instead, matching charger_id
 * against the first string and user_id against the second.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.model.UserSelectedChargerSpeedOptionEntity

class LocationSelectionAction(
	private val `$locationId`: String,
	private val `$userId`: String,
	private val `$arity`: Int,
) : Function1<SQLiteConnection, Any?> {
	override fun invoke(_connection: SQLiteConnection): Any? = when (`$arity`) {
		0 -> {
			val _sql: String = "UPDATE AdminMultiLocationEntity SET location_selected = 1 WHERE location_id = ? AND user_id = ?"
			_connection.prepare(_sql).use { _stmt ->
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, `$locationId`)
				_argIndex = 2
				_stmt.bindText(_argIndex, `$userId`)
				_stmt.step()
			}
			// Unit is returned explicitly so that both branches yield a value of the declared Any?
			// type.
			Unit
		}
		else -> {
			val _sql: String = "SELECT * FROM UserSelectedChargerSpeedOptionEntity WHERE charger_id = ? AND user_id = ?"
			_connection.prepare(_sql).use { _stmt ->
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, `$locationId`)
				_argIndex = 2
				_stmt.bindText(_argIndex, `$userId`)
				val _columnIndexOfPk: Int = getColumnIndexOrThrow(_stmt, "pk")
				val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
				val _columnIndexOfChargerId: Int = getColumnIndexOrThrow(_stmt, "charger_id")
				val _columnIndexOfSelectedOptionId: Int = getColumnIndexOrThrow(_stmt, "selected_option_id")
				val _result: UserSelectedChargerSpeedOptionEntity?
				if (_stmt.step()) {
					val _tmpPk: Int
					_tmpPk = _stmt.getLong(_columnIndexOfPk).toInt()
					val _tmpUserId: String
					_tmpUserId = _stmt.getText(_columnIndexOfUserId)
					val _tmpChargerId: String
					_tmpChargerId = _stmt.getText(_columnIndexOfChargerId)
					val _tmpSelectedOptionId: String
					_tmpSelectedOptionId = _stmt.getText(_columnIndexOfSelectedOptionId)
					_result = UserSelectedChargerSpeedOptionEntity(
						userId = _tmpUserId,
						pk = _tmpPk,
						chargerId = _tmpChargerId,
						selectedOptionId = _tmpSelectedOptionId,
					)
				} else {
					_result = null
				}
				_result
			}
		}
	}
}
