/*
 * Room table of subscription plans keyed by uid; the optional current subscription's columns are
 * stored inline, each prefixed with currentSubs.
 */
package app.model

import androidx.compose.runtime.Immutable
import androidx.room.Embedded
import androidx.room.Entity

@Immutable
@Entity(
    tableName = "subscription_plans",
    primaryKeys = ["uid"],
)
data class SubscriptionPlanEntity(
    val uid: Long,
    val planName: String,
    @Embedded(prefix = "currentSubs")
    val currentSubscription: CurrentSubscription?
)
