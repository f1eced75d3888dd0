/*
 * Builds the full-row update for AdminEvseInfoEntity and binds an entity into it; Room's
 * EntityDeleteOrUpdateAdapter prepares the text, calls bind and steps the statement. All seventeen
 * columns are overwritten from the entity, and the row is chosen by the id bound last. OR ABORT
 * means a constraint violation stops the statement and undoes its changes.
 */
package app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.model.AdminEvseInfoEntity

class AdminEvseInfoUpdateAdapter() : EntityDeleteOrUpdateAdapter<AdminEvseInfoEntity>() {
  override fun createQuery(): String {
    return "UPDATE OR ABORT `AdminEvseInfoEntity` SET `id` = ?,`charger_id` = ?,`status` = ?,`connected` = ?,`evseResponds` = ?,`currentTime` = ?,`name` = ?,`fmwVer` = ?,`fmwDate` = ?,`hwVer` = ?,`mcuMac` = ?,`lastCharge` = ?,`evseInfo` = ?,`performedAt` = ?,`location_id` = ?,`uploaded` = ?,`externalFirmware` = ? WHERE `id` = ?"
  }

  override fun bind(statement: SQLiteStatement, entity: AdminEvseInfoEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.chargerId)
    statement.bindText(3, entity.status)
    statement.bindText(4, entity.connected)
    statement.bindText(5, entity.evseResponds)
    statement.bindLong(6, entity.timestamp)
    statement.bindText(7, entity.name)
    statement.bindText(8, entity.fmwVer)
    statement.bindLong(9, entity.hwVerTimestamp)
    statement.bindText(10, entity.hwVer)
    statement.bindText(11, entity.mcuMac)
    statement.bindLong(12, entity.mcuTimestamp)
    statement.bindText(13, entity.evseInfo)
    statement.bindLong(14, entity.evseTimestamp)
    statement.bindText(15, entity.locationId)
    val _tmp: Int = if (entity.externalFirmwareEnabled) 1 else 0
    statement.bindLong(16, _tmp.toLong())
    statement.bindText(17, entity.externalFirmware)
    // Placeholder 18 is the WHERE id; because placeholder 1 sets id to the same value, the key
    // never changes through this update.
    statement.bindLong(18, entity.id.toLong())
  }
}
