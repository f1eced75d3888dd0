/*
 * Payment breakdown of a transaction: type, total, fees and failure message, with card details
 * stored in columns prefixed details_.
 */
package app.model

import androidx.compose.runtime.Immutable
import androidx.room.Embedded
import androidx.room.Entity

@Immutable
@Entity(tableName = "transaction_payments")
data class TransactionPayment(
    val type: String,

    @Embedded(prefix = "details_")
    val details: TransactionPaymentDetails,

    val failureMessage: String?,

    val totalCost: Double,

    val renvoTra: Double,

    val sessionFee: Double,

    val chargingFee: Double,
)
