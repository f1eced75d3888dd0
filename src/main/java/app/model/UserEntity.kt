/*
 * Holds one user's profile row, keyed by an integer id that is separate from the string userId,
 * with two derived read-only values.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "first_name") val firstName: String,
    @ColumnInfo(name = "last_name") val lastName: String,
    @ColumnInfo(name = "phone") val phone: String,
    @ColumnInfo(name = "phone_is_verified") val phoneIsVerified: Boolean,
    @ColumnInfo(name = "user_type") val userType: Int,
    @ColumnInfo(name = "has_password") val hasPassword: Boolean
) {
    /**
     * Adds the space only before a non-empty last name. "Ann" and "Lee" give "Ann Lee", while an
     * empty last name gives "Ann" with no trailing space.
     */
    val fullName: String get() {
        val lastNamePart = if (lastName.isNotEmpty()) " $lastName" else ""

        return "$firstName$lastNamePart"
    }

    /**
     * Only the userType values 2 and 4 count as admin.
     */
    val isAdmin: Boolean get() = userType == 2 || userType == 4
}
