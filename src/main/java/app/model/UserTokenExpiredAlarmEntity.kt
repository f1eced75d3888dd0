/*
 * Each row, keyed by a caller-supplied pk, holds a user id and the alarmShownAt time. The user_id
 * index supports lookups per user.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Tracks when expired-token alert was shown.
 */
@Entity(
    tableName = "user_token_expired_alarm_shown",
    indices = [Index(value = ["user_id"])]
)
data class UserTokenExpiredAlarmEntity(
    @ColumnInfo(name = "user_id") val userId: String,
    @PrimaryKey @ColumnInfo(name = "pk") val pk: Int,
    @ColumnInfo(name = "alarm_shown_at") val alarmShownAt: Long
) {
    /**
     * Combines pk, userId and alarmShownAt, the same fields the generated equals uses, so equal
     * rows share a hash.
     */
    override fun hashCode(): Int {
        var result = pk.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + alarmShownAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserTokenExpiredAlarmEntity(pk=$pk, userId=$userId, alarmShownAt=$alarmShownAt)"
    }
}
