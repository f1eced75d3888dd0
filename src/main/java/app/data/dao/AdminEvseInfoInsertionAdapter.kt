/*
 * Builds the insert statement for AdminEvseInfoEntity and binds one entity's seventeen fields into
 * it; Room's EntityInsertAdapter prepares the text from createQuery, calls bind and then steps the
 * statement. OR REPLACE means a row whose key clashes is deleted and replaced instead of raising a
 * constraint error.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.model.AdminEvseInfoEntity

class AdminEvseInfoInsertionAdapter() : EntityInsertAdapter<AdminEvseInfoEntity>() {
  override fun createQuery(): String {
    return "INSERT OR REPLACE INTO `AdminEvseInfoEntity` (`id`,`charger_id`,`status`,`connected`,`evseResponds`,`currentTime`,`name`,`fmwVer`,`fmwDate`,`hwVer`,`mcuMac`,`lastCharge`,`evseInfo`,`performedAt`,`location_id`,`uploaded`,`externalFirmware`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * Placeholder numbers follow the column list in createQuery one to one, so adding or moving a
   * column means changing both together.
   */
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
    // The boolean is stored as 1 or 0; the DAO's readers treat any non-zero value as true.
    val _tmp: Int = if (entity.externalFirmwareEnabled) 1 else 0
    statement.bindLong(16, _tmp.toLong())
    statement.bindText(17, entity.externalFirmware)
  }
}
