package app.data.dao

import app.model.UserTokenExpiredAlarmEntity

/**
 * When the "tokens expired" alarm was last shown, per user.
 */
interface UserTokensExpiredAlarmDao {

    suspend fun insert(entity: UserTokenExpiredAlarmEntity)

    suspend fun findByUserId(userId: String): UserTokenExpiredAlarmEntity?

    suspend fun deleteByUserId(userId: String)

    /**
     * Replaces the user's row: the old one is deleted, then the new one inserted.
     */
    suspend fun update(entity: UserTokenExpiredAlarmEntity) {
        deleteByUserId(entity.userId)
        insert(entity)
    }

    suspend fun upsert(entity: UserTokenExpiredAlarmEntity) = update(entity)
}
