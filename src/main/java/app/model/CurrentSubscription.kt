/*
 * Stores a subscription status with its save time and period end.
 */
package app.model

data class CurrentSubscription(
    val status: String,
    val timeSaved: Long,
    val currentPeriodEndInMilliSec: Long
)
