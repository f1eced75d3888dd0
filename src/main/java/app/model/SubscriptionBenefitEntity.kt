/*
 * Room table of benefits, each tied to a subscription plan through planId, so deleting a plan also
 * deletes its benefits.
 */
package app.model

import androidx.compose.runtime.Immutable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Indexing planId lets the cascade and plan lookups find child rows without a full scan.
 */
@Immutable
@Entity(
    tableName = "subscription_benefit",
    foreignKeys = [ForeignKey(
        entity = SubscriptionPlanEntity::class,
        parentColumns = ["uid"],
        childColumns = ["planId"],
        onDelete = ForeignKey.CASCADE
    )],
    primaryKeys = ["uid"],
    indices = [Index(value = ["planId"])]
)
data class SubscriptionBenefitEntity(
    val uid: Long,
    val planId: Long,
    val title: String,
    val description: String,
)
