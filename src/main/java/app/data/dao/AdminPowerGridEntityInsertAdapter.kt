/*
 * Binds a LocationEntity2 to an INSERT OR REPLACE into AdminPowerGridEntity, so a row with the
 * same key is replaced; sortOrder becomes version and updatedAt becomes addedOn.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import app.model.LocationEntity2
import androidx.sqlite.SQLiteStatement

class AdminPowerGridEntityInsertAdapter : EntityInsertAdapter<LocationEntity2>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `AdminPowerGridEntity` (`location_id`,`version`,`dpoType`,`uploaded`,`addedOn`) VALUES (?,?,?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: LocationEntity2
    ) {
        statement.bindText(1, entity.locationId)
        statement.bindLong(2, entity.sortOrder.toLong())
        statement.bindText(3, entity.dpoType)
        // The uploaded column stores the boolean as 1 for true and 0 for false.
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.updatedAt)
    }
}
