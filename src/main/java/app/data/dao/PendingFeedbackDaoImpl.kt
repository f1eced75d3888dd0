/*
 * Queues feedback as SessionRecord rows in the pending_feedback table. insert upserts a record,
 * getAll reads them all back, and two delete methods remove rows by id or by charger. Writes
 * suspend inside a writable transaction, and getAll uses a read-only connection. The record's
 * title, status and source properties are stored in the sentiment, charger_id and feedback_id
 * columns, and getAll maps them back the same way, so the write and read mappings must change
 * together.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.SessionRecord

@Suppress("ClassName", "NAME_SHADOWING", "LocalVariableName", "RedundantVisibilityModifier")
public class PendingFeedbackDaoImpl(
	database: RoomDatabase,
) : LedgerDao {
	private val __db: RoomDatabase

	private val __insertAdapterOfSessionRecord: EntityInsertAdapter<SessionRecord>
	init {
		this.__db = database
		this.__insertAdapterOfSessionRecord = object : EntityInsertAdapter<SessionRecord>() {
			// nullif(?, 0) turns an id of 0 into NULL, so such a record reaches the table with a
			// NULL id rather than 0. Any other id is written as given, and REPLACE overwrites the
			// row it clashes with.
			override fun createQuery(): String = "INSERT OR REPLACE INTO `pending_feedback` (`id`,`session_id`,`message`,`sentiment`,`file_path`,`charger_id`,`feedback_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

			override fun bind(statement: SQLiteStatement, entity: SessionRecord) {
				statement.bindLong(1, entity.id)
				statement.bindText(2, entity.sessionId)
				statement.bindText(3, entity.message)
				// Nullable properties bind SQL NULL when absent; sessionId, message and filePath
				// are bound without a null check.
				val _tmpSentiment: String? = entity.title
				if (_tmpSentiment == null) {
					statement.bindNull(4)
				} else {
					statement.bindText(4, _tmpSentiment)
				}
				statement.bindText(5, entity.filePath)
				val _tmpChargerId: String? = entity.status
				if (_tmpChargerId == null) {
					statement.bindNull(6)
				} else {
					statement.bindText(6, _tmpChargerId)
				}
				val _tmpFeedbackId: String? = entity.source
				if (_tmpFeedbackId == null) {
					statement.bindNull(7)
				} else {
					statement.bindText(7, _tmpFeedbackId)
				}
			}
		}
	}

	override suspend fun insert(entity: SessionRecord): Unit = performSuspending(__db, false, true) {
		__insertAdapterOfSessionRecord.insert(it, entity)
	}

	/**
	 * Removes the rows whose id matches; an unknown id changes nothing.
	 */
	override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "DELETE FROM pending_feedback WHERE id = ?"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindLong(_argIndex, id)
			_stmt.step()
		}
	}

	/**
	 * Removes every queued record for the charger. Rows whose charger_id is NULL never match,
	 * since = against NULL is not true.
	 */
	override suspend fun deleteByChargerId(chargerId: String): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "DELETE FROM pending_feedback WHERE charger_id = ?"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindText(_argIndex, chargerId)
			_stmt.step()
		}
	}

	/**
	 * Returns the whole queue in no fixed order, or an empty list when the table is empty.
	 */
	override suspend fun getAll(): List<SessionRecord> = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT * FROM pending_feedback"
		_connection.prepare(_sql).use { _stmt ->
			val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
			val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
			val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
			val _columnIndexOfSentiment: Int = getColumnIndexOrThrow(_stmt, "sentiment")
			val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
			val _columnIndexOfChargerId: Int = getColumnIndexOrThrow(_stmt, "charger_id")
			val _columnIndexOfFeedbackId: Int = getColumnIndexOrThrow(_stmt, "feedback_id")
			val _result: MutableList<SessionRecord> = mutableListOf()
			while (_stmt.step()) {
				val _item: SessionRecord
				val _tmpId: Long
				_tmpId = _stmt.getLong(_columnIndexOfId)
				val _tmpSessionId: String
				_tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
				val _tmpMessage: String
				_tmpMessage = _stmt.getText(_columnIndexOfMessage)
				val _tmpSentiment: String?
				if (_stmt.isNull(_columnIndexOfSentiment)) {
					_tmpSentiment = null
				} else {
					_tmpSentiment = _stmt.getText(_columnIndexOfSentiment)
				}
				val _tmpFilePath: String
				_tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
				val _tmpChargerId: String?
				if (_stmt.isNull(_columnIndexOfChargerId)) {
					_tmpChargerId = null
				} else {
					_tmpChargerId = _stmt.getText(_columnIndexOfChargerId)
				}
				val _tmpFeedbackId: String?
				if (_stmt.isNull(_columnIndexOfFeedbackId)) {
					_tmpFeedbackId = null
				} else {
					_tmpFeedbackId = _stmt.getText(_columnIndexOfFeedbackId)
				}
				_item = SessionRecord(
					id = _tmpId,
					sessionId = _tmpSessionId,
					message = _tmpMessage,
					title = _tmpSentiment,
					filePath = _tmpFilePath,
					status = _tmpChargerId,
					source = _tmpFeedbackId,
				)
				_result.add(_item)
			}
			_result
		}
	}
}
