/*
 * Creates seven empty tables for power grid, mesh network and device chunk data. The tables refer
 * to each other only through shared text columns such as location_id, panel_id, breaker_id and
 * network_id. There are no FOREIGN KEY clauses, so SQLite does not enforce those links, and rows
 * may point at keys that do not exist.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PowerGridTablesMigration(
    start: Int,
    end: Int) : Migration(start, end) {
    override fun migrate(connection: SQLiteConnection) {
       // location_id is the primary key, so each location holds at most one power grid row.
       connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminPowerGridEntity` (`location_id` TEXT NOT NULL, `version` INTEGER NOT NULL, `dpoType` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `addedOn` INTEGER NOT NULL, PRIMARY KEY(`location_id`))")
       connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminPowerGridPanelEntity` (`panel_id` TEXT NOT NULL, `location_id` TEXT NOT NULL, `panel_name` TEXT NOT NULL, `dpo_type` TEXT NOT NULL, `total_amperage` INTEGER NOT NULL, PRIMARY KEY(`panel_id`))")
       connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminPowerGridBreakerEntity` (`breaker_id` TEXT NOT NULL, `panel_id` TEXT NOT NULL, `panel_name` TEXT NOT NULL, `total_amperage` INTEGER NOT NULL, PRIMARY KEY(`breaker_id`))")
       // Unlike the panel and breaker tables, rows here are keyed by an AUTOINCREMENT integer id
       // rather than a text id. breaker_id is the only text column that may not be null.
       connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminPowerGridChargerEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `device_id` TEXT, `charger_name` TEXT, `breaker_id` TEXT NOT NULL, `max_output` INTEGER, `dpo_config` TEXT DEFAULT null)")
       connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminMeshNetworkNodeEntity` (`device_id` TEXT NOT NULL, `is_station_root` INTEGER NOT NULL, `meshConfig` TEXT NOT NULL, `network_id` TEXT NOT NULL, `tested` INTEGER NOT NULL, PRIMARY KEY(`device_id`))")
       connection.execSQL("CREATE TABLE IF NOT EXISTS `AdminMeshNetworkEntity` (`network_id` TEXT NOT NULL, `network_name` TEXT NOT NULL, `channel` INTEGER NOT NULL, `location_id` TEXT NOT NULL, PRIMARY KEY(`network_id`))")
       connection.execSQL("CREATE TABLE IF NOT EXISTS `MemfaultChunkEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `data` BLOB NOT NULL)")
    }
}
