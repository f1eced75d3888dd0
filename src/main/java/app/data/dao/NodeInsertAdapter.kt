/*
 * Binds a mesh node to an INSERT OR REPLACE on AdminMeshNetworkNodeEntity and writes isStationRoot
 * and tested as 1 or 0. The mesh network DAO's readers turn these values back into booleans by
 * comparing them with zero.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.model.MeshDeviceEntity

class NodeInsertAdapter : EntityInsertAdapter<MeshDeviceEntity>() {
    override fun bind(statement: SQLiteStatement, entity: MeshDeviceEntity) {
        statement.bindText(1, entity.deviceId)
        statement.bindLong(2, (if (entity.isStationRoot) 1L else 0L))
        statement.bindText(3, entity.meshConfig)
        statement.bindText(4, entity.networkId)
        statement.bindLong(5, if (entity.tested) 1L else 0L)
    }

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `AdminMeshNetworkNodeEntity` (`device_id`,`is_station_root`,`meshConfig`,`network_id`,`tested`) VALUES (?,?,?,?,?)"
}
