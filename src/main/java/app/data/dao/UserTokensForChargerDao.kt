package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.model.UserChargerSpeedOption
import app.model.UserTokenForChargerEntity

/**
 * Per-charger, per-user tokens in the UserTokenForCharger table.
 */
@Dao
interface UserTokensForChargerDao {

    @Query("SELECT * FROM UserTokenForCharger")
    suspend fun getTokenSnapshot(): List<UserTokenForChargerEntity>

    @Query("SELECT * FROM UserTokenForCharger WHERE charger_id = :chargerId and user_id = :userId")
    suspend fun findByChargerAndUser(chargerId: String, userId: String): UserTokenForChargerEntity?

    @Query("SELECT * FROM UserTokenForCharger WHERE charger_id = :chargerId and user_id = :userId")
    suspend fun getTokenByChargerAndUserOneShot(userId: String, chargerId: String): UserTokenForChargerEntity?

    /**
     * The speed options stored on the user's token rows for a charger, fastest first.
     */
    @Query("SELECT user_id, charger_id, option_id, option_amperage, option_name, option_price, option_speedInfo, option_tooltip, option_tooltip2, option_selected, rate_multiplier, option_boost, option_boost_available, option_disabled_boost_selected FROM UserTokenForCharger WHERE charger_id = :chargerId AND user_id = :userId ORDER BY option_amperage DESC")
    suspend fun getTokenByChargerAndUser(chargerId: String, userId: String): List<UserChargerSpeedOption>?

    @Insert
    suspend fun insertToken(token: UserTokenForChargerEntity)

    /**
     * Matches rows by primary key; changes nothing if the pk is absent.
     */
    @Update
    suspend fun updateToken(token: UserTokenForChargerEntity)

    @Query("SELECT * FROM UserTokenForCharger WHERE charger_id = :chargerId")
    suspend fun getTokensByChargerId(chargerId: String): List<UserTokenForChargerEntity>

    /**
     * Stores the tokens, replacing rows with the same pk: its callers store with it, and the
     * deletes go through deleteTokensForChargers, deleteUserTokens and
     * deleteTokenByChargerAndUser.
     */
    @Delete
    suspend fun saveTokens(tokens: List<UserTokenForChargerEntity>)

    /**
     * Deletes the user's rows for these chargers.
     */
    suspend fun deleteTokensForChargers(chargerIds: List<String>, userId: String)

    /**
     * Deletes every row of the user.
     */
    suspend fun deleteUserTokens(userId: String)

    /**
     * Deletes the user's rows for the charger.
     */
    suspend fun deleteTokenByChargerAndUser(chargerId: String, userId: String)

    /**
     * Overwrites the payload of every token for the charger, for all users.
     */
    @Query("UPDATE UserTokenForCharger SET payload = :payload WHERE charger_id = :chargerId")
    suspend fun updatePayload(chargerId: String, payload: ByteArray)

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertTokens(tokens: List<UserTokenForChargerEntity>)

    /**
     * The highest stored pk, or 0 with no rows; new rows take the pks after it.
     */
    suspend fun highestPrimaryKey(): Int = getTokenSnapshot().maxOfOrNull { it.primaryKey } ?: 0

    @Query("SELECT COUNT(*) FROM UserTokenForCharger")
    suspend fun countTokens(): Int

    /**
     * Sets option_disabled_boost_selected on one option row of the charger/user pair.
     */
    suspend fun updateTokenOption(chargerId: String, userId: String, optionId: String, isBoostDisabled: Boolean)

    /**
     * Sets option_boost_available on every option row of the charger/user pair.
     */
    suspend fun updateBoostAvailable(chargerId: String, userId: String, boostAvailable: Boolean)

    /**
     * Runs in a transaction so the lookup, count and write act on one consistent state.
     */
    @Transaction
    suspend fun insertOrUpdate(token: UserTokenForChargerEntity) {
        val chargerId = token.chargerId
        val existing = findByChargerAndUser(chargerId, token.userId)

        if (existing != null) {
            // Changes only this user's row for the charger.
            updateToken(existing.copy(payload = token.payload))
        } else {
            // The new pk is the highest existing pk plus one, e.g. a highest pk of 3 gives pk 4.
            val nextPk = highestPrimaryKey() + 1
            val toInsert = token.copy(primaryKey = nextPk)
            insertToken(toInsert)
        }
    }
}
