/*
 * Binds a PanelEntity to an INSERT OR REPLACE into AdminPowerGridPanelEntity, so a row with the
 * same key is replaced rather than rejected.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import app.model.PanelEntity
import androidx.sqlite.SQLiteStatement

class AdminPowerGridPanelInsertAdapter : EntityInsertAdapter<PanelEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `AdminPowerGridPanelEntity` (`panel_id`,`location_id`,`panel_name`,`dpo_type`,`total_amperage`) VALUES (?,?,?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: PanelEntity
    ) {
        statement.bindText(1, entity.panelId)
        statement.bindText(2, entity.locationId)
        statement.bindText(3, entity.panelName)
        statement.bindText(4, entity.dpoType)
        // panelPk is widened to Long and stored in the total_amperage column.
        statement.bindLong(5, entity.panelPk.toLong())
    }
}
