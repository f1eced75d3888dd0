/*
 * Extends the schema with address data and charger unavailability information. TransactionEntity
 * gains six nullable address columns and three new tables are created. UserTokenForCharger is
 * rebuilt through a _new_ copy so that it can carry an unavailable_reasons column.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AddressAndUnavailableReasonMigration(
    start: Int,
    end: Int) : Migration(start, end) {

    override fun migrate(connection: SQLiteConnection) {
        // These columns use DEFAULT NULL, so transactions stored before the upgrade read back with
        // every address_ field null.
        connection.execSQL("ALTER TABLE `TransactionEntity` ADD COLUMN `address_country` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `TransactionEntity` ADD COLUMN `address_addressLine1` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `TransactionEntity` ADD COLUMN `address_addressLine2` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `TransactionEntity` ADD COLUMN `address_city` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `TransactionEntity` ADD COLUMN `address_state` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `TransactionEntity` ADD COLUMN `address_zipCode` TEXT DEFAULT NULL")

        // Each unavailable reason is keyed by its integer code, so inserting the same code twice
        // conflicts.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChargerUnavailableReasonEntity` (`code` INTEGER NOT NULL, `message` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`code`))"
        )
        // Holds one address row per locationId; every field besides the key may be null.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `LocationAddresses` (`locationId` TEXT NOT NULL, `country` TEXT, `addressLine1` TEXT, `addressLine2` TEXT, `city` TEXT, `state` TEXT, `zipCode` TEXT, PRIMARY KEY(`locationId`))"
        )
        // chargerId is the primary key, so each charger maps to at most one locationId.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChargerLocation` (`chargerId` TEXT NOT NULL, `locationId` TEXT NOT NULL, PRIMARY KEY(`chargerId`))"
        )

        // Flags such as option_selected default to false, which SQLite stores as the integer 0.
        // unavailable_reasons is the only column here that the copy below does not fill.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_UserTokenForCharger` (`pk` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `charger_id` TEXT NOT NULL, `expires_at` INTEGER, `payload` BLOB, `access_type` TEXT, `manufacturer` INTEGER NOT NULL, `option_id` TEXT NOT NULL DEFAULT '', `option_amperage` REAL NOT NULL DEFAULT 0.0, `option_name` TEXT NOT NULL DEFAULT '', `option_price` REAL NOT NULL DEFAULT 0.0, `option_speedInfo` TEXT NOT NULL DEFAULT '', `option_tooltip` TEXT NOT NULL DEFAULT '', `option_tooltip2` TEXT NOT NULL DEFAULT '', `option_selected` INTEGER NOT NULL DEFAULT false, `rate_multiplier` REAL NOT NULL DEFAULT 0.0, `option_boost` INTEGER NOT NULL DEFAULT false, `option_boost_available` INTEGER NOT NULL DEFAULT false, `option_disabled_boost_selected` INTEGER NOT NULL DEFAULT false, `unavailable_reasons` INTEGER DEFAULT null, PRIMARY KEY(`pk`))"
        )
        // The nineteen existing columns are copied by name, so migrated rows keep their values and
        // get null for unavailable_reasons.
        connection.execSQL(
            "INSERT INTO `_new_UserTokenForCharger` (`pk`,`user_id`,`charger_id`,`expires_at`,`payload`,`access_type`,`manufacturer`,`option_id`,`option_amperage`,`option_name`,`option_price`,`option_speedInfo`,`option_tooltip`,`option_tooltip2`,`option_selected`,`rate_multiplier`,`option_boost`,`option_boost_available`,`option_disabled_boost_selected`) " +
                    "SELECT `pk`,`user_id`,`charger_id`,`expires_at`,`payload`,`access_type`,`manufacturer`,`option_id`,`option_amperage`,`option_name`,`option_price`,`option_speedInfo`,`option_tooltip`,`option_tooltip2`,`option_selected`,`rate_multiplier`,`option_boost`,`option_boost_available`,`option_disabled_boost_selected` FROM `UserTokenForCharger`"
        )
        // The old table must be dropped before the rename, since its name stays taken until then.
        connection.execSQL("DROP TABLE `UserTokenForCharger`")
        connection.execSQL("ALTER TABLE `_new_UserTokenForCharger` RENAME TO `UserTokenForCharger`")
    }
}
