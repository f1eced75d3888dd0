/*
 * Brings the schema up to one where several admin tables carry a location_id text column. Tables
 * that only gain the column get it through ALTER TABLE. Four tables are instead rebuilt: a _new_
 * copy is created, rows are copied across, the old table is dropped and the copy is renamed into
 * its place. These rebuild steps must run in that order, because the rename only succeeds once the
 * drop has freed the old name.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Takes the version pair as arguments, so the caller decides which upgrade step this migration is
 * registered for.
 */
class AddLocationIdMigration(start: Int, end: Int) : Migration(start, end) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite only allows adding a NOT NULL column when it has a non-null default, so every
        // existing row in these six tables ends up with location_id set to ''.
        connection.execSQL(
            "ALTER TABLE `AdminMoveChargerToLocationEntity` ADD COLUMN `location_id` TEXT NOT NULL DEFAULT ''"
        )
        connection.execSQL(
            "ALTER TABLE `AdminEvseInfoEntity` ADD COLUMN `location_id` TEXT NOT NULL DEFAULT ''"
        )
        connection.execSQL(
            "ALTER TABLE `AdminNewChargerPhotoEntity` ADD COLUMN `location_id` TEXT NOT NULL DEFAULT ''"
        )
        connection.execSQL(
            "ALTER TABLE `AdminDpoGroupEntity` ADD COLUMN `location_id` TEXT NOT NULL DEFAULT ''"
        )
        connection.execSQL(
            "ALTER TABLE `AdminDpoSlotEntity` ADD COLUMN `location_id` TEXT NOT NULL DEFAULT ''"
        )
        connection.execSQL(
            "ALTER TABLE `AdminDpoNewChargerAssignEntity` ADD COLUMN `location_id` TEXT NOT NULL DEFAULT ''"
        )

        // The rebuilt table places location_id second. Copied rows take '' from its default,
        // because the INSERT below does not name that column.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_AdminChargerEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `location_id` TEXT NOT NULL DEFAULT '', `charger_id` TEXT NOT NULL, `name` TEXT NOT NULL, `initiated` INTEGER NOT NULL, `publicKey` BLOB)"
        )
        connection.execSQL(
            "INSERT INTO `_new_AdminChargerEntity` (`id`,`charger_id`,`name`,`initiated`,`publicKey`) " +
                    "SELECT `id`,`charger_id`,`name`,`initiated`,`publicKey` FROM `AdminChargerEntity`"
        )
        connection.execSQL("DROP TABLE `AdminChargerEntity`")
        connection.execSQL("ALTER TABLE `_new_AdminChargerEntity` RENAME TO `AdminChargerEntity`")

        // Uses the same rebuild pattern: only the seven listed data columns are copied, and
        // location_id again falls back to ''.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_AdminChargerTestingEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL, `first_time_stamp` INTEGER NOT NULL, `charger_id` TEXT NOT NULL, `command_name` TEXT NOT NULL, `command_status` TEXT NOT NULL, `payload` TEXT NOT NULL, `flow_mode` TEXT NOT NULL, `location_id` TEXT NOT NULL DEFAULT '')"
        )
        connection.execSQL(
            "INSERT INTO `_new_AdminChargerTestingEntity` (`timestamp`,`first_time_stamp`,`charger_id`,`command_name`,`command_status`,`payload`,`flow_mode`) " +
                    "SELECT `timestamp`,`first_time_stamp`,`charger_id`,`command_name`,`command_status`,`payload`,`flow_mode` FROM `AdminChargerTestingEntity`"
        )
        connection.execSQL("DROP TABLE `AdminChargerTestingEntity`")
        connection.execSQL("ALTER TABLE `_new_AdminChargerTestingEntity` RENAME TO `AdminChargerTestingEntity`")

        // The primary key becomes the pair (id, location_id), which SQLite's ALTER TABLE cannot
        // change, hence the rebuild; a copied row with id 3 ends up keyed as (3, '').
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_AdminDpoConfigurationEntity` (`id` INTEGER NOT NULL, `app_key` TEXT NOT NULL, `net_key` TEXT NOT NULL, `version` TEXT NOT NULL, `version_date` INTEGER NOT NULL, `location_id` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`, `location_id`))"
        )
        connection.execSQL(
            "INSERT INTO `_new_AdminDpoConfigurationEntity` (`id`,`app_key`,`net_key`,`version`,`version_date`) " +
                    "SELECT `id`,`app_key`,`net_key`,`version`,`version_date` FROM `AdminDpoConfigurationEntity`"
        )
        connection.execSQL("DROP TABLE `AdminDpoConfigurationEntity`")
        connection.execSQL("ALTER TABLE `_new_AdminDpoConfigurationEntity` RENAME TO `AdminDpoConfigurationEntity`")

        // All four columns are copied unchanged, so this rebuild rewrites the table definition
        // without altering the stored values.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_FeatureFlag` (`id` INTEGER NOT NULL, `feature_name` TEXT NOT NULL, `feature_enabled` INTEGER NOT NULL, `feature_state_value` TEXT, PRIMARY KEY(`id`))"
        )
        connection.execSQL(
            "INSERT INTO `_new_FeatureFlag` (`id`,`feature_name`,`feature_enabled`,`feature_state_value`) " +
                    "SELECT `id`,`feature_name`,`feature_enabled`,`feature_state_value` FROM `FeatureFlag`"
        )
        connection.execSQL("DROP TABLE `FeatureFlag`")
        connection.execSQL("ALTER TABLE `_new_FeatureFlag` RENAME TO `FeatureFlag`")
    }
}
