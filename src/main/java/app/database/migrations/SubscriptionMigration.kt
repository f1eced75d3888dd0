/*
 * Creates a subscription plan table and two child tables, one for benefits and one for prices.
 * Each child row points at its plan's uid through planId. The declared cascades keep the children
 * consistent with the plan: deleting a plan removes its benefits and prices, and changing a plan's
 * uid rewrites their planId. Each table and index uses IF NOT EXISTS.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SubscriptionMigration(
    oldVersion: Int,
    newVersion: Int,
) : Migration(oldVersion, newVersion) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `SubscriptionPlanEntity` (" +
                "`uid` INTEGER NOT NULL, " +
                "`planName` TEXT NOT NULL, " +
                "`status` TEXT, " +
                "`timeSaved` INTEGER, " +
                "`currentPeriodEndInMilliSec` INTEGER, " +
                "PRIMARY KEY(`uid`))",
        )
        // The unique index allows at most one plan per planName. Inserting a second plan named
        // Basic fails or follows the insert's conflict rule.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `planNameUniqueIndex` ON `SubscriptionPlanEntity` (`planName`)",
        )
        // ON UPDATE CASCADE means changing a plan's uid from 3 to 7 rewrites planId from 3 to 7 in
        // its benefit rows.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `SubscriptionBenefitEntity` (" +
                "`uid` INTEGER NOT NULL, " +
                "`planId` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`description` TEXT NOT NULL, " +
                "PRIMARY KEY(`uid`), " +
                "FOREIGN KEY(`planId`) REFERENCES `SubscriptionPlanEntity`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )",
        )
        // Indexes planId so lookups of a plan's benefits, and the cascades on them, can find child
        // rows without scanning the whole table.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_SubscriptionBenefitEntity_planId` ON `SubscriptionBenefitEntity` (`planId`)",
        )
        // Uses the same plan link and cascade rules as the benefits table. amountInCents is an
        // integer, so a price of 9.99 is stored as 999.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `SubscriptionPriceEntity` (" +
                "`uid` INTEGER NOT NULL, " +
                "`planId` INTEGER NOT NULL, " +
                "`amountInCents` INTEGER NOT NULL, " +
                "`period` TEXT NOT NULL, " +
                "PRIMARY KEY(`uid`), " +
                "FOREIGN KEY(`planId`) REFERENCES `SubscriptionPlanEntity`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )",
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_SubscriptionPriceEntity_planId` ON `SubscriptionPriceEntity` (`planId`)",
        )
    }
}
