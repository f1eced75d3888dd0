/*
 * Room table of charging transactions keyed by transactionId, flattening location, payment,
 * session and address into one row.
 */
package app.model

import androidx.compose.runtime.Immutable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room joins nested prefixes, so the card's last4 lands in column pay_details_last4; because
 * address is nullable, Room reads it back as null when all its columns are null.
 */
@Immutable
@Entity(tableName = "transactions")
data class TransactionEntity(
    @PrimaryKey
    val transactionId: String,

    val chargerName: String,

    val sequentialId: Int?,

    val rating: Float?,

    val status: String,

    @Embedded(prefix = "loc_")
    val location: TransactionLocation,

    @Embedded(prefix = "pay_")
    val payment: TransactionPayment,

    @Embedded(prefix = "session_")
    val session: TransactionSession,

    @Embedded(prefix = "address_")
    val address: TransactionAddress?,

    val chargerId: String?,
)
