/*
 * Binds a network's id, name, channel and location id to an INSERT OR REPLACE on
 * AdminMeshNetworkEntity, so saving a network that conflicts on a key replaces the stored row.
 * channel is bound as a 64-bit integer.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.model.NetworkLocationEntity

class NetworkInsertAdapter : EntityInsertAdapter<NetworkLocationEntity>() {
    override fun bind(statement: SQLiteStatement, entity: NetworkLocationEntity) {
        statement.bindText(1, entity.networkId)
        statement.bindText(2, entity.networkName)
        statement.bindLong(3, entity.channel)
        statement.bindText(4, entity.locationId)
    }

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `AdminMeshNetworkEntity` (`network_id`,`network_name`,`channel`,`location_id`) VALUES (?,?,?,?)"

}
