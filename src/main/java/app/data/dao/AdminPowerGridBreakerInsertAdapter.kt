/*
 * Binds a BreakerEntity to an INSERT OR REPLACE into AdminPowerGridBreakerEntity, so a row with
 * the same key is replaced rather than rejected.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import app.model.BreakerEntity
import androidx.sqlite.SQLiteStatement

class AdminPowerGridBreakerInsertAdapter : EntityInsertAdapter<BreakerEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `AdminPowerGridBreakerEntity` (`breaker_id`,`panel_id`,`breaker_name`,`total_amperage`) VALUES (?,?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: BreakerEntity
    ) {
        statement.bindText(1, entity.breakerId)
        statement.bindText(2, entity.panelId)
        statement.bindText(3, entity.breakerName)
        // breakerIndex is stored in the total_amperage column.
        statement.bindLong(4, entity.breakerIndex.toLong())
    }
}
