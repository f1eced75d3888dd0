/*
 * Single-row store for a phone number. id defaults to 1, and only phone must be given.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_phone")
data class UserPhone(
	@PrimaryKey @ColumnInfo(name = "id") val id: Int = 1,
	@ColumnInfo(name = "phone") val phone: String
)
