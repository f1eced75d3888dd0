/*
 * Room table whose single flag row comes from id defaulting to 1.
 */
package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PhoneIsVerified(
    @PrimaryKey val id: Int = 1, // default = 1
    val phoneIsVerified: Boolean = true
)
