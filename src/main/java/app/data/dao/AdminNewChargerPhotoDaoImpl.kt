/*
 * Stores photo paths per charger in the AdminNewChargerPhotoEntity table. Every method suspends
 * and runs in a writable transaction. Whole entities go through an upsert adapter built in init,
 * and the other methods use prepared statements keyed by charger_id.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.AdminNewChargerPhotoEntity

@Suppress("ClassName", "NAME_SHADOWING", "LocalVariableName", "RedundantVisibilityModifier")
public class AdminNewChargerPhotoDaoImpl(
	database: RoomDatabase,
) : AdminNewChargerPhotoDao {
	private val __db: RoomDatabase

	private val __insertAdapterOfAdminNewChargerPhotoEntity: EntityInsertAdapter<AdminNewChargerPhotoEntity>
	init {
		this.__db = database
		this.__insertAdapterOfAdminNewChargerPhotoEntity = object : EntityInsertAdapter<AdminNewChargerPhotoEntity>() {
			// Writes all three columns, and a row that clashes on a unique key is replaced rather
			// than rejected.
			override fun createQuery(): String = "INSERT OR REPLACE INTO `AdminNewChargerPhotoEntity` (`charger_id`,`photo_path`,`location_id`) VALUES (?,?,?)"

			override fun bind(statement: SQLiteStatement, entity: AdminNewChargerPhotoEntity) {
				statement.bindText(1, entity.chargerId)
				statement.bindText(2, entity.photoPath)
				statement.bindText(3, entity.locationId)
			}
		}
	}

	/**
	 * Plain INSERT that names only charger_id and photo_path, so location_id is not set here. A
	 * clash on a unique key raises an error instead of replacing the existing row.
	 */
	override suspend fun insertChargerPhoto(
		chargerId: String,
		photoPath: String,
	): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "INSERT INTO AdminNewChargerPhotoEntity (charger_id , photo_path) VALUES (?,?)"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindText(_argIndex, chargerId)
			_argIndex = 2
			_stmt.bindText(_argIndex, photoPath)
			_stmt.step()
		}
	}

	/**
	 * Use this instead of insertChargerPhoto when location_id must be stored or an existing row
	 * must be overwritten.
	 */
	override suspend fun insertPhotoEntity(product: AdminNewChargerPhotoEntity): Unit = performSuspending(__db, false, true) {
		__insertAdapterOfAdminNewChargerPhotoEntity.insert(it, product)
	}

	/**
	 * The write flag is passed since the body runs an UPDATE; its result is what step
	 * returns, not a row count.
	 */
	override suspend fun updatePhotoPath(
		chargerId: String,
		photoPath: String,
	): Any? = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "UPDATE AdminNewChargerPhotoEntity SET photo_path = ? WHERE charger_id = ?"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindText(_argIndex, photoPath)
			_argIndex = 2
			_stmt.bindText(_argIndex, chargerId)
			// step yields no result rows for an UPDATE, so it returns false even when rows
			// changed.
			_stmt.step()
		}
	}

	/**
	 * Also passes the write flag while running a DELETE, and it removes every row for the
	 * charger.
	 */
	override suspend fun deleteByChargerIdPhoto(chargerId: String): Any? = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "DELETE FROM AdminNewChargerPhotoEntity WHERE charger_id = ?"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindText(_argIndex, chargerId)
			_stmt.step()
		}
	}
}
