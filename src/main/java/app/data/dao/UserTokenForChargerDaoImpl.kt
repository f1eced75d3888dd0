package app.data.dao

import admin.SwitchedQueryFunction
import app.action.UserTokenSelectFunction
import app.callbacks2.MultiFunction1
import app.callbacks2.RoomQueryFunction
import app.callbacks3.ActionDispatcher
import app.callbacks3.DbFunction
import app.callbacks3.DispatchingFunction1
import app.callbacks3.ErrorActionDispatcher
import app.callbacks3.PhoneCallback
import app.model.ChargerAccessType
import app.model.UserTokenForChargerEntity
import com.elmetec.android.xealnfc.ui.faq.SwitchFunction
import io.sentry.config.b_2

public class UserTokenForChargerDaoImpl(
    database: B3.C_2
) : UserTokensForChargerDao {
    val database: B3.C_2

    val insertionAdapter: B3.g_2<UserTokenForChargerEntity>

    val updateAdapter: B3.e_2<UserTokenForChargerEntity>

    init {
        this.database = database
        this.insertionAdapter = UserTokenForChargerInsertionAdapter()
        this.updateAdapter = UserTokenForChargerUpdateAdapter()
    }

    /**
     * Runs the interface's default insert-or-update body through b_2.p, so its read and write go
     * through one call.
     */
    override suspend fun insertOrUpdate(token: UserTokenForChargerEntity) {
        b_2.p(database) {
            super@UserTokenForChargerDaoImpl.insertOrUpdate(token)
        }
    }

    override suspend fun deleteTokens(entities: List<UserTokenForChargerEntity>) {
        val _bindBlock: MultiFunction1 =
            MultiFunction1(8, this, entities)
        return b_2.q(database, _bindBlock, false, true)
    }

    override suspend fun insertTokens(
        chargerIds: ArrayList<String>,
        userId: String
    ): Unit {
        val _bindBlock: SwitchFunction = run {
            // Builds one placeholder per charger id; with the list [a, b] the clause becomes
            // "charger_id in (?,?)".
            val _stringBuilder: StringBuilder = B2.n_2.f("DELETE FROM UserTokenForCharger WHERE user_id = ? AND charger_id in (")
            // An empty list gives "in ()", which matches no row, so nothing is deleted.
            D9.b_2.e(chargerIds.size, _stringBuilder)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            SwitchFunction(
                _sql,
                userId,
                chargerIds,
                2
            )
        }
        return b_2.q(database, _bindBlock, false, true)
    }

    override suspend fun updateTokenOption(
        chargerId: String,
        userId: String,
        optionId: String,
        isBoostDisabled: Boolean
    ) {
        val _bindBlock: OptionBoostUpdate =
            OptionBoostUpdate(
                isBoostDisabled,
                chargerId,
                userId,
                optionId
            )
        return b_2.q(database, _bindBlock, false, true)
    }

    override suspend fun updateToken(chargerToken: UserTokenForChargerEntity) {
        val _bindBlock: DispatchingFunction1 =
            DispatchingFunction1(9, this, chargerToken)
        return b_2.q(database, _bindBlock, false, true)
    }

    override suspend fun findByChargerAndUser(
        chargerId: String,
        userId: String
    ): UserTokenForChargerEntity? {
        val _bindBlock: UserTokenForChargerQuery =
            UserTokenForChargerQuery(chargerId, userId, this)
        return b_2.q(database, _bindBlock, true, false)
    }

    /**
     * Despite the name, this runs a write: b_2.q gets false, true as in the other write methods.
     */
    override suspend fun getTokensByChargerAndUser(
        chargerId: String,
        userId: String
    ) {
        val _bindBlock: DeleteRelationFunction = DeleteRelationFunction(userId, chargerId, 1)
        return b_2.q(database, _bindBlock, false, true)
    }

    override suspend fun insertToken(token: UserTokenForChargerEntity) {
        val _bindBlock: ActionDispatcher =
            ActionDispatcher(12, this, token)
        return b_2.q(database, _bindBlock, false, true)
    }

    /**
     * Like getTokensByChargerAndUser, this passes the write flags to b_2.q and returns nothing.
     */
    override suspend fun getTokensByCharger(chargerId: String) {
        val _bindBlock: RoomQueryFunction = RoomQueryFunction(chargerId, 4)
        return b_2.q(database, _bindBlock, false, true)
    }

    override suspend fun countTokens(): Long {
        val _bindBlock: SwitchedQueryFunction =
            SwitchedQueryFunction(15)
        return b_2.q(database, _bindBlock, true, false)
    }

    override suspend fun getTokensByUser(userId: String): List<UserTokenForChargerEntity> {
        val _bindBlock: UserTokenSelectFunction =
            UserTokenSelectFunction(
                8,
                userId,
                this
            )
        return b_2.q(database, _bindBlock, true, false)
    }

    override suspend fun getTokenByChargerAndUser(
        chargerId: String,
        userId: String
    ): UserTokenForChargerEntity? {
        val _bindBlock: DbFunction = DbFunction(chargerId, userId)
        return b_2.q(database, _bindBlock, true, false)
    }

    override suspend fun getTokenSnapshot(): List<UserTokenForChargerEntity> {
        val _bindBlock: PhoneCallback = PhoneCallback(this, 12)
        return b_2.q(database, _bindBlock, true, false)
    }

    /**
     * A null payload is handed on as is to the bound function.
     */
    override suspend fun updatePayload(
        tokenPk: String,
        payload: ByteArray?
    ) {
        val _bindBlock: ErrorActionDispatcher =
            ErrorActionDispatcher(10, payload, tokenPk)
        return b_2.q(database, _bindBlock, false, true)
    }

    /**
     * See BoostAvailabilityUpdate: this also bears on option_disabled_boost_selected for every
     * option row of the pair.
     */
    public override suspend fun updateBoostAvailable(
        chargerId: String,
        userId: String,
        boostAvailable: Boolean
    ) {
        val _bindBlock: BoostAvailabilityUpdate =
            BoostAvailabilityUpdate(
                chargerId,
                userId,
                boostAvailable
            )
        return b_2.q(database, _bindBlock, false, true)
    }

    public class UserTokenForChargerInsertionAdapter : B3.g_2<UserTokenForChargerEntity>() {
        /**
         * Column order here must match the binding indexes in a0, 1 to 20; the update adapter uses
         * the same order.
         */
        public override fun b0(): String = "INSERT OR REPLACE INTO `UserTokenForCharger` (`pk`,`user_id`,`charger_id`,`expires_at`,`payload`,`access_type`,`manufacturer`,`option_id`,`option_amperage`,`option_name`,`option_price`,`option_speedInfo`,`option_tooltip`,`option_tooltip2`,`option_selected`,`rate_multiplier`,`option_boost`,`option_boost_available`,`option_disabled_boost_selected`,`unavailable_reasons`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        public override fun a0(statement: M3.c_2, entity: UserTokenForChargerEntity) {
            statement.j(1, entity.primaryKey.toLong())
            statement.d0(2, entity.userId)
            statement.d0(3, entity.chargerId)
            // Nullable columns are bound with n so the stored value is SQL NULL rather than a
            // default.
            val _tmpExpiresAt: Long? = entity.expiresAt
            if (_tmpExpiresAt == null) {
                statement.n(4)
            } else {
                statement.j(4, _tmpExpiresAt)
            }
            val _tmpPayload: ByteArray? = entity.payload
            if (_tmpPayload == null) {
                statement.n(5)
            } else {
                statement.k(5, _tmpPayload)
            }
            val _tmpAccessType: ChargerAccessType? = entity.accessType
            if (_tmpAccessType == null) {
                statement.n(6)
            } else {
                // Access type is stored by its name, read back with stringToAccessType; renaming
                // an enum constant breaks rows already stored.
                statement.d0(
                    6,
                    accessTypeToString(_tmpAccessType)
                )
            }
            val _tmp: Int = if (entity.manufacturer) 1 else 0
            statement.j(7, _tmp.toLong())
            statement.d0(8, entity.optionId)
            statement.f(9, entity.optionAmperage)
            statement.d0(10, entity.optionName)
            statement.f(11, entity.optionPrice)
            statement.d0(12, entity.optionSpeedInfo)
            statement.d0(13, entity.optionTooltip)
            statement.d0(14, entity.optionTooltip2)
            val _tmp_1: Int = if (entity.optionSelected) 1 else 0
            statement.j(15, _tmp_1.toLong())
            statement.f(16, entity.rateMultiplier)
            val _tmp_2: Int = if (entity.optionBoost) 1 else 0
            statement.j(17, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.optionBoostAvailable) 1 else 0
            statement.j(18, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.optionDisabledBoostSelected) 1 else 0
            statement.j(19, _tmp_4.toLong())
            // optionSortOrder fills the unavailable_reasons column, the twentieth placeholder, as
            // index 20.
            val _tmp_5: Int? = entity.optionSortOrder
            if (_tmp_5 == null) {
                statement.n(20)
            } else {
                statement.j(20, _tmp_5.toLong())
            }
        }
    }

    public class UserTokenForChargerUpdateAdapter : B3.e_2<UserTokenForChargerEntity>() {
        /**
         * UPDATE OR REPLACE means that if the new pk or another unique value clashes, the clashing
         * row is deleted rather than the update failing.
         */
        public override fun O(): String = "UPDATE OR REPLACE `UserTokenForCharger` SET `pk` = ?,`user_id` = ?,`charger_id` = ?,`expires_at` = ?,`payload` = ?,`access_type` = ?,`manufacturer` = ?,`option_id` = ?,`option_amperage` = ?,`option_name` = ?,`option_price` = ?,`option_speedInfo` = ?,`option_tooltip` = ?,`option_tooltip2` = ?,`option_selected` = ?,`rate_multiplier` = ?,`option_boost` = ?,`option_boost_available` = ?,`option_disabled_boost_selected` = ?,`unavailable_reasons` = ? WHERE `pk` = ?"

        public override fun K(statement: M3.c_2, entity: UserTokenForChargerEntity) {
            statement.j(1, entity.primaryKey.toLong())
            statement.d0(2, entity.userId)
            statement.d0(3, entity.chargerId)
            val _tmpExpiresAt: Long? = entity.expiresAt
            if (_tmpExpiresAt == null) {
                statement.n(4)
            } else {
                statement.j(4, _tmpExpiresAt)
            }
            val _tmpPayload: ByteArray? = entity.payload
            if (_tmpPayload == null) {
                statement.n(5)
            } else {
                statement.k(5, _tmpPayload)
            }
            val _tmpAccessType: ChargerAccessType? = entity.accessType
            if (_tmpAccessType == null) {
                statement.n(6)
            } else {
                statement.d0(
                    6,
                    accessTypeToString(_tmpAccessType)
                )
            }
            val _tmp: Int = if (entity.manufacturer) 1 else 0
            statement.j(7, _tmp.toLong())
            statement.d0(8, entity.optionId)
            statement.f(9, entity.optionAmperage)
            statement.d0(10, entity.optionName)
            statement.f(11, entity.optionPrice)
            statement.d0(12, entity.optionSpeedInfo)
            statement.d0(13, entity.optionTooltip)
            statement.d0(14, entity.optionTooltip2)
            val _tmp_1: Int = if (entity.optionSelected) 1 else 0
            statement.j(15, _tmp_1.toLong())
            statement.f(16, entity.rateMultiplier)
            val _tmp_2: Int = if (entity.optionBoost) 1 else 0
            statement.j(17, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.optionBoostAvailable) 1 else 0
            statement.j(18, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.optionDisabledBoostSelected) 1 else 0
            statement.j(19, _tmp_4.toLong())
            val _tmp_5: Int? = entity.optionSortOrder
            if (_tmp_5 == null) {
                statement.n(20)
            } else {
                statement.j(20, _tmp_5.toLong())
            }
            // Index 21 is the WHERE pk value; since pk is also set at index 1 from the same field,
            // the key never changes here.
            statement.j(21, entity.primaryKey.toLong())
        }
    }

    public companion object {
        /**
         * Any stored text other than these three names throws IllegalArgumentException when read
         * back.
         */
        public fun stringToAccessType(value: String): ChargerAccessType = when (value) {
            "SHARE_OPEN" -> ChargerAccessType.SHARE_OPEN
            "SHARE_CLOSED" -> ChargerAccessType.SHARE_CLOSED
            "ASSIGNED" -> ChargerAccessType.ASSIGNED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ".plus(value))
        }

        /**
         * The when is exhaustive over the enum, so adding a constant without a branch here will
         * not compile.
         */
        public fun accessTypeToString(value: ChargerAccessType): String = when (value) {
            ChargerAccessType.SHARE_OPEN -> "SHARE_OPEN"
            ChargerAccessType.SHARE_CLOSED -> "SHARE_CLOSED"
            ChargerAccessType.ASSIGNED -> "ASSIGNED"
        }
    }
}
