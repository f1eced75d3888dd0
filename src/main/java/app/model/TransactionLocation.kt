/*
 * Pricing location of a transaction; as its own table, name and unit together form the key.
 */
package app.model

import androidx.compose.runtime.Immutable
import androidx.room.Entity

@Immutable
@Entity(
    tableName = "transaction_locations",
    primaryKeys = ["name", "unit"]
)
data class TransactionLocation(
    val name: String,

    val unit: String,

    val perUnit: Float,

    val level: String,

    val renvoTraRate: Double,
)
