/*
 * Backs PendingFirmwareArtifactsDao with hand-bound SQL over the PendingFirmwareArtifacts table.
 * One upsert adapter, built in init, serves both insert methods. selectNotIn builds its SQL on
 * each call because the placeholder count follows the list size. Reads suspend on a read-only
 * connection and writes run inside a writable transaction. deleteAndInsertFirmwarePending wraps
 * the interface's delete-then-insert in a single transaction.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.PendingFirmwareArtifactsEntity

@Suppress("ClassName", "NAME_SHADOWING", "LocalVariableName", "RedundantVisibilityModifier")
public class PendingFirmwareArtifactsDaoImpl(
	database: RoomDatabase,
) : PendingFirmwareArtifactsDao {
	private val __db: RoomDatabase

	private val __insertAdapterOfPendingFirmwareArtifactsEntity: EntityInsertAdapter<PendingFirmwareArtifactsEntity>
	init {
		this.__db = database
		this.__insertAdapterOfPendingFirmwareArtifactsEntity = object : EntityInsertAdapter<PendingFirmwareArtifactsEntity>() {
			// Writes all four columns and replaces any row that clashes on a unique key; manifest
			// and addedOn bind NULL when absent.
			override fun createQuery(): String = "INSERT OR REPLACE INTO `PendingFirmwareArtifacts` (`chargerId`,`artifactId`,`manifest`,`addedOn`) VALUES (?,?,?,?)"

			override fun bind(statement: SQLiteStatement, entity: PendingFirmwareArtifactsEntity) {
				statement.bindText(1, entity.chargerId)
				statement.bindText(2, entity.artifactId)
				val _tmpManifest: String? = entity.manifest
				if (_tmpManifest == null) {
					statement.bindNull(3)
				} else {
					statement.bindText(3, _tmpManifest)
				}
				val _tmpAddedOn: Long? = entity.addedOn
				if (_tmpAddedOn == null) {
					statement.bindNull(4)
				} else {
					statement.bindLong(4, _tmpAddedOn)
				}
			}
		}
	}

	/**
	 * The SQL is built outside the database block because it depends only on the list size.
	 * Example: three ids give "not in (?,?,?)", bound to positions 1 to 3. An empty list gives
	 * "not in ()", which SQLite treats as true, so every row is returned.
	 */
	override suspend fun selectNotIn(artifactIds: ArrayList<String>): List<PendingFirmwareArtifactsEntity> {
		val _stringBuilder: StringBuilder = StringBuilder()
		_stringBuilder.append("SELECT * FROM PendingFirmwareArtifacts WHERE artifactId not in (")
		val _inputSize: Int = artifactIds.size
		appendPlaceholders(_stringBuilder, _inputSize)
		_stringBuilder.append(")")
		val _sql: String = _stringBuilder.toString()
		return performSuspending(__db, true, false) { _connection ->
			_connection.prepare(_sql).use { _stmt ->
				var _argIndex: Int = 1
				// Binds in list order, so position n carries the nth id; a duplicate id just binds
				// the same text twice.
				for (_item in artifactIds) {
					_stmt.bindText(_argIndex, _item)
					_argIndex++
				}
				val _columnIndexOfChargerId: Int = getColumnIndexOrThrow(_stmt, "chargerId")
				val _columnIndexOfArtifactId: Int = getColumnIndexOrThrow(_stmt, "artifactId")
				val _columnIndexOfManifest: Int = getColumnIndexOrThrow(_stmt, "manifest")
				val _columnIndexOfAddedOn: Int = getColumnIndexOrThrow(_stmt, "addedOn")
				val _result: MutableList<PendingFirmwareArtifactsEntity> = mutableListOf()
				while (_stmt.step()) {
					val _item_1: PendingFirmwareArtifactsEntity
					val _tmpChargerId: String
					_tmpChargerId = _stmt.getText(_columnIndexOfChargerId)
					val _tmpArtifactId: String
					_tmpArtifactId = _stmt.getText(_columnIndexOfArtifactId)
					val _tmpManifest: String?
					if (_stmt.isNull(_columnIndexOfManifest)) {
						_tmpManifest = null
					} else {
						_tmpManifest = _stmt.getText(_columnIndexOfManifest)
					}
					val _tmpAddedOn: Long?
					if (_stmt.isNull(_columnIndexOfAddedOn)) {
						_tmpAddedOn = null
					} else {
						_tmpAddedOn = _stmt.getLong(_columnIndexOfAddedOn)
					}
					_item_1 = PendingFirmwareArtifactsEntity(
						chargerId = _tmpChargerId,
						artifactId = _tmpArtifactId,
						manifest = _tmpManifest,
						addedOn = _tmpAddedOn,
					)
					_result.add(_item_1)
				}
				_result
			}
		}
	}

	/**
	 * Every entity is upserted in one transaction, so a failure partway leaves none written; an
	 * empty list writes nothing.
	 */
	override suspend fun insertAll(app: List<PendingFirmwareArtifactsEntity>): Unit = performSuspending(__db, false, true) {
		__insertAdapterOfPendingFirmwareArtifactsEntity.insert(it, app)
	}

	override suspend fun insertOne(app: PendingFirmwareArtifactsEntity): Unit = performSuspending(__db, false, true) {
		__insertAdapterOfPendingFirmwareArtifactsEntity.insert(it, app)
	}

	/**
	 * Empties the table; deleteAndInsertFirmwarePending calls this before refilling it.
	 */
	override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "DELETE FROM PendingFirmwareArtifacts"
		_connection.prepare(_sql).use { _stmt ->
			_stmt.step()
		}
	}

	/**
	 * A read-only lookup of the charger's pending firmware row (null when there is none).
	 */
	override suspend fun deleteByChargerId(chargerId: String): PendingFirmwareArtifactsEntity? {
		// LIMIT 1 with no ORDER BY: if the charger has several rows, which one is returned is not
		// fixed.
		val _sql: String = "SELECT * from PendingFirmwareArtifacts where chargerId = ? LIMIT 1"
		return performSuspending(__db, true, false) { _connection ->
			_connection.prepare(_sql).use { _stmt ->
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, chargerId)
				if (_stmt.step()) {
					// Column positions are looked up only after a row is found, so a charger with
					// no row never resolves them.
					val _manifest = getColumnIndexOrThrow(_stmt, "manifest")
					val _addedOn = getColumnIndexOrThrow(_stmt, "addedOn")
					PendingFirmwareArtifactsEntity(
						_stmt.getText(getColumnIndexOrThrow(_stmt, "chargerId")),
						_stmt.getText(getColumnIndexOrThrow(_stmt, "artifactId")),
						if (_stmt.isNull(_manifest)) null else _stmt.getText(_manifest),
						if (_stmt.isNull(_addedOn)) null else _stmt.getLong(_addedOn),
					)
				} else {
					null
				}
			}
		}
	}

	/**
	 * Runs the interface's deleteAll and then insertAll in one transaction, so other readers never
	 * see the table emptied midway.
	 */
	override suspend fun deleteAndInsertFirmwarePending(app: ArrayList<PendingFirmwareArtifactsEntity>) = performInTransactionSuspending(__db) {
		super@PendingFirmwareArtifactsDaoImpl.deleteAndInsertFirmwarePending(app)
	}
}
