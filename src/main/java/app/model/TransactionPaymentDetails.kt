/*
 * Card brand and last four digits, kept as strings so a value like 0042 keeps its zeros.
 */
package app.model

import androidx.compose.runtime.Immutable
import androidx.room.Entity

@Immutable
@Entity(tableName = "transaction_payment_details")
data class TransactionPaymentDetails(
    val last4: String,
    val brand: String,
)
