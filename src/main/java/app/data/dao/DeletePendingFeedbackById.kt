/*
 * When invoked on a connection, deletes the pending_feedback row with the given id; an unknown id
 * deletes nothing.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection

class DeletePendingFeedbackById(private val pendingId: Long) :
	Function1<SQLiteConnection, Unit> {
	override fun invoke(_connection: SQLiteConnection) {
		val _sql: String = "DELETE FROM pending_feedback WHERE id = ?"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindLong(_argIndex, pendingId)
			_stmt.step()
		}
	}
}
