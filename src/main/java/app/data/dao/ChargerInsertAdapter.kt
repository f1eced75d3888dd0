/*
 * Supplies Room's insert adapter for charger move records. createQuery gives an INSERT OR REPLACE
 * whose six placeholders bind, in order, the charger id, name, movedOn, the two flags as 1 or 0,
 * and the location id, so a conflicting stored row is replaced.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.model.AdminMoveChargerToLocationEntity

class ChargerInsertAdapter : EntityInsertAdapter<AdminMoveChargerToLocationEntity>() {
    override fun bind(
        statement: SQLiteStatement,
        entity: AdminMoveChargerToLocationEntity,
    ) {
        statement.bindText(1, entity.chargerId)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.movedOn)
        statement.bindLong(4, (if (entity.isSent) 1L else 0L))
        statement.bindLong(5, (if (entity.isNewCharger) 1L else 0L))
        statement.bindText(6, entity.locationId)
    }

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `AdminMoveChargerToLocationEntity` (`charger_id`,`name`,`movedOn`,`isSent`,`isNewCharger`,`location_id`) VALUES (?,?,?,?,?,?)"

}
