/*
 * Energy and timing figures for one charging session; start, end and unplug times are never null,
 * while kwhConsumed and id may be.
 */
package app.model

import androidx.compose.runtime.Immutable
import androidx.room.Entity

@Immutable
@Entity(tableName = "transaction_session")
data class TransactionSession(
    val co2: Double,

    val kwhConsumed: Double?,

    val chargingStartedAt: Long,

    val chargingEndedAt: Long,

    val unpluggedAt: Long,

    val id: String?,

    val idlePeriod: Long,

    val chargingFeeEstimated: Boolean
)
