/*
 * Keeps a single-row flag. id defaults to 1, so every row built with defaults shares the same key.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_has_password")
data class UserHasPassword(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int = 1,
    @ColumnInfo(name = "has_password") val hasPassword: Boolean = true
)
