/*
 * Binds an AdminPowerGridChargerEntity to an INSERT OR REPLACE into AdminPowerGridChargerEntity,
 * which replaces any row with the same key; Room's EntityInsertAdapter prepares createQuery's SQL
 * and then calls bind.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import app.model.AdminPowerGridChargerEntity
import androidx.sqlite.SQLiteStatement

class AdminPowerGridChargerInsertAdapter :
    EntityInsertAdapter<AdminPowerGridChargerEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `AdminPowerGridChargerEntity` (`device_id`,`breaker_id`,`max_output`,`dpo_config`) VALUES (?,?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: AdminPowerGridChargerEntity
    ) {
        statement.bindText(1, entity.deviceId)
        statement.bindText(2, entity.breakerId)
        // slotNumber fills max_output, and a null is bound as SQL NULL rather than a number.
        val _tmpSlotNumber: Int? = entity.slotNumber
        if (_tmpSlotNumber == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpSlotNumber.toLong())
        }
        // chargerName fills dpo_config, with null kept as SQL NULL.
        val _tmpChargerName: String? = entity.chargerName
        if (_tmpChargerName == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpChargerName)
        }
    }
}
