/*
 * Room table of plan prices, each row tied to its plan through planId, so deleting a plan also
 * deletes its prices.
 */
package app.model

import androidx.compose.runtime.Immutable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Indexing planId lets the cascade and the plan relation find child rows without scanning the
 * whole table.
 */
@Immutable
@Entity(
    tableName = "subscription_price",
    foreignKeys = [ForeignKey(
        entity = SubscriptionPlanEntity::class,
        parentColumns = ["uid"],
        childColumns = ["planId"],
        onDelete = ForeignKey.CASCADE
    )],
    primaryKeys = ["uid"],
    indices = [Index(value = ["planId"])]
)
data class SubscriptionPriceEntity(
    val uid: Long,
    val planId: Long,
    val amountInCents: Long,
    val period: String,
)
