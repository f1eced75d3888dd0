/*
 * Room access for UserTokenExpiredAlarmEntity rows, which pair a user id with the time an alarm
 * was shown. Inserts replace any row with the same pk, and deletes match on user_id. Writes run on
 * a writable connection inside a transaction, and reads run on a read-only connection.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.UserTokenExpiredAlarmEntity
import app.panel.status.QueryAction

class UserTokenExpiredAlarmDaoImpl(
    private val __db: RoomDatabase,
) : UserTokensExpiredAlarmDao {
    private val __insertAdapterOfUserTokenExpiredAlarmEntity: EntityInsertAdapter<UserTokenExpiredAlarmEntity> = object : EntityInsertAdapter<UserTokenExpiredAlarmEntity>() {
        protected override fun createQuery(): String {
            // Parameters bind pk, user_id and alarm_shown_at in that column order; alarm_shown_at
            // is always bound as a long, never as NULL.
            return "INSERT OR REPLACE INTO `UserTokenExpiredAlarmEntity` (`pk`,`user_id`,`alarm_shown_at`) VALUES (?,?,?)"
        }

        protected override fun bind(statement: SQLiteStatement, entity: UserTokenExpiredAlarmEntity) {
            statement.bindLong(1, entity.pk.toLong())
            statement.bindText(2, entity.userId)
            statement.bindLong(3, entity.alarmShownAt)
        }
    }

    public override suspend fun insert(entity: UserTokenExpiredAlarmEntity) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfUserTokenExpiredAlarmEntity.insert(_connection, entity)
        }
    }

    /**
     * Runs QueryAction on a read-only connection without a transaction and casts its result to a
     * nullable entity.
     */
    public override suspend fun findByUserId(
        userId: String,
    ): UserTokenExpiredAlarmEntity? = performSuspending(__db, true, false, QueryAction(userId, 3)) as UserTokenExpiredAlarmEntity?

    /**
     * Write connection; removes the user's alarm row.
     */
    public override suspend fun deleteByUserId(userId: String) {
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM UserTokenExpiredAlarmEntity WHERE user_id = ?")
            try {
                _stmt.bindText(1, userId)
                // step runs the DELETE once; if no row has this user_id, nothing changes.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun update(entity: UserTokenExpiredAlarmEntity) {
        // Calls the interface's default update through super inside one transaction, so every step
        // it takes commits or rolls back together.
        performInTransactionSuspending(__db) {
            super@UserTokenExpiredAlarmDaoImpl.update(entity)
        }
    }
}
