/*
 * Optional postal address of a transaction; every field may be null, and TransactionEntity stores
 * it inline.
 */
package app.model

import androidx.compose.runtime.Immutable
import androidx.room.Entity

@Immutable
@Entity(tableName = "transaction_address")
data class TransactionAddress(
    val country: String?,
    val addressLine1: String?,
    val addressLine2: String?,
    val city: String?,
    val state: String?,
    val zipCode: String?,
)
