/*
 * Lists each network's locations, keyed by network_id plus location_id, so one location id may
 * recur across networks. networkName is stored in the name column.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
	tableName = "locations",
	primaryKeys = ["network_id", "location_id"],
	indices = [Index(value = ["network_id"]), Index(value = ["index"])]
)
class NetworkLocationEntity(
	@ColumnInfo(name = "network_id") val networkId: String,
	@ColumnInfo(name = "index") val index: Int,
	@ColumnInfo(name = "name") val networkName: String,
	@ColumnInfo(name = "location_id") val locationId: String
)
