/*
 * Stores one mesh configuration per device and network pair, since the key spans device_id and
 * network_id. active is indexed for filtering and, like enabled, stays mutable.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
	tableName = "mesh_devices",
	primaryKeys = ["device_id", "network_id"],
	indices = [Index(value = ["active"])]
)
class MeshDeviceEntity(
	@ColumnInfo(name = "device_id") val deviceId: String,
	@ColumnInfo(name = "active") var active: Boolean,
	@ColumnInfo(name = "mesh_config") val meshConfig: String,
	@ColumnInfo(name = "network_id") val networkId: String,
	@ColumnInfo(name = "enabled") var enabled: Boolean
)
