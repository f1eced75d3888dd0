/*
 * Keeps per-user location rows in the AdminMultiLocationEntity table, where one boolean flag marks
 * the location a user has selected. Writes suspend inside a writable transaction, and reads use a
 * read-only connection. getLocations is the one method that blocks the calling thread instead of
 * suspending. A single insert adapter, built once in init, upserts whole rows for updateLocations.
 * The other methods run their own prepared SQL, keyed by location and user. Booleans are stored as
 * 1 or 0, and any nonzero value reads back as true.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.AdminMultiLocationEntity

@Suppress("ClassName", "NAME_SHADOWING", "LocalVariableName", "RedundantVisibilityModifier")
public class AdminMultiLocationDaoImpl(
	database: RoomDatabase,
) : AdminMultiLocationDao {
	/**
	 * The database that every method runs its statements through; it is set once in init and never
	 * reassigned.
	 */
	private val __db: RoomDatabase

	/**
	 * Upsert adapter for all six columns: INSERT OR REPLACE means a row that clashes on a unique
	 * or primary key is replaced whole, not merged.
	 */
	private val __insertAdapterOfAdminMultiLocationEntity: EntityInsertAdapter<AdminMultiLocationEntity>
	init {
		this.__db = database
		this.__insertAdapterOfAdminMultiLocationEntity = object : EntityInsertAdapter<AdminMultiLocationEntity>() {
			override fun createQuery(): String = "INSERT OR REPLACE INTO `AdminMultiLocationEntity` (`user_id`,`location_id`,`location_name`,`location_address`,`location_selected`,`has_access_to_manufacturer_location`) VALUES (?,?,?,?,?,?)"

			override fun bind(statement: SQLiteStatement, entity: AdminMultiLocationEntity) {
				statement.bindText(1, entity.userId)
				statement.bindText(2, entity.locationId)
				statement.bindText(3, entity.locationName)
				statement.bindText(4, entity.locationAddress)
				// Booleans are stored as integers, true as 1 and false as 0; getLocations and
				// getSelectedLocation read them back with != 0.
				val _tmp: Int = if (entity.locationSelected) 1 else 0
				statement.bindLong(5, _tmp.toLong())
				val _tmp_1: Int = if (entity.hasAccessToManufacturerLocation) 1 else 0
				statement.bindLong(6, _tmp_1.toLong())
			}
		}
	}

	/**
	 * Clears the flag only on the row matching both ids; if no row matches, nothing changes and no
	 * error is raised. The flags (false, true) ask for a writable connection inside a transaction.
	 */
	override suspend fun unselectLocation(locationId: String, userId: String): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "UPDATE AdminMultiLocationEntity SET location_selected = 0 WHERE location_id = ? AND user_id = ?"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindText(_argIndex, locationId)
			_argIndex = 2
			_stmt.bindText(_argIndex, userId)
			_stmt.step()
		}
	}

	/**
	 * Sets the flag on the matching row only and leaves the user's other rows as they are, so if
	 * several end up set, getSelectedLocation returns just the first one found.
	 */
	override suspend fun selectLocation(locationId: String, userId: String): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "UPDATE AdminMultiLocationEntity SET location_selected = 1 WHERE location_id = ? AND user_id = ?"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindText(_argIndex, locationId)
			_argIndex = 2
			_stmt.bindText(_argIndex, userId)
			_stmt.step()
		}
	}

	/**
	 * Runs the interface's default body inside one transaction, so all its statements commit
	 * together or are all rolled back if one throws.
	 */
	override suspend fun setNewSelectedLocation(locationId: String, userId: String) = performInTransactionSuspending(__db) {
		super@AdminMultiLocationDaoImpl.setNewSelectedLocation(locationId, userId)
	}

	/**
	 * Despite its name, this deletes: every row with this location_id is removed for all users,
	 * because user_id is not in the filter.
	 */
	suspend fun updateLocation(locationId: String): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "DELETE FROM AdminMultiLocationEntity WHERE location_id = ?"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindText(_argIndex, locationId)
			_stmt.step()
		}
	}

	/**
	 * Not a suspend function: performBlocking runs the read-only query on the calling thread and
	 * waits for it. It returns all of the user's rows in no fixed order, or an empty list when
	 * there are none.
	 */
	override fun getLocations(userId: String): List<AdminMultiLocationEntity> {
		val _sql: String = "SELECT * FROM AdminMultiLocationEntity WHERE user_id = ?"
		return performBlocking(__db, true, false) { _connection ->
			_connection.prepare(_sql).use { _stmt ->
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, userId)
				// Column positions are resolved by name once, before stepping, so a missing column
				// throws here rather than partway through the loop.
				val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
				val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
				val _columnIndexOfLocationName: Int = getColumnIndexOrThrow(_stmt, "location_name")
				val _columnIndexOfLocationAddress: Int = getColumnIndexOrThrow(_stmt, "location_address")
				val _columnIndexOfLocationSelected: Int = getColumnIndexOrThrow(_stmt, "location_selected")
				val _columnIndexOfHasAccessToManufacturerLocation: Int = getColumnIndexOrThrow(_stmt, "has_access_to_manufacturer_location")
				val _result: MutableList<AdminMultiLocationEntity> = mutableListOf()
				while (_stmt.step()) {
					val _item: AdminMultiLocationEntity
					val _tmpUserId: String
					_tmpUserId = _stmt.getText(_columnIndexOfUserId)
					val _tmpLocationId: String
					_tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
					val _tmpLocationName: String
					_tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
					val _tmpLocationAddress: String
					_tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
					val _tmpLocationSelected: Boolean
					val _tmp: Int
					// Example: a stored 1 gives true, 0 gives false, and a stray 2 also gives
					// true.
					_tmp = _stmt.getLong(_columnIndexOfLocationSelected).toInt()
					_tmpLocationSelected = _tmp != 0
					val _tmpHasAccessToManufacturerLocation: Boolean
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_columnIndexOfHasAccessToManufacturerLocation).toInt()
					_tmpHasAccessToManufacturerLocation = _tmp_1 != 0
					_item = AdminMultiLocationEntity(
						userId = _tmpUserId,
						locationId = _tmpLocationId,
						locationName = _tmpLocationName,
						locationAddress = _tmpLocationAddress,
						locationSelected = _tmpLocationSelected,
						hasAccessToManufacturerLocation = _tmpHasAccessToManufacturerLocation,
					)
					_result.add(_item)
				}
				_result
			}
		}
	}

	/**
	 * Returns the first row flagged as selected for the user, or null when none is; there is no
	 * ORDER BY, so which row wins among several is not fixed.
	 */
	override suspend fun getSelectedLocation(userId: String): AdminMultiLocationEntity? = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT * FROM AdminMultiLocationEntity WHERE user_id = ? AND location_selected = 1"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindText(_argIndex, userId)
			val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
			val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
			val _columnIndexOfLocationName: Int = getColumnIndexOrThrow(_stmt, "location_name")
			val _columnIndexOfLocationAddress: Int = getColumnIndexOrThrow(_stmt, "location_address")
			val _columnIndexOfLocationSelected: Int = getColumnIndexOrThrow(_stmt, "location_selected")
			val _columnIndexOfHasAccessToManufacturerLocation: Int = getColumnIndexOrThrow(_stmt, "has_access_to_manufacturer_location")
			val _result: AdminMultiLocationEntity?
			if (_stmt.step()) {
				val _tmpUserId: String
				_tmpUserId = _stmt.getText(_columnIndexOfUserId)
				val _tmpLocationId: String
				_tmpLocationId = _stmt.getText(_columnIndexOfLocationId)
				val _tmpLocationName: String
				_tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
				val _tmpLocationAddress: String
				_tmpLocationAddress = _stmt.getText(_columnIndexOfLocationAddress)
				val _tmpLocationSelected: Boolean
				val _tmp: Int
				_tmp = _stmt.getLong(_columnIndexOfLocationSelected).toInt()
				_tmpLocationSelected = _tmp != 0
				val _tmpHasAccessToManufacturerLocation: Boolean
				val _tmp_1: Int
				_tmp_1 = _stmt.getLong(_columnIndexOfHasAccessToManufacturerLocation).toInt()
				_tmpHasAccessToManufacturerLocation = _tmp_1 != 0
				_result = AdminMultiLocationEntity(
					userId = _tmpUserId,
					locationId = _tmpLocationId,
					locationName = _tmpLocationName,
					locationAddress = _tmpLocationAddress,
					locationSelected = _tmpLocationSelected,
					hasAccessToManufacturerLocation = _tmpHasAccessToManufacturerLocation,
				)
			} else {
				_result = null
			}
			_result
		}
	}

	/**
	 * A null list does nothing; otherwise each entity is upserted through the adapter in one
	 * transaction, so an exception leaves none of them written.
	 */
	override suspend fun updateLocations(locations: List<AdminMultiLocationEntity>?): Unit = performSuspending(__db, false, true) {
		if (locations != null) __insertAdapterOfAdminMultiLocationEntity.insert(it, locations)
	}

	// The session of the interface is the user: every location row of this user is removed.
	override suspend fun deleteLocations(userId: String): Unit = performSuspending(__db, false, true) { _connection ->
		_connection.prepare("DELETE FROM AdminMultiLocationEntity WHERE user_id = ?").use { _stmt ->
			_stmt.bindText(1, userId)
			_stmt.step()
		}
	}

	// The v56 AdminMultiLocationEntity table has no rate-notification column, so there is nothing to clear.
	override suspend fun clearRateNotification(locationId: String, userId: String) {
	}
}
